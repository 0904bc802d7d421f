/*
 * Robolectric tests of the market pages: each test starts a GameActivity, open taps one of its
 * buttons and builds the CategoryActivity from the intent that tap started, and the test then
 * checks the rows, buys or crossbreeds through their buttons and reads the cash, cursor, quests
 * and dialogs back from the game's singletons. The assertions rely on the game data loaded at
 * start, such as the lion costing 500.
 */
package com.belratix.animal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belratix.app.R;
import com.belratix.app.activity.CategoryActivity;
import com.belratix.app.activity.GameActivity;
import com.belratix.app.controllers.InputHandling;
import com.belratix.app.controllers.helpers.TutorialParser;
import com.belratix.app.model.Board;
import com.belratix.app.model.BoardManager;
import com.belratix.app.model.Cell;
import com.belratix.app.model.GameContext;
import com.belratix.base.view.MessageDialogView;
import com.belratix.dolphin.drive.DriveScene;
import com.belratix.dolphin.model.Quest;
import com.belratix.dolphin.model.QuestManager;
import com.belratix.dolphin.drive.geometry.Vertex;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {

	private GameActivity game;
	private CategoryActivity page;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/**
	 * Taps the game page's button of that name and returns the list of the page it opens.
	 */
	private ViewGroup open(String name) {
		// The second child of the content view holds the game page's buttons, each read as a
		// TextView by its label.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			if (((TextView) buttons.getChildAt(i)).getText().toString().equals(name)) {
				buttons.getChildAt(i).performClick();
			}
		}
		// getNextStartedActivity hands over the intent the click started, so the category page
		// opens with the intent the game sent.
		page = Robolectric.buildActivity(CategoryActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		return (ViewGroup) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private void assertJumpedToGame() {
		// Reads the intent the category page started, which a purchase sends back to the game.
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void nurseryPageShowsEachAnimalAsTheDataSays() {
		ViewGroup list = open("Nursery");
		// Five rows: the lion, then rows in the need-a-mate, buy-in-market, level-locked and
		// quest-locked states.
		assertEquals(5, list.getChildCount());
		View lion = list.getChildAt(0);
		assertTrue(lion instanceof NurseryAnimalItemView);
		assertEquals("Lion", text(lion, R.id.name_label));
		assertEquals("500", text(lion, R.id.price_label));
		assertEquals("2", text(lion, R.id.breeding_time));
		assertEquals("hours", text(lion, R.id.breeding_time_label));
		assertEquals(R.drawable.dialog_backgr_nursery_animal, shadowOf(lion.findViewById(R.id.item_button).getBackground()).getCreatedFromResId());

		assertEquals("Need mate to breed", text(list.getChildAt(1), R.id.market_label));
		assertEquals("Buy in Market", text(list.getChildAt(2), R.id.market_label));
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.need_to_buy_view).getVisibility());
		assertEquals("Level 12", text(list.getChildAt(3), R.id.unlock_level_label));
		assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.locked_view).getVisibility());
		assertEquals("Locked by Quest", text(list.getChildAt(4), R.id.unlock_level_label));
	}

	@Test
	public void buyingTakesTheCashAndStartsPlacementUntilTheCashRunsOut() {
		// the lion quest pays 200 back on the first lion
		GameContext.instance().userInfo.cash = 800;
		View lion = open("Nursery").getChildAt(0);
		lion.findViewById(R.id.imageButton2).performClick();
		// 800 less the 500 price plus the 200 quest payback leaves 500.
		assertEquals(500, GameContext.instance().userInfo.cash);
		assertEquals(101, game.currentItemId);
		// The bought item waits on the cursor as a cell until it is placed.
		assertEquals(101, InputHandling.Cursor.instance().getAttachedCell().itemId);
		assertEquals(1, TutorialParser.instance().currentStep);
		assertJumpedToGame();

		// a tap on free land in the game puts it down
		Cell cell = InputHandling.Cursor.instance().getAttachedCell();
		((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2 * 48 + 24, 6 * 48 + 24, 0));
		// The touch at (120, 312) pixels puts the cell at board position (4, 0, 8) and its drive
		// star into the scene.
		assertSame(cell, Board.currentBoard().getCell(Vertex.make(4, 0, 8)));
		assertTrue(DriveScene.instance().stars.contains(cell.driveStar));
		assertNull(InputHandling.Cursor.instance().getAttachedCell());

		// A second buy takes the last 500 with no payback and attaches another cell, which the
		// next line drops from the cursor.
		lion.findViewById(R.id.imageButton2).performClick();
		InputHandling.Cursor.instance().attachCell(null);
		// With 0 coins against a 500 price the third buy fails: cash and cursor stay as they are
		// and a message dialog shows.
		lion.findViewById(R.id.imageButton2).performClick();
		assertEquals(0, GameContext.instance().userInfo.cash);
		assertNull(InputHandling.Cursor.instance().getAttachedCell());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0) instanceof MessageDialogView);
	}

	@Test
	public void labLockedItemsCrossbreedOrPlaceTheStoredCopy() {
		ViewGroup list = open("Lab");
		View liger = list.getChildAt(0);
		View zebroid = list.getChildAt(1);
		View tigon = list.getChildAt(2);
		assertEquals("Buy", text(liger, R.id.market_button));
		assertEquals("Place", text(zebroid, R.id.market_button));
		assertEquals("Level 20", text(tigon, R.id.unlock_level_label));
		assertEquals(View.INVISIBLE, tigon.findViewById(R.id.market_button).getVisibility());
		assertEquals(R.drawable.dialog_crossbreeding_backgr, shadowOf(tigon.findViewById(R.id.item_button).getBackground()).getCreatedFromResId());

		// Buying the liger returns to the game and asks for confirmation; the button at index 1 of
		// the dialog's first child group starts crossbreeding for item 150 and closes the dialog.
		liger.findViewById(R.id.market_button).performClick();
		assertJumpedToGame();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup confirm = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(confirm instanceof AnimalActionConfirmationView);
		assertNull(BoardManager.instance().isCurrentlyCrossBreeding(150));
		((ViewGroup) confirm.getChildAt(0)).getChildAt(1).performClick();
		assertNotNull(BoardManager.instance().isCurrentlyCrossBreeding(150));
		assertFalse(dialog.isShowing());

		// The zebroid has a stored copy, so Place takes it out of storage and attaches item 151 to
		// the cursor.
		zebroid.findViewById(R.id.market_button).performClick();
		assertFalse(BoardManager.instance().hasStoredItemId(151));
		assertEquals(151, InputHandling.Cursor.instance().getAttachedCell().itemId);
		assertJumpedToGame();
	}

	@Test
	public void buyingALionCompletesTheQuestThatAsksForOneUnlessItExpired() {
		Quest quest = Quest.loadById(5);
		GameContext game = GameContext.instance();
		View lion = open("Nursery").getChildAt(0);
		// two hours past its time limit
		SystemClock.setCurrentTimeMillis((1765000000L + 3600 + 7200) * 1000);
		// With a 3600 s limit the clock is past the quest's end, so the lion bought now doesn't
		// complete it and only the price leaves the cash.
		quest.timeLimit = 3600;
		lion.findViewById(R.id.imageButton2).performClick();
		assertFalse(QuestManager.instance().isCompletedQuest(quest));
		// what quest 2, completed at the start, paid is there
		assertEquals(2500 - 500, game.userInfo.cash);

		// With the limit set to 0 the same clock no longer blocks completion, so the second lion
		// completes the quest.
		quest.timeLimit = 0;
		lion.findViewById(R.id.imageButton2).performClick();
		assertTrue(QuestManager.instance().isCompletedQuest(quest));
		// 2000 after the first buy, less 500, plus the 200 reward gives 1700.
		assertEquals(2000 - 500 + 200, game.userInfo.cash);
		assertEquals(320 + 25 + 15, game.userInfo.experience);
		// The completion dialog shows the quest's title in its header.
		assertEquals("King of the Nursery", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.quest_header_label));
	}
}
