/*
 * Board type whose static currentBoard() returns the board held by GameContext.
 */
package com.belratix.app.model;

import com.belratix.animal.model.AnimalBoard;

public class Board extends AnimalBoard {
	public static Board currentBoard() {
		return GameContext.instance().currentBoard();
	}
}
