/*
 * Keeps one label view per game activity and makes a new one whenever the game activity changes,
 * so a view bound to an earlier activity is never reused. update puts the cell on the cursor and
 * names its item. show attaches the view once; hide keeps it attached.
 */
package com.belratix.animal.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belratix.app.controllers.InputHandling;
import com.belratix.app.model.Cell;
import com.belratix.base.activity.CallCenter;

/**
 * Shown over the game while a cell is moved on the cursor.
 */
public class ItemMoveView extends TextView {

	private static ItemMoveView instance;

	public ItemMoveView(Context context) {
		super(context);
	}

	public static ItemMoveView instance() {
		// Comparing contexts catches a recreated game activity as well as the first call.
		if (instance == null || instance.getContext() != CallCenter.getGameActivity()) {
			instance = new ItemMoveView(CallCenter.getGameActivity());
		}
		return instance;
	}

	/**
	 * Puts the cell on the cursor.
	 */
	public void update(Cell cell) {
		InputHandling.Cursor.instance().attachCell(cell);
		setText("Moving " + cell.getItem().name);
	}

	public void show() {
		if (getParent() == null) {
			CallCenter.getGameActivity().addContentView(this, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
