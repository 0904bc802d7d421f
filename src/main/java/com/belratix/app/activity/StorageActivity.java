package com.belratix.app.activity;

import com.belratix.app.R;
import com.belratix.app.model.BoardManager;
import com.belratix.app.model.Item;
import com.belratix.base.activity.CallCenter;
import com.belratix.dolphin.AppBase;
import com.belratix.dolphin.activity.S8Activity;

/**
 * The page of the player's stored items.
 */
public class StorageActivity extends S8Activity {

	/**
	 * Takes the item out of storage and goes to the game to place it.
	 */
	public void unstoreItem(Item item) {
		BoardManager.instance().unstoreItemId(item.id);
		GameActivity gameActivity = CallCenter.getGameActivity();
		gameActivity.setCurrentItemId(item.id);
		gameActivity.placeItemInWorldWithGameMode(9);
		AppBase.jumpToPage("GameActivity", R.anim.slide_up, R.anim.slide_down, AppBase.menuSlideOutSound);
	}
}
