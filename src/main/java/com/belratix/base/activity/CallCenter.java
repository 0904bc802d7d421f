package com.belratix.base.activity;

import com.belratix.app.activity.GameActivity;

/**
 * Hands the game screen to the views and models that need it.
 */
public class CallCenter {

	private static GameActivity gameActivity;

	public static void registerGameActivity(GameActivity activity) {
		gameActivity = activity;
	}

	public static GameActivity getGameActivity() {
		return gameActivity;
	}
}
