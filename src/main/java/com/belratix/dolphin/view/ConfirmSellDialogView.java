package com.belratix.dolphin.view;

import android.content.Context;

import com.belratix.app.controllers.GameController;
import com.belratix.app.model.Board;
import com.belratix.app.model.Cell;
import com.belratix.base.view.DialogView;

/**
 * Asks before a cell is sold; accepting takes it off the board and drops the selection.
 */
public class ConfirmSellDialogView extends DialogView {

	private final Cell cell;

	public ConfirmSellDialogView(Context context, Cell cell) {
		super(context);
		this.cell = cell;
		setupWithText("Sell " + cell.getItem().name + "?", "Sell");
	}

	@Override
	public void accepted() {
		Board.currentBoard().removeCell(cell);
		GameController.instance().clearSelection();
		super.accepted();
	}
}
