/*
 * Checks, under Robolectric, the 3D scene that a freshly set-up GameActivity builds from its game
 * data. It covers the land star's decorations and size, the construction site of an unfinished
 * expansion, the habitat animal billboards and their frame animation, and the per-cell status,
 * halo and particle effects. Each test gets a new activity from startGame, finds stars with
 * star(), reads their billboards through billboards(), and moves time forward with play(). Tests
 * change shared singletons (GameContext, GameController, the cells behind the stars) directly,
 * then call play() again before looking at the scene.
 */
package com.belratix.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.belratix.animal.view.HabitatDriveStar;
import com.belratix.app.activity.GameActivity;
import com.belratix.app.controllers.GameController;
import com.belratix.app.model.GameContext;
import com.belratix.dolphin.drive.BillboardPrimitive;
import com.belratix.dolphin.drive.DriveScene;
import com.belratix.dolphin.drive.DriveStar;
import com.belratix.dolphin.drive.ModelPrimitive;
import com.belratix.dolphin.drive.geometry.Vertex;
import com.belratix.dolphin.view.FarmBillboardPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class BoardSceneTest {

	private GameActivity activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/**
	 * Returns the first star in DriveScene's list that is an instance of starClass. An itemId of 0
	 * accepts any such star; any other itemId also requires the star, cast to HabitatDriveStar, to
	 * have a cell with that itemId. That cast only runs for a nonzero itemId, so a nonzero id with
	 * a non-habitat class would throw ClassCastException. Returns null when nothing matches, which
	 * the finished-expansion test relies on.
	 */
	private static <T extends DriveStar> T star(Class<T> starClass, int itemId) {
		for (DriveStar star : DriveScene.instance().stars) {
			if (starClass.isInstance(star) && (itemId == 0 || ((HabitatDriveStar) star).cell().itemId == itemId)) {
				return starClass.cast(star);
			}
		}
		return null;
	}

	private static List<BillboardPrimitive> billboards(DriveStar star) {
		// billboardList fills this 40-slot array and returns how many slots it wrote. The loop
		// walks from the last written slot down to 0 and inserts each at the front, so the list
		// keeps the array's order.
		BillboardPrimitive[] bb = new BillboardPrimitive[40];
		List<BillboardPrimitive> list = new ArrayList<BillboardPrimitive>();
		for (int i = star.billboardList(bb) - 1; i >= 0; i--) {
			list.add(0, bb[i]);
		}
		return list;
	}

	private static BillboardPrimitive lastBillboard(DriveStar star) {
		List<BillboardPrimitive> list = billboards(star);
		// A star with no billboards makes this list.get(-1) throw.
		return list.get(list.size() - 1);
	}

	private static void play(int millis) {
		// idleFor advances the paused main looper's clock by millis and runs every task that falls
		// due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void landStarDecoratesTheBoardAndItsFinishedExpansion() {
		LandDriveStar land = star(LandDriveStar.class, 0);
		Map<String, Integer> textures = new TreeMap<String, Integer>();
		for (BillboardPrimitive bp : land.billboards) {
			// Strips an optional single digit plus ".s8i" so that variants share a key:
			// "tree3.s8i" and "tree.s8i" both count as "tree", while "bricks.s8i" stays "bricks".
			textures.merge(bp.textureFile.replaceAll("[0-9]?\\.s8i", ""), 1, Integer::sum);
			if (bp.textureFile.startsWith("rock") || bp.textureFile.startsWith("shrub") || bp.textureFile.startsWith("tree")) {
				// outside the board, within the doubled area
				assertTrue(bp.position.x > 11 || bp.position.z > 11);
				// Together with the line above, each rock, shrub or tree lies beyond 11 on at
				// least one axis and below 20 on both.
				assertTrue(bp.position.x < 20 && bp.position.z < 20);
			} else if (bp.textureFile.equals("brick2.s8i")) {
				// the edge shared with the finished expansion has no wall
				assertEquals(16, bp.position.x, 0);
			} else if (bp.textureFile.startsWith("brick")) {
				// Every brick texture other than brick2 sits on the row z = 11.
				assertEquals(11, bp.position.z, 0);
			}
		}
		// The TreeMap sorts its keys, so toString gives a stable order that can be compared as one
		// string.
		assertEquals("{brick=15, bricks=10, cars=10, fence=21, rock=17, shrub=9, tree=19, zoo-story-gate-vector=1}", textures.toString());

		// the grass covers the board and its finished expansion: 1800 by 1200 board units
		assertEquals("grass.s8i", land.grassPrimitive.textureFile);
		assertEquals(15, land.currentWidth);
		assertEquals(10, land.currentHeight);
		int sideWalks = 0;
		for (ModelPrimitive model : land.models) {
			// Counts the sidewalk models; two of the land's five models carry this texture.
			sideWalks += model.textureFile.equals("ZooSideWalk.s8i") ? 1 : 0;
		}
		assertEquals(2, sideWalks);
		assertEquals(5, land.models.size());
		assertFalse(DriveScene.instance().drawBorder);
	}

	@Test
	public void unfinishedExpansionShowsItsConstructionSite() {
		OnBoardBlockExpansionDriveStar site = star(OnBoardBlockExpansionDriveStar.class, 0);
		assertEquals("construction-groundloop.s8i", site.construction3DGround.textureFile);
		assertEquals(10, site.construction3DGround.position.z, 0);
		List<BillboardPrimitive> props = billboards(site);
		// Indices follow billboardList's order, which billboards() keeps, so reordering the site's
		// props changes which index holds the cone at (7, 15), the wall at (8, 13) and the last
		// prop, which is 2 wide.
		assertEquals(15, props.size());
		BillboardPrimitive farCone = props.get(3);
		assertEquals("construction-cone.s8i", farCone.textureFile);
		assertEquals(7, farCone.position.x, 0);
		assertEquals(15, farCone.position.z, 0);
		BillboardPrimitive rightWall = props.get(6);
		assertEquals(8, rightWall.position.x, 0);
		assertEquals(13, rightWall.position.z, 0);
		assertEquals(2, props.get(14).width, 0);
	}

	private static List<String> animalTextures(HabitatDriveStar habitat) {
		List<String> textures = new ArrayList<String>();
		for (BillboardPrimitive bp : billboards(habitat)) {
			if (bp instanceof FarmBillboardPrimitive) {
				textures.add(bp.textureFile.replaceAll("[0-9]\\.s8i", ""));
			}
		}
		return textures;
	}

	@Test
	public void habitatAnimalsStepThroughTheirFramesWithAdultAndBabyTextures() {
		HabitatDriveStar lions = star(HabitatDriveStar.class, 101);
		HashSet<String> frames = new HashSet<String>();
		// the first cycle starts after some seconds, frames 1 and 2 once the textures are preloaded
		for (int i = 0; i < 100; i++) {
			// 100 steps of 200 ms sample 20 seconds of play, gathering every animal texture seen
			// in the set.
			play(200);
			for (BillboardPrimitive bp : billboards(lions)) {
				if (bp instanceof FarmBillboardPrimitive) {
					frames.add(bp.textureFile);
				}
			}
		}
		// The set itself is the failure message, so a failed run shows which frames did appear.
		assertTrue(frames.toString(), frames.contains("lion2.s8i") && frames.contains("lion3.s8i") && frames.contains("lion1.s8i"));
		assertEquals("[lion, lion]", animalTextures(lions).toString());
		// The last billboard of the lion habitat is drawn mirrored.
		assertTrue(billboards(lions).get(billboards(lions).size() - 1).horizontalFlip);

		// With animals at 3, the first billboard switches to the cub texture; at 4 both do. Each
		// change shows after one second of play.
		lions.cell().animals = 3;
		play(1000);
		assertEquals("[lioncub, lion]", animalTextures(lions).toString());
		lions.cell().animals = 4;
		play(1000);
		assertEquals("[lioncub, lioncub]", animalTextures(lions).toString());
		assertEquals("[zebra]", animalTextures(star(HabitatDriveStar.class, 102)).toString());

		// each habitat's animals stand on its own tiles
		Vertex zebra = lastBillboard(star(HabitatDriveStar.class, 102)).position;
		Vertex lion = lastBillboard(lions).position;
		// The zebra's last billboard stands at (6, 1) and the lion's at (2, 1); float
		// concatenation prints them as "6.0".
		assertEquals("6.0 1.0, 2.0 1.0", zebra.x + " " + zebra.z + ", " + lion.x + " " + lion.z);

		// fewer animals hide the billboards that no animal stands behind
		lions.cell().animals = 1;
		play(1000);
		assertEquals("[lion]", animalTextures(lions).toString());
		lions.cell().animals = 0;
		play(1000);
		assertEquals("[]", animalTextures(lions).toString());
	}

	@Test
	public void aTapRestartsTheAnimalsOfAHabitatOnALowRamDevice() {
		HabitatDriveStar zebras = star(HabitatDriveStar.class, 102);
		// Marks the device as low-end for the rest of this test; the running activity reads the
		// flag from GameContext.
		GameContext.instance().isHighEndDevice = 0;
		// one pass, then the zebra stays still
		play(15000);
		HashSet<String> frames = new HashSet<String>();
		// 50 more steps of 200 ms (10 seconds) see only the first zebra frame.
		for (int i = 0; i < 50; i++) {
			play(200);
			frames.add(lastBillboard(zebras).textureFile);
		}
		assertEquals("[zebra1.s8i]", frames.toString());

		((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 7 * 48 + 24, 2 * 48 + 24, 0));
		// The ACTION_UP above lands at (7 * 48 + 24, 2 * 48 + 24) = (360, 120), the zebra tile (7,
		// 2). Ten more seconds must then show a moving frame.
		for (int i = 0; i < 50; i++) {
			play(200);
			frames.add(lastBillboard(zebras).textureFile);
		}
		assertTrue(frames.toString(), frames.contains("zebra2.s8i") || frames.contains("zebra3.s8i"));
	}

	@Test
	public void anExpansionThatFinishesDuringPlayLosesItsSite() {
		// A construction-site star exists before the clock jump.
		assertTrue(star(OnBoardBlockExpansionDriveStar.class, 0) != null);
		// Sets the wall clock to a fixed later instant; the next play() step lets the scene see
		// that the expansion's time has passed.
		SystemClock.setCurrentTimeMillis(2000000000000L);
		play(100);
		assertNull(star(OnBoardBlockExpansionDriveStar.class, 0));
		// the land now takes the expansion in
		assertEquals(16, star(LandDriveStar.class, 0).currentHeight);
	}

	@Test
	public void feedStatusHaloAndWaterFollowTheCell() {
		HabitatDriveStar lions = star(HabitatDriveStar.class, 101);
		HabitatDriveStar zebras = star(HabitatDriveStar.class, 102);
		// After one second the lion cell shows the feed icon at width 0.6, while the zebra cell
		// shows no status.
		play(1000);
		assertEquals("status-feed.s8i", lions.statusBillboard().textureFile);
		assertTrue(lions.statusBillboard().isVisible());
		assertEquals(0.6f, lions.statusBillboard().width, 0.001);
		assertFalse(zebras.statusBillboard().isVisible());
		// the tutorial highlights the zebras
		assertEquals("halo.s8i", zebras.halo().textureFile);
		assertFalse(lions.halo().isVisible());
		assertNull(lions.particle);

		// Selects the lion cell and feeds it until 1000 past GameContext's now().
		GameController.instance().selectedCell = lions.cell();
		lions.cell().fedUntil = GameContext.instance().now() + 1000;
		// Six seconds later the selected lions carry a halo 3 wide, the feed status is hidden, and
		// the water particle plays.
		play(6000);
		assertEquals("halo.s8i", lions.halo().textureFile);
		assertEquals(3, lions.halo().width, 0);
		assertFalse(lions.statusBillboard().isVisible());
		assertEquals("water-splash", lions.particle);

		// Clearing the cell's watered flag removes the particle within a second.
		lions.cell().watered = false;
		play(1000);
		assertNull(lions.particle);
	}
}
