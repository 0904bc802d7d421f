/*
 * Checks quests and quest tasks against the game data that a fresh GameActivity loads. It covers
 * the completion dialog and its accept button, the host picture fetched from a local ContentHost,
 * chain lookups, expiry, icons, the three comparators, and task criteria, progress and type codes.
 * map() builds StormHashMaps from alternating keys and values, both for QuestManager state and for
 * task criteria; text() reads a TextView by id. Tests edit loaded quests in place (chainName,
 * timeLimit, icon), and later calls in the same test see those edits, as finalChainQuest returning
 * the same object as loadById(3) shows.
 */
package com.belratix.dolphin.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belratix.app.R;
import com.belratix.app.activity.GameActivity;
import com.belratix.app.controllers.InputHandling;
import com.belratix.app.model.GameContext;
import com.belratix.app.model.Item;
import com.belratix.base.ConfigManager;
import com.belratix.base.StormHashMap;
import com.belratix.dolphin.utilities.ContentHost;
import com.belratix.dolphin.view.IncrementalProgressBar;
import com.belratix.dolphin.view.QuestCompleteDialogView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestTest {

	private GameActivity activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	private static StormHashMap map(Object... keysAndValues) {
		StormHashMap map = new StormHashMap();
		// Keys are cast to String; an odd argument count makes keysAndValues[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void completedQuestShowsItsDialogAndAcceptingPlacesTheReward() {
		// At start, quest 2 is completed and quest 4 started, and the latest dialog is quest 2's
		// completion dialog.
		assertTrue(QuestManager.instance().isCompletedQuest(Quest.loadById(2)));
		assertTrue(QuestManager.instance().isQuestStarted(Quest.loadById(4)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View view = dialog.getWindow().getDecorView();
		assertEquals("Savanna Star", text(view, R.id.quest_header_label));
		assertEquals("The lions are happy together!", text(view, R.id.quest_dialog_label));
		// The cash reward prints with a thousands separator, 1500 as "1,500".
		assertEquals("1,500", text(view, R.id.quest_item_reward_cash_label));
		assertEquals("25", text(view, R.id.quest_item_reward_xp_label));
		// getCreatedFromResId checks which drawable resource the cash image was built from.
		assertEquals(R.drawable.coins_small, shadowOf(((android.widget.ImageView) view.findViewById(R.id.quest_item_reward_cash_image_view))
				.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, view.findViewById(R.id.quests_item_reward_view).getVisibility());
		IncrementalProgressBar bar = view.findViewById(R.id.progress_bar_view);
		// The progress bar shows 2 of 3.
		assertEquals(3, bar.total);
		assertEquals(2, bar.progress);

		// Accept closes the dialog, sets the current item to 101 and game mode 9, and puts a new
		// cell being added on the cursor.
		view.findViewById(R.id.accept_button).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(101, activity.currentItemId);
		assertEquals(9, activity.gameMode);
		assertEquals(101, InputHandling.Cursor.instance().getAttachedCell().itemId);
		assertTrue(InputHandling.Cursor.instance().getAttachedCell().isBeingAdded());
	}

	@Test
	public void questDialogsHostPictureComesFromTheContentHost() throws Exception {
		ContentHost contentHost = new ContentHost();
		// A local ContentHost serves as the base host for the view built next.
		ConfigManager.instance().setValue(ConfigManager.C_BASE_HOST, contentHost.host());
		ImageView hostImage = new QuestCompleteDialogView(activity, Quest.loadById(2)).findViewById(R.id.host_image);
		// Polls up to 100 times with 50 ms sleeps, about five seconds, idling the main looper each
		// time so a loaded image can be set on the view.
		for (int i = 0; i < 100 && hostImage.getDrawable() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Host and server are reset before the assertion, so a failure still leaves no host set
		// for later tests.
		ConfigManager.instance().setValue(ConfigManager.C_BASE_HOST, null);
		contentHost.stop();
		assertNotNull(hostImage.getDrawable());
	}

	@Test
	public void chainsFollowQuestsThatShareTheChainName() {
		Quest first = Quest.loadById(1);
		Quest last = Quest.loadById(3);
		// Quest 3 is part 2 of a 3-quest chain that starts with quest 1, so parts count from 0;
		// the chain's reward item is 103.
		assertEquals(2, last.chainPart());
		assertEquals(3, first.chainLength());
		assertSame(last, first.finalChainQuest());
		assertEquals(103, first.chainRewardItemId());
		assertEquals("A zebra plains", first.expiredChainRewardText());
		assertTrue(first.isChain());
		Quest single = Quest.loadById(4);
		assertEquals(0, single.chainLength());
		assertNull(single.finalChainQuest());
		assertFalse(single.isChain());
		// Renaming quest 1's chain takes it out of the chain, so quest 3 becomes part 1.
		first.chainName = "other";
		assertEquals(1, last.chainPart());
	}

	@Test
	public void expiryIconsAndOrderings() {
		SystemClock.setCurrentTimeMillis(1800000000000L);
		int now = GameContext.instance().now();
		Quest quest = Quest.loadById(3);
		assertFalse(quest.isExpired());
		// Quest 3 started 100 before now and was touched 10 ago; quest 2 started at now and was
		// touched 100 ago.
		StormHashMap started = map("3", map("startTime", now - 100, "lastTouchedTime", now - 10), "2", map("startTime", now, "lastTouchedTime", now - 100));
		QuestManager.instance().load(map("started", started, "completed", new ArrayList<Object>()));
		// An elapsed 100 with a limit of 100 counts as expired and a limit of 101 does not, so the
		// bound is inclusive.
		quest.timeLimit = 100;
		assertTrue(quest.isExpired());
		quest.timeLimit = 101;
		assertFalse(quest.isExpired());
		// An expirationTime equal to now expires the quest even within its time limit.
		quest.expirationTime = now;
		assertTrue(quest.isExpired());

		assertEquals("panda_thumb.png", Quest.loadById(4).icon());
		assertEquals("host_keeper.png", Quest.loadById(1).icon());
		assertEquals("guide_01_thumb.png", quest.icon());
		// With both icon and detailsView cleared, icon() returns null.
		quest.icon = null;
		quest.detailsView = null;
		assertNull(quest.icon());

		List<Quest> quests = new ArrayList<Quest>();
		for (int id : new int[] {3, 4, 2, 1}) {
			quests.add(Quest.loadById(id));
		}
		// Display order is 1, 4, 2, 3 and external order 1, 2, 3, 4. Last-touched order puts quest
		// 3 (touched now - 10) before quest 2 (now - 100); quests 1 and 4 have no started record
		// and follow.
		Collections.sort(quests, Quest.DisplayPriorityComparator.instance);
		assertEquals(Arrays.asList(1, 4, 2, 3), ids(quests));
		Collections.sort(quests, Quest.ExternalPriorityComparator.instance);
		assertEquals(Arrays.asList(1, 2, 3, 4), ids(quests));
		Collections.sort(quests, Quest.LastTouchedComparator.instance);
		assertEquals(Arrays.asList(3, 2, 1, 4), ids(quests));
	}

	private static List<Integer> ids(List<Quest> quests) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Quest quest : quests) {
			ids.add(quest.questId);
		}
		return ids;
	}

	@Test
	public void taskCriteriaMatchByIdUpgradeChainAndCategory() {
		QuestTask task = new QuestTask();
		// An itemId criterion of 102 matches item 106 always and item 105 only when the flag is
		// true; item 101 and a null item never match.
		task.criteria = new ArrayList<StormHashMap>(Arrays.asList(map("itemId", 102)));
		assertTrue(task.criteriaMatchesItem(Item.loadById(106), false));
		assertFalse(task.criteriaMatchesItem(Item.loadById(105), false));
		assertTrue(task.criteriaMatchesItem(Item.loadById(105), true));
		assertFalse(task.criteriaMatchesItem(Item.loadById(101), true));
		assertFalse(task.criteriaMatchesItem(null, true));
		// Mission ids match only the criterion's itemId, and image() takes the matched item's
		// picture.
		assertTrue(task.criteriaMatchesMissionId(102));
		assertFalse(task.criteriaMatchesMissionId(101));
		assertEquals("zebra.png", task.image());

		// Category 1 with subcategory 2 matches item 102 but not 101; dropping the subcategory
		// lets 101 match, and image() becomes null.
		task.criteria = new ArrayList<StormHashMap>(Arrays.asList(map("category", 1, "subcategory", 2)));
		assertTrue(task.criteriaMatchesItem(Item.loadById(102), false));
		assertFalse(task.criteriaMatchesItem(Item.loadById(101), false));
		task.criteria.get(0).remove("subcategory");
		assertTrue(task.criteriaMatchesItem(Item.loadById(101), false));
		assertNull(task.image());

		// Null criteria match every item and mission id, and a task's own image takes precedence.
		task.criteria = null;
		assertTrue(task.criteriaMatchesItem(Item.loadById(130), false));
		assertTrue(task.criteriaMatchesMissionId(5));
		task.image = "own.png";
		assertEquals("own.png", task.image());
	}

	@Test
	public void taskProgressTargetAndTypeCodes() {
		QuestTask feed = Quest.loadById(4).taskAtIndex(0);
		QuestTask spend = Quest.loadById(4).taskAtIndex(1);
		assertEquals(QuestTaskType.AnimalFeed, feed.taskType);
		// Quest 4's feed task shows 3 of 5 and is not complete; its spend task shows progress 200
		// against a target of 1.
		assertEquals(3, feed.displayProgress());
		assertEquals(5, feed.displayTarget());
		assertFalse(feed.displayComplete());
		assertEquals(1, spend.displayTarget());
		assertEquals(200, spend.displayProgress());

		// valueOf(int) maps code 12 to ItemPlace, and valueOf(type) maps MissionFinish to 181. The
		// unknown code 999 gives null, so setTaskType("999") clears taskType.
		assertEquals(QuestTaskType.ItemPlace, QuestTaskType.valueOf(12));
		assertEquals(181, QuestTaskType.valueOf(QuestTaskType.MissionFinish));
		assertNull(QuestTaskType.valueOf(999));
		spend.setTaskType("999");
		assertNull(spend.taskType);
	}
}
