package com.belratix.app.model;

import com.belratix.animal.model.AnimalBoardManager;

public class BoardManager extends AnimalBoardManager {

	private static BoardManager instance = null;

	/**
	 * Returns the same lazily created singleton as instance_2(), typed as the base class.
	 */
	public static AnimalBoardManager instance() {
		return instance_2();
	}

	public static BoardManager instance_2() {
		// Lazy creation is not synchronized; first access should happen on one thread.
		if (instance == null) {
			instance = new BoardManager();
		}
		return instance;
	}
}
