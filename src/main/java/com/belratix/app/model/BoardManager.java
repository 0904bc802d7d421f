/*
 * Single shared BoardManager: instance() creates it on the first call and returns that same object
 * afterwards.
 */
package com.belratix.app.model;

import com.belratix.animal.model.AnimalBoardManager;

public class BoardManager extends AnimalBoardManager {

	private static BoardManager instance = null;

	public static BoardManager instance() {
		if (instance == null) {
			instance = new BoardManager();
		}
		return instance;
	}
}
