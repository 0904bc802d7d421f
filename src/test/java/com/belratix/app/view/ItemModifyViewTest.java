/*
 * Drives the modify view that appears when a board tile is tapped in a Robolectric GameActivity:
 * selecting and moving a cell, and selling or storing it while breeding animals are blocked. tap()
 * sends one ACTION_UP to the first content child, then searches the content children for an
 * ItemModifyView. dialogView() takes the latest dialog, asserts that it is showing, and returns
 * its root view. Results are read back from the singletons Board, GameController,
 * InputHandling.Cursor and ItemMoveView.
 */
package com.belratix.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belratix.animal.view.ItemMoveView;
import com.belratix.app.R;
import com.belratix.app.activity.GameActivity;
import com.belratix.app.controllers.GameController;
import com.belratix.app.controllers.InputHandling;
import com.belratix.app.model.Board;
import com.belratix.app.model.BoardManager;
import com.belratix.base.view.MessageDialogView;
import com.belratix.dolphin.drive.DriveScene;
import com.belratix.dolphin.drive.DriveStar;
import com.belratix.dolphin.view.ConfirmSellDialogView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ItemModifyViewTest {

	private GameActivity activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/**
	 * Taps the tile as a player would, and returns the modify view that shows.
	 */
	private ItemModifyView tap(int x, int z) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Turns tile (x, z) into the point 24 past the start of its 48-unit step: tile (7, 2)
		// becomes (360, 120). Only ACTION_UP is sent, with no preceding DOWN.
		content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x * 48 + 24, z * 48 + 24, 0));
		// Returns null when no ItemModifyView is among the content children; several callers
		// ignore the result.
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof ItemModifyView) {
				return (ItemModifyView) content.getChildAt(i);
			}
		}
		return null;
	}

	private static ViewGroup dialogView() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The content frame's first child is the view the dialog was built from.
		return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void tappedCellIsSelectedAndMoved() {
		ItemModifyView view = tap(7, 2);
		// Tile (7, 2) holds the zebra cell, item 102, which becomes the selected cell.
		assertSame(Board.currentBoard().firstCellWithItemId(102), GameController.instance().selectedCell);
		assertSame(GameController.instance().selectedCell, view.cell);
		assertEquals(View.VISIBLE, view.getVisibility());

		// Move attaches the cell to the cursor, hides the modify view and shows the "Moving Zebra"
		// bar.
		view.findViewById(R.id.move_button).performClick();
		assertSame(view.cell, InputHandling.Cursor.instance().getAttachedCell());
		assertEquals("Moving Zebra", ItemMoveView.instance().getText().toString());
		assertEquals(View.VISIBLE, ItemMoveView.instance().getVisibility());
		assertTrue(activity.movingItem);
		assertEquals(View.GONE, view.getVisibility());

		// off the land, then over the roads: the cell stays on the cursor
		DriveStar star = view.cell.driveStar;
		// Taps at (8, 8) and (1, 5) leave the cell on the cursor and on the same star.
		tap(8, 8);
		tap(1, 5);
		assertSame(view.cell, InputHandling.Cursor.instance().getAttachedCell());
		assertSame(star, view.cell.driveStar);

		// the finished expansion
		tap(11, 1);
		// Dropping at (11, 1) moves the cell there, detaches it from the cursor, and swaps its
		// star in the scene for a new one.
		assertEquals(11, view.cell.x);
		assertEquals(1, view.cell.z);
		assertNull(InputHandling.Cursor.instance().getAttachedCell());
		assertNotSame(star, view.cell.driveStar);
		assertTrue(DriveScene.instance().stars.contains(view.cell.driveStar));
		assertFalse(DriveScene.instance().stars.contains(star));
		assertEquals(View.GONE, ItemMoveView.instance().getVisibility());
		assertFalse(activity.movingItem);
	}

	@Test
	public void breedingAnimalIsNeitherSoldNorStored() {
		// Tile (3, 2) holds the lion cell, item 101, which is breeding at the default clock.
		ItemModifyView view = tap(3, 2);
		assertEquals(101, view.cell.itemId);
		View storeButton = view.findViewById(R.id.store_button);
		assertFalse(storeButton.isEnabled());
		// The disabled store button's background alpha is 0x7F, about half of 0xFF.
		assertEquals(0x7F, storeButton.getBackground().getAlpha());

		// Sell shows a message dialog instead of the confirm dialog, and the cell stays on the
		// board.
		view.findViewById(R.id.sell_button).performClick();
		ViewGroup message = dialogView();
		assertTrue(message instanceof MessageDialogView);
		assertEquals("Lion is breeding and can't be sold now.",
				((TextView) ((ViewGroup) message.getChildAt(0)).getChildAt(0)).getText().toString());
		assertSame(view.cell, Board.currentBoard().firstCellWithItemId(101));
	}

	@Test
	public void idleCellIsSoldOrStored() {
		ItemModifyView view = tap(7, 2);
		assertTrue(view.findViewById(R.id.store_button).isEnabled());
		view.findViewById(R.id.sell_button).performClick();
		ViewGroup confirm = dialogView();
		assertTrue(confirm instanceof ConfirmSellDialogView);
		((ViewGroup) confirm.getChildAt(0)).getChildAt(1).performClick();
		// The click on the confirm view's second button removes the zebra from the board and
		// clears its star.
		assertNull(Board.currentBoard().firstCellWithItemId(102));
		assertNull(view.cell.driveStar);
		// nothing is left to store
		assertEquals(View.GONE, view.getVisibility());
		// No cell remains selected after the sale.
		assertNull(GameController.instance().selectedCell);

		view = tap(6, 6);
		// Tile (6, 6) holds item 130; storing it records the id with BoardManager and removes it
		// from the board.
		assertEquals(130, view.cell.itemId);
		view.findViewById(R.id.store_button).performClick();
		assertTrue(BoardManager.instance().hasStoredItemId(130));
		assertNull(Board.currentBoard().firstCellWithItemId(130));
		assertEquals(View.GONE, view.getVisibility());
	}

	@Test
	public void endedBreedingLetsTheAnimalBeSold() {
		// Sets the clock to a fixed instant at which the lion's breeding has ended, so store is
		// enabled and sell leads to the confirm dialog.
		SystemClock.setCurrentTimeMillis(1765003600000L);
		ItemModifyView view = tap(3, 2);
		assertTrue(view.findViewById(R.id.store_button).isEnabled());
		view.findViewById(R.id.sell_button).performClick();
		assertTrue(dialogView() instanceof ConfirmSellDialogView);
	}
}
