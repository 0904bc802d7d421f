/*
 * Holds everything loaded at login in one lazily made instance. load parses the login JSON into a
 * StormHashMap through ModelObjectManager, copies its sections into public fields, hands quest and
 * tutorial state to their managers, clears the selection and cursor, and builds the home board,
 * which also becomes the current board. Other code reads the fields directly and asks here for the
 * current board and the time.
 */
package com.belratix.app.model;

import com.belratix.app.controllers.GameController;
import com.belratix.app.controllers.InputHandling;
import com.belratix.app.controllers.helpers.TutorialParser;
import com.belratix.base.ConfigManager;
import com.belratix.base.ModelObject;
import com.belratix.base.ModelObjectManager;
import com.belratix.base.StormHashMap;
import com.belratix.dolphin.model.QuestManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * What the game holds after login: the game data, the player and the board on screen.
 */
public class GameContext {

	public static class UserInfo extends ModelObject {
		public int level;
		public int cash;
		public int experience;
		public int favorPoints;

		public int getLevel() {
			return level;
		}
	}

	public static class AppConstants extends ModelObject {
		/**
		 * Seconds between two cycles of an animal's animation.
		 */
		public int randomAnimationInterval;
		public int numberOfAvatarTypes;
	}

	private static GameContext instance;

	public StormHashMap items;
	public StormHashMap quests;
	public StormHashMap ads;
	public StormHashMap driveStarData;
	public StormHashMap market;
	public List<Object> notices;
	public AppConstants appConstants;
	public UserInfo userInfo;
	public int isHighEndDevice;
	private Board homeBoard;
	private Board currentBoard;

	public static GameContext instance() {
		if (instance == null) {
			instance = new GameContext();
		}
		return instance;
	}

	/**
	 * Takes in the game data as the server sends it at login, and builds the home board.
	 */
	public void load(String gameData) throws JSONException {
		StormHashMap data = new ModelObjectManager().parseHashMap(new JSONObject(gameData));
		items = data.getDictionary("items");
		quests = data.getDictionary("quests");
		ads = data.getDictionary("ads");
		driveStarData = data.getDictionary("driveStarData");
		market = data.getDictionary("market");
		notices = data.getArray("notices");
		// The casts hold only when the parsed objects were built as the classes registered for
		// these type names.
		appConstants = (AppConstants) data.get("appConstants");
		userInfo = (UserInfo) data.get("userInfo");
		// Stored as 1 or 0 rather than a boolean.
		isHighEndDevice = ConfigManager.instance().boolValue(ConfigManager.IS_HIGH_END_DEVICE) ? 1 : 0;
		QuestManager.instance().load(data.getDictionary("questState"));
		TutorialParser.instance().load(data.getDictionary("tutorial"));
		// Cleared so a selection or attached cell from an earlier load does not carry over to the
		// new board.
		GameController.instance().selectedCell = null;
		InputHandling.Cursor.instance().attachCell(null);

		StormHashMap boardData = data.getDictionary("board");
		BoardManager.instance().load(boardData);
		homeBoard = new Board();
		// Set before the board loads, so isCurrentBoardHome is true right after load.
		currentBoard = homeBoard;
		homeBoard.load(boardData);
	}

	public int now() {
		// Whole seconds, truncated: 12345 ms gives 12.
		return (int) (System.currentTimeMillis() / 1000);
	}

	public double nowAsDouble() {
		// Keeps the fraction: 12345 ms gives 12.345.
		return System.currentTimeMillis() / 1000.0;
	}

	public Board currentBoard() {
		return currentBoard;
	}

	public boolean isCurrentBoardHome() {
		// Compares by identity, not by content.
		return currentBoard == homeBoard;
	}
}
