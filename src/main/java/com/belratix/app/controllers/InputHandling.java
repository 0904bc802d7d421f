package com.belratix.app.controllers;

import com.belratix.app.model.Cell;

public class InputHandling {

	/**
	 * Holds the cell that the player is placing or moving.
	 */
	public static class Cursor {

		private static Cursor instance;
		private Cell attachedCell;

		public static Cursor instance() {
			if (instance == null) {
				instance = new Cursor();
			}
			return instance;
		}

		public Cell getAttachedCell() {
			return attachedCell;
		}

		public void attachCell(Cell cell) {
			attachedCell = cell;
		}
	}
}
