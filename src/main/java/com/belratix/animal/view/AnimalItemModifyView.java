/*
 * Inflates the modify layout into itself and wires the store button. show attaches the view to the
 * activity's content the first time only, then makes it visible and re-enables storing. hide only
 * sets it GONE, so the same view is reused. cell must be set before the store button is tapped.
 */
package com.belratix.animal.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belratix.app.R;
import com.belratix.app.model.BoardManager;
import com.belratix.app.model.Cell;

/**
 * The buttons shown over a selected cell: move, sell and store.
 */
public class AnimalItemModifyView extends LinearLayout {

	public Cell cell;
	protected View storeButton;

	public AnimalItemModifyView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.item_modify_view, this, true);
		storeButton = findViewById(R.id.store_button);
		// Its own copy, so its alpha does not change other buttons'.
		storeButton.getBackground().mutate();
		storeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				storeCell();
			}
		});
	}

	public void storeCell() {
		// BoardManager takes the cell off the board into storage; the buttons hide afterwards.
		BoardManager.instance().storeCell(cell);
		hide();
	}

	public void refresh() {
		storeButton.setEnabled(true);
		storeButton.getBackground().setAlpha(0xFF);
	}

	/**
	 * Over the game, getLayoutWidth() by getLayoutHeight() dp.
	 */
	public void show() {
		// Once attached, later calls skip this step and only change visibility.
		if (getParent() == null) {
			// Sizes are in dp, e.g. density 2 gives 400 by 120 pixels.
			float density = getResources().getDisplayMetrics().density;
			((Activity) getContext()).addContentView(this, new ViewGroup.LayoutParams(
					(int) (getLayoutWidth() * density), (int) (getLayoutHeight() * density)));
		}
		setVisibility(VISIBLE);
		refresh();
	}

	public void hide() {
		setVisibility(GONE);
	}

	protected int getLayoutWidth() {
		return 200;
	}

	protected int getLayoutHeight() {
		return 60;
	}
}
