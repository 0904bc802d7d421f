package com.belratix.animal.model;

import com.belratix.app.model.Board;
import com.belratix.app.model.Cell;
import com.belratix.app.model.GameContext;
import com.belratix.base.StormHashMap;
import com.belratix.dolphin.drive.geometry.Rect;
import com.belratix.dolphin.model.Expansion;
import com.belratix.dolphin.model.UserExpansion;

import java.util.List;

/**
 * The player's items beside the board, from the game data's board: "storedItems" (item ids),
 * "breedings" and "crossBreedings" under way.
 */
public class AnimalBoardManager {

	private List<Object> storedItemIds;
	private List<Object> breedings;
	private List<Object> crossBreedings;

	public void load(StormHashMap boardData) {
		storedItemIds = boardData.getArray("storedItems");
		breedings = boardData.getArray("breedings");
		crossBreedings = boardData.getArray("crossBreedings");
	}

	public boolean isItemOnBoard(int itemId) {
		return Board.currentBoard().firstCellWithItemId(itemId) != null;
	}

	/**
	 * The breeding of that animal under way until its endTime, or null.
	 */
	public StormHashMap isCurrentlyBreeding(int itemId) {
		for (Object breeding : breedings) {
			if (((StormHashMap) breeding).getInt("itemId") == itemId
					&& GameContext.instance().now() < ((StormHashMap) breeding).getInt("endTime")) {
				return (StormHashMap) breeding;
			}
		}
		return null;
	}

	public CrossBreeding isCurrentlyCrossBreeding(int itemId) {
		for (Object crossBreeding : crossBreedings) {
			if (((CrossBreeding) crossBreeding).itemId == itemId) {
				return (CrossBreeding) crossBreeding;
			}
		}
		return null;
	}

	public void addCrossBreeding(CrossBreeding crossBreeding) {
		crossBreedings.add(crossBreeding);
	}

	public boolean hasStoredItemId(int itemId) {
		return storedItemIds.contains(itemId);
	}

	/**
	 * Takes the cell off the board into storage.
	 */
	public void storeCell(Cell cell) {
		Board.currentBoard().removeCell(cell);
		storedItemIds.add(cell.itemId);
	}

	public void unstoreItemId(int itemId) {
		storedItemIds.remove(Integer.valueOf(itemId));
	}

	/**
	 * The board with its finished expansions, in board units.
	 */
	public Rect allowedBoundingBox() {
		Board board = Board.currentBoard();
		Rect box = new Rect(board.width, board.height);
		for (Object object : board.userExpansions.values()) {
			UserExpansion userExpansion = (UserExpansion) object;
			Expansion expansion = userExpansion.expansion();
			if (userExpansion.isComplete()) {
				box.width = Math.max(box.width, expansion.x + expansion.width);
				box.height = Math.max(box.height, expansion.z + expansion.height);
			}
		}
		return box;
	}
}
