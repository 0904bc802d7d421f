/*
 * Shows a dialog that names the item and asks whether to crossbreed it. On accepting, a
 * CrossBreeding starting now is recorded with BoardManager before the dialog's own accept handling
 * runs.
 */
package com.belratix.animal.view;

import android.content.Context;

import com.belratix.animal.model.CrossBreeding;
import com.belratix.app.model.BoardManager;
import com.belratix.app.model.GameContext;
import com.belratix.app.model.Item;
import com.belratix.base.view.DialogView;

/**
 * Asks before an animal is crossbred; accepting starts the crossbreeding.
 */
public class AnimalActionConfirmationView extends DialogView {

	private final int itemId;

	public AnimalActionConfirmationView(Context context, int itemId) {
		super(context);
		this.itemId = itemId;
		setupWithText("Crossbreed " + Item.loadById(itemId).name + "?", "Crossbreed");
	}

	public static AnimalActionConfirmationView viewWithItemId(Context context, int itemId) {
		return new AnimalActionConfirmationView(context, itemId);
	}

	@Override
	public void accepted() {
		// The record is added before super.accepted, so it exists whatever that handling does.
		CrossBreeding crossBreeding = new CrossBreeding();
		crossBreeding.itemId = itemId;
		crossBreeding.startTime = GameContext.instance().now();
		BoardManager.instance().addCrossBreeding(crossBreeding);
		super.accepted();
	}
}
