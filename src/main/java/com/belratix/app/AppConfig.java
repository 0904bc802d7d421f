/*
 * Collects build-wide constants (client and content versions, logging and debug switches, OS name
 * and version, market source, host name) and a static init() that extends the base configuration.
 * init() runs the base setup, then switches on four ConfigManager features, registers eight model
 * classes in nameClassMap under their simple names, and adds two activity names to
 * activitiesThatClearDrawables.
 */
package com.belratix.app;

import android.os.Build;

import com.belratix.animal.model.CrossBreeding;
import com.belratix.animal.model.Habitat;
import com.belratix.animal.model.UserAnimal;
import com.belratix.animal.model.UserAttraction;
import com.belratix.animal.model.UserPen;
import com.belratix.animal.model.UserSlot;
import com.belratix.animal.model.ZooRating;
import com.belratix.app.model.Attraction;
import com.belratix.base.ConfigManager;
import com.belratix.dolphin.AppConfigBase;

public class AppConfig extends AppConfigBase {
	
	public static final String CLIENT_VERSION = "1.0.5.5";
	public static final String CLIENT_CONTENT_CDN_VERSION = "1020";

	// Debugging options
	public static final boolean IS_QA = false;
	public static final boolean ARTIST_BUILD = false;
	
	public static final boolean MEM_USAGE_LOGGING = false;
	public static final boolean C2DM_LOGGING = false;
	public static final boolean IAP_LOGGING = false;
	public static final boolean API_LOGGING = false;
	public static final boolean ACTION_LOGGING = false;
	public static final boolean GL_LOGGING = false;
	public static final boolean MUSIC_LOGGING = false;
	public static final boolean INPUT_LOGGING = false;
	public static final boolean INFO_LOGGING = false;
	public static final boolean DISABLE_OFFLINE_CACHE = false;
	
	public static final String EMULATOR_UDID = "200142d4efd4c87b";
	
	/**
	 * Unlike the constants around them, ENABLE_IAP and MARKET_SOURCE are not final, so other code
	 * can change them at run time.
	 */
	public static boolean ENABLE_IAP = true;
	
	public static final boolean ENABLE_TOAST = false;
	public static String MARKET_SOURCE = "androidmarket";

	public static final String MEMORY = "Memory";

	public static final String LOG_TAG = "Storm8";
	
	public static final String OS_NAME = "Android";
	/**
	 * Zero-padded two-digit SDK level, an underscore, then the release string; for example SDK 9
	 * with release 2.3 gives "09_2.3".
	 */
	public static final String OS_VERSION = String.format("%02d_%s", Build.VERSION.SDK_INT, Build.VERSION.RELEASE);
	
	public static final String BASE_HOST = "game-host.example";
	
	public static final float zoomModifier = 0.5f;
	
	public static void init() {
		// Base initialisation runs first; the lines below only add entries to ConfigManager and to
		// the inherited nameClassMap and activitiesThatClearDrawables collections.
		AppConfigBase.init();
		
		ConfigManager configManager = ConfigManager.instance();
		configManager.turnOn(ConfigManager.C_USE_BLOCK_EXPANSION);
		configManager.turnOn(ConfigManager.C_NEW_ITEM_MOVE_MODE);
		configManager.turnOn(ConfigManager.C_MARKET_TAB_SWITCH);
		// This feature is named by a string literal rather than a ConfigManager constant, so a
		// spelling change here is not caught at compile time.
		configManager.turnOn("ZOO2_STORY");
		
		// Register model classes by name
		nameClassMap.put("Attraction", Attraction.class);
		nameClassMap.put("CrossBreeding", CrossBreeding.class);
		nameClassMap.put("Habitat", Habitat.class);
		nameClassMap.put("UserAnimal", UserAnimal.class);
		nameClassMap.put("UserAttraction", UserAttraction.class);
		nameClassMap.put("UserSlot", UserSlot.class);
		nameClassMap.put("UserPen", UserPen.class);
		nameClassMap.put("ZooRating", ZooRating.class);
		
		activitiesThatClearDrawables.add("MainMenuActivity");
		activitiesThatClearDrawables.add("CategoryActivity");
	}
}
