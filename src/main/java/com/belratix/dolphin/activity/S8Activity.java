package com.belratix.dolphin.activity;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;

/**
 * Base of the game's pages. It keeps one instance of each page class at hand, and the page on
 * screen.
 */
public class S8Activity extends Activity {

	private static final HashMap<Class<?>, S8Activity> instances = new HashMap<Class<?>, S8Activity>();
	private static S8Activity resumedActivity;

	/**
	 * The page of that class that is open, else a new one made for its methods alone (not started).
	 */
	public static <T extends S8Activity> T instance(Class<T> activityClass) {
		S8Activity activity = instances.get(activityClass);
		if (activity == null) {
			try {
				activity = activityClass.newInstance();
			} catch (Exception e) {
				return null;
			}
			instances.put(activityClass, activity);
		}
		return activityClass.cast(activity);
	}

	public static void releaseInstance(S8Activity activity) {
		instances.values().remove(activity);
	}

	public static S8Activity resumedActivity() {
		return resumedActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instances.put(getClass(), this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumedActivity = this;
	}

	@Override
	protected void onDestroy() {
		releaseInstance(this);
		super.onDestroy();
	}
}
