package com.belratix.app.controllers;

import com.belratix.animal.model.AnimalAvatar;
import com.belratix.animal.view.HabitatDriveStar;
import com.belratix.animal.view.ItemMoveView;
import com.belratix.app.model.Board;
import com.belratix.app.model.Cell;
import com.belratix.app.view.ItemModifyView;
import com.belratix.base.activity.CallCenter;
import com.belratix.dolphin.drive.geometry.Vertex;
import com.belratix.dolphin.model.QuestManager;
import com.belratix.dolphin.model.QuestTaskType;

/**
 * Turns taps on the board into actions.
 */
public class GameController {

	private static GameController instance;

	public Cell selectedCell;
	private ItemModifyView itemModifyView;

	public static GameController instance() {
		if (instance == null) {
			instance = new GameController();
		}
		return instance;
	}

	/**
	 * While the cursor holds a cell, the tap puts it down on the tile where it fits, else leaves it
	 * there. Otherwise a tappable avatar on the tile is tapped; else the cell there is selected and
	 * its modify view shown, and a habitat's animals restart.
	 */
	public void tappedTile(int x, int z) {
		Board board = Board.currentBoard();
		Cell attachedCell = InputHandling.Cursor.instance().getAttachedCell();
		if (attachedCell != null) {
			if (board.fits(attachedCell, x, z)) {
				boolean added = attachedCell.isBeingAdded();
				board.placeCell(attachedCell, x, z);
				InputHandling.Cursor.instance().attachCell(null);
				ItemMoveView.instance().hide();
				CallCenter.getGameActivity().setMovingItem(false);
				if (added) {
					QuestManager.instance().itemTaskDone(QuestTaskType.ItemPlace, attachedCell.getItem());
				}
			}
			return;
		}
		for (AnimalAvatar avatar : board.avatars) {
			if (avatar.isTappable() && !avatar.isHidden() && (int) Math.floor(avatar.x) == x && (int) Math.floor(avatar.z) == z) {
				avatar.tapped();
				return;
			}
		}
		selectedCell = board.getCell(Vertex.make(x, 0, z));
		if (selectedCell != null) {
			if (itemModifyView == null || itemModifyView.getContext() != CallCenter.getGameActivity()) {
				itemModifyView = new ItemModifyView(CallCenter.getGameActivity());
			}
			itemModifyView.cell = selectedCell;
			itemModifyView.show();
			if (selectedCell.driveStar instanceof HabitatDriveStar) {
				((HabitatDriveStar) selectedCell.driveStar).animateNow();
			}
		}
	}

	/**
	 * No cell is selected any more, and the modify view hides.
	 */
	public void clearSelection() {
		selectedCell = null;
		if (itemModifyView != null) {
			itemModifyView.hide();
		}
	}
}
