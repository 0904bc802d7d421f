/*
 * Checks the promoter avatar that walks the board's roads. It enters on a road and wanders; a tap
 * shows its ad dialog, and closing the dialog sends it to Leaving and then Out. It stays Out and
 * hidden on a board without roads, and entering through a wall opens a door that closes once it
 * arrives. The avatar under test is the first in the current board's avatars list. onRoad looks up
 * the cell under its position, and avatarStarShown scans the scene for a PromoterAvatarDriveStar.
 * loadBoard rereads game-data.json from the assets, swaps in new cells (and walls when given) and
 * reloads GameContext. Tests then call avatar() again rather than keep an earlier reference.
 */
package com.belratix.dolphin.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belratix.animal.model.AnimalAvatar;
import com.belratix.app.activity.GameActivity;
import com.belratix.app.model.Board;
import com.belratix.app.model.Cell;
import com.belratix.app.model.GameContext;
import com.belratix.app.view.PromoterAvatarDriveStar;
import com.belratix.dolphin.drive.DriveScene;
import com.belratix.dolphin.drive.DriveStar;
import com.belratix.dolphin.drive.geometry.Vertex;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class PromoterAvatarTest {

	private GameActivity activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	private static void play(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static PromoterAvatar avatar() {
		// The cast assumes the first avatar on the board is a PromoterAvatar.
		return (PromoterAvatar) Board.currentBoard().avatars.get(0);
	}

	private static boolean onRoad(AnimalAvatar avatar) {
		// Height is fixed at 0; a position with no cell gives null, and onRoad then returns false.
		Cell cell = Board.currentBoard().getCell(Vertex.make(avatar.x, 0, avatar.z));
		return cell != null && cell.getItem().isRoad();
	}

	private static boolean avatarStarShown() {
		for (DriveStar star : DriveScene.instance().stars) {
			if (star instanceof PromoterAvatarDriveStar) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Loads the game data again with the board's cells replaced.
	 */
	private void loadBoard(String cells, String walls) throws Exception {
		InputStream in = activity.getAssets().open("game-data.json");
		JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		// put replaces the whole cells array, so the board holds only the cells passed in.
		data.getJSONObject("board").put("cells", new JSONArray(cells));
		if (walls != null) {
			data.getJSONObject("board").put("walls", new JSONObject(walls));
		}
		GameContext.instance().load(data.toString());
	}

	@Test
	public void avatarEntersOnARoadAndWandersAlongRoads() {
		PromoterAvatar avatar = avatar();
		assertEquals(AnimalAvatar.AvatarState.Fresh, avatar.state);
		assertFalse(avatar.isHidden());
		assertTrue(avatarStarShown());
		HashSet<String> tiles = new HashSet<String>();
		// 40 steps of 150 ms sample six seconds; every sample must be on a road, and more than two
		// distinct tiles must be visited.
		for (int i = 0; i < 40; i++) {
			assertTrue(avatar.x + "," + avatar.z, onRoad(avatar));
			tiles.add(avatar.x + "," + avatar.z);
			play(150);
		}
		assertTrue(tiles.size() > 2);
	}

	@Test
	public void tappedAvatarShowsItsAdAndLeavesWhenItCloses() {
		PromoterAvatar avatar = avatar();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Maps the avatar's tile to the middle of its 48-unit step on screen, as the other tap
		// helpers do.
		float x = avatar.x * 48 + 24;
		float y = avatar.z * 48 + 24;
		MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
		content.getChildAt(0).dispatchTouchEvent(tap);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ViewGroup adDialog = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(adDialog instanceof com.belratix.base.promotion.view.PromotionAdDialogView);
		ViewGroup adView = (ViewGroup) adDialog.getChildAt(0);
		assertEquals("Visit the new Safari Park!", ((TextView) adView.getChildAt(0)).getText().toString());
		// After the first ad shows, the "avatar" ad queue still holds one entry and the avatar's
		// own ad is cleared.
		assertEquals(1, GameContext.instance().ads.getDictionary("avatar").getArray("ads").size());
		assertEquals(null, avatar.ad);
		// a second tap has no ad to show and leaves the queue alone
		content.getChildAt(0).dispatchTouchEvent(tap);
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertEquals(1, GameContext.instance().ads.getDictionary("avatar").getArray("ads").size());

		((Button) adView.getChildAt(1)).performClick();
		// Clicking the ad view's Button, its second child, closes the dialog and sets the avatar
		// Leaving.
		assertFalse(dialog.isShowing());
		assertSame(AnimalAvatar.AvatarState.Leaving, avatar.state);
		// One 100 ms step moves it from Leaving to Out, hides it and removes its star from the
		// scene.
		play(100);
		assertEquals(AnimalAvatar.AvatarState.Out, avatar.state);
		assertTrue(avatar.isHidden());
		assertFalse(avatarStarShown());
	}

	@Test
	public void withNoRoadsTheAvatarStaysHiddenAndOut() throws Exception {
		// The board keeps only one lion habitat, so no road exists to enter on.
		loadBoard("[{\"x\": 2, \"z\": 1, \"itemId\": 101, \"animals\": 1}]", null);
		assertEquals(AnimalAvatar.AvatarState.Out, avatar().state);
		assertTrue(avatar().isHidden());
		assertFalse(avatarStarShown());
	}

	@Test
	public void enteringThroughAWallOpensADoorAndArrivingClosesIt() throws Exception {
		// Three item-110 cells form an L from (2, 0) that onRoad counts as road. The x wall gets a
		// nonzero entry at index 2, the column where the avatar enters.
		loadBoard("[{\"x\": 2, \"z\": 0, \"itemId\": 110}, {\"x\": 2, \"z\": 1, \"itemId\": 110}, {\"x\": 3, \"z\": 1, \"itemId\": 110}]",
				"{\"x\": [0, 0, 121, 0], \"z\": [0, 0]}");
		WallFeature walls = (WallFeature) Board.currentBoard().boardFeatureForType(BoardFeature.FeatureType.WALL_FEATURE_TYPE);
		PromoterAvatar avatar = avatar();
		// The avatar starts at (2, 0) with orientation 0, and the x wall tile at 2 is an open
		// door.
		assertEquals(2, avatar.x, 0);
		assertEquals(0, avatar.z, 0);
		assertEquals(0, avatar.avatarOrientation);
		assertTrue(walls.wallx().getWallTile(2).isOpenDoor());
		// After 100 ms the door has closed and the avatar stands on a road.
		play(100);
		assertFalse(walls.wallx().getWallTile(2).isOpenDoor());
		assertTrue(onRoad(avatar));
	}
}
