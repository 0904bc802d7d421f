/*
 * Runs the game screen. onCreate reads the bundled game-data.json into GameContext, shows a plain
 * view in the scene's clear colour whose released taps become tile coordinates for GameController,
 * overlays one button per market category, and then completes finished quests. onResume starts the
 * frame Runnable on the main-thread Handler. It reposts itself until onPause removes it, so
 * avatars only walk while the screen is in front. placeItemInWorldWithGameMode puts a new cell of
 * currentItemId on the cursor, so setCurrentItemId must be called first.
 */
package com.belratix.animal.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belratix.animal.model.AnimalAvatar;
import com.belratix.app.AppConfig;
import com.belratix.app.activity.CategoryActivity;
import com.belratix.app.controllers.GameController;
import com.belratix.app.controllers.InputHandling;
import com.belratix.app.model.Board;
import com.belratix.app.model.Cell;
import com.belratix.app.model.GameContext;
import com.belratix.base.ConfigManager;
import com.belratix.base.StormHashMap;
import com.belratix.dolphin.activity.S8Activity;
import com.belratix.dolphin.drive.DriveScene;
import com.belratix.dolphin.drive.GLWrapper;
import com.belratix.dolphin.drive.geometry.Vertex;
import com.belratix.dolphin.model.QuestManager;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The game screen: loads the game data, shows the home board with the market's buttons and runs
 * the frame loop.
 */
public class AnimalGameActivity extends S8Activity {

	/**
	 * This is the delay between frames, about 30 a second; each frame's own running time adds to
	 * the real interval.
	 */
	private static final long FRAME_MILLIS = 33;
	/**
	 * Pixels of a tile in the scene view, seen from above.
	 */
	private static final float TILE_PIXELS = 48;

	public final HashSet<Integer> preloadedTextures = new HashSet<Integer>();
	public int currentItemId;
	public int gameMode;
	public boolean movingItem;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long lastFrameTime;

	/**
	 * The render loop's stand-in: moves the avatars and lets the scene's stars refresh.
	 */
	private final Runnable frame = new Runnable() {
		public void run() {
			long now = System.currentTimeMillis();
			// Elapsed time since the last frame drives walking, e.g. 33 ms gives 0.033 s, which
			// AnimalAvatar's speed of 2 turns into 0.066 of a step.
			float seconds = (now - lastFrameTime) / 1000f;
			lastFrameTime = now;
			// Iterating over a copy lets the board's avatar list change during walk or act without
			// a ConcurrentModificationException.
			for (AnimalAvatar avatar : new ArrayList<AnimalAvatar>(Board.currentBoard().avatars)) {
				avatar.walk(seconds);
				avatar.act();
			}
			DriveScene.instance().frame();
			// Reposting itself keeps the loop going; only removeCallbacks in onPause stops it.
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig.init();
		// A device counts as high end whenever the system does not report it as low-RAM.
		ConfigManager.instance().setValue(ConfigManager.IS_HIGH_END_DEVICE,
				!((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice());
		try {
			InputStream in = getAssets().open("game-data.json");
			// The whole asset is read and decoded as UTF-8 text before GameContext parses it.
			GameContext.instance().load(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			in.close();
		} catch (Exception e) {
			// Any read or parse failure ends creation, because nothing after this can run without
			// the data.
			throw new RuntimeException("game data", e);
		}

		View sceneView = new View(this);
		sceneView.setBackgroundColor(Color.rgb(GLWrapper.clearRed, GLWrapper.clearGreen, GLWrapper.clearBlue));
		sceneView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Pixels become tiles by dividing by 48 and truncating, e.g. a release at
					// x=100, y=50 gives tile (2, 1).
					GameController.instance().tappedTile((int) (event.getX() / TILE_PIXELS), (int) (event.getY() / TILE_PIXELS));
				}
				// Returning true consumes the gesture, including ACTION_DOWN, which Android needs
				// in order to deliver the later ACTION_UP.
				return true;
			}
		});
		setContentView(sceneView);

		// a button for each market category, each opening its page
		LinearLayout marketButtons = new LinearLayout(this);
		StormHashMap market = GameContext.instance().market;
		// Buttons follow the order of the market map's keys.
		for (final String category : market.keySet()) {
			Button button = new Button(this);
			button.setText(market.getDictionary(category).getString("name"));
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The category key goes to CategoryActivity, which looks it up in the same
					// market map.
					startActivity(new Intent(AnimalGameActivity.this, CategoryActivity.class).putExtra(CategoryActivity.EXTRA_CATEGORY, category));
				}
			});
			marketButtons.addView(button);
		}
		// The buttons sit on top of the scene view in the bottom-end corner.
		addContentView(marketButtons, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

		QuestManager.instance().completeFinishedQuests(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting the clock keeps the first frame after a pause from receiving the whole paused
		// time as elapsed.
		lastFrameTime = System.currentTimeMillis();
		handler.post(frame);
	}

	@Override
	protected void onPause() {
		// The loop is removed before super.onPause, so no frame runs once the screen is paused.
		handler.removeCallbacks(frame);
		super.onPause();
	}

	public void setCurrentItemId(int itemId) {
		currentItemId = itemId;
	}

	/**
	 * A new cell of the current item goes onto the cursor, in the middle of the board, to be placed.
	 */
	public void placeItemInWorldWithGameMode(int gameMode) {
		this.gameMode = gameMode;
		Board board = Board.currentBoard();
		// width / 240 is half the board's width in tiles at 120 units a tile, in integer division,
		// e.g. width 2400 gives tile 10.
		Cell cell = new Cell(Vertex.make(board.width / 240, 0, board.height / 240), currentItemId);
		// beingAdded makes placeCell add the cell to the board, and makes GameController count a
		// quest placement.
		cell.beingAdded = true;
		InputHandling.Cursor.instance().attachCell(cell);
	}

	public void setMovingItem(boolean movingItem) {
		this.movingItem = movingItem;
	}

	public Context getContext() {
		return this;
	}
}
