/*
 * Robolectric checks that starting a GameActivity registers it with CallCenter and fills the
 * game's state: items, quests, the player's level, app constants and notices, the config flags,
 * the class and activity tables in AppConfig, and the drive stars in the scene.
 */
package com.belratix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belratix.animal.model.CrossBreeding;
import com.belratix.app.activity.GameActivity;
import com.belratix.app.model.GameContext;
import com.belratix.app.model.Item;
import com.belratix.base.ConfigManager;
import com.belratix.base.MandatoryNotice;
import com.belratix.base.activity.CallCenter;
import com.belratix.dolphin.AppBase;
import com.belratix.dolphin.drive.DriveScene;
import com.belratix.dolphin.drive.DriveStar;
import com.belratix.dolphin.model.Quest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void startedGameActivityIsTheOneCallCenterHandsOut() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// CallCenter hands out the activity that was built, which MarketItemView relies on to
		// start placing a bought item.
		assertSame(activity, CallCenter.getGameActivity());
	}

	@Test
	public void startLoadsTheGameDataAndFillsTheScene() {
		Robolectric.buildActivity(GameActivity.class).setup();
		GameContext game = GameContext.instance();

		// Item 101 is the lion that MarketTest buys.
		assertEquals("Lion", Item.loadById(101).name);
		assertEquals(7200, Item.loadById(101).habitat.breedingMaturity);
		assertEquals("savanna", Quest.loadById(2).chainName);
		assertEquals(5, game.userInfo.getLevel());
		assertEquals(3, game.appConstants.randomAnimationInterval);
		MandatoryNotice notice = (MandatoryNotice) game.notices.get(0);
		assertEquals("Welcome back to your zoo!", notice.text);
		assertTrue(notice.hasButton);
		assertTrue(notice.readyToShow());

		ConfigManager config = ConfigManager.instance();
		for (String flag : new String[] {"USE_BLOCK_EXPANSION", "NEW_ITEM_MOVE_MODE", "MARKET_TAB_SWITCH", "ZOO2_STORY"}) {
			// The flag name is the failure message, so a failing run names the flag that was off.
			assertTrue(flag, config.boolValue(flag));
		}
		assertTrue(AppBase.ZOO2_STORY());
		assertFalse(AppBase.RPG_STORY());
		// nameClassMap resolves type names used by the data to their classes.
		assertSame(CrossBreeding.class, AppConfig.nameClassMap.get("CrossBreeding"));
		assertSame(Quest.class, AppConfig.nameClassMap.get("Quest"));
		assertTrue(AppConfig.activitiesThatClearDrawables.contains("CategoryActivity"));

		ArrayList<String> stars = new ArrayList<String>();
		// Collects simple class names in scene order, so the check below can require the land's
		// star to come first.
		for (DriveStar star : DriveScene.instance().stars) {
			stars.add(star.getClass().getSimpleName());
		}
		// the land, 15 cells, the unfinished expansion and the promoter avatar
		assertEquals(18, stars.size());
		assertEquals("LandDriveStar", stars.get(0));
		assertEquals(2, stars.stream().filter("HabitatDriveStar"::equals).count());
		assertTrue(stars.contains("OnBoardBlockExpansionDriveStar"));
		assertTrue(stars.contains("PromoterAvatarDriveStar"));
	}
}
