package com.belratix.dolphin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belratix.app.AppConfig;
import com.belratix.base.ConfigManager;
import com.belratix.dolphin.activity.S8Activity;

/**
 * What every page of the game reaches: the story flags, the render loop and page changes.
 */
public class AppBase {

	/**
	 * The sound named for a slide out of a menu. The game ships no sounds, so none is played.
	 */
	public static String menuSlideOutSound = "menu_slide_out";

	public static boolean RPG_STORY() {
		return ConfigManager.instance().boolValue("RPG_STORY");
	}

	public static boolean ZOO2_STORY() {
		return ConfigManager.instance().boolValue("ZOO2_STORY");
	}

	public static boolean FASHION_STORY() {
		return ConfigManager.instance().boolValue(ConfigManager.C_FASHION_STORY);
	}

	/**
	 * The frame loop runs on the main looper, so the task is queued there.
	 */
	public static void runOnGLThread(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}

	/**
	 * Starts the page's activity (a class in com.belratix.app.activity) from the page on screen,
	 * with the given animations.
	 */
	public static void jumpToPage(String page, int enterAnim, int exitAnim, String sound) {
		Activity from = S8Activity.resumedActivity();
		try {
			Intent intent = new Intent(from, Class.forName("com.belratix.app.activity." + page));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			from.startActivity(intent);
			from.overridePendingTransition(enterAnim, exitAnim);
		} catch (ClassNotFoundException e) {
			Log.d(AppConfig.LOG_TAG, "no page " + page, e);
		}
	}
}
