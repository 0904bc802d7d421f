package com.belratix.dolphin.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belratix.app.R;

/**
 * An item on a market page that the player can't buy yet, with the level that unlocks it.
 */
public abstract class MarketLockedItemView extends MarketItemView {

	protected TextView unlockLevelLabel;

	public MarketLockedItemView(Context context) {
		super(context);
		unlockLevelLabel = (TextView) findViewById(R.id.unlock_level_label);
	}

	/**
	 * A locked item is not bought.
	 */
	@Override
	public void itemButtonPressed(View sender) {
	}
}
