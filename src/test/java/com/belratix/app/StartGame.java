/*
 * Starts the game from the package's launch intent with the image host pointed at a local
 * ContentHost, runs the main looper for five seconds of simulated time, and prints the player,
 * each quest's state, the board size, the scene's drive stars and the promoter avatar. It then
 * draws the activity's window into a bitmap, waits for a showing dialog's two pictures, draws that
 * dialog centred on top and writes the PNG.
 */
package com.belratix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belratix.app.model.Board;
import com.belratix.app.model.GameContext;
import com.belratix.base.ConfigManager;
import com.belratix.dolphin.drive.DriveStar;
import com.belratix.dolphin.model.PromoterAvatar;
import com.belratix.dolphin.model.Quest;
import com.belratix.dolphin.model.QuestManager;
import com.belratix.dolphin.utilities.ContentHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the game as Android would, from the launcher's intent, lets it run, says what it holds
 * and writes target/screen.png. The README's start command runs it; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.belratix.app");
		// Class.forName returns Class<?>, so the cast to an Activity class is unchecked.
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// the content host's stand-in serves the pictures
		ContentHost contentHost = new ContentHost();
		// Set before the activity starts, so image URLs built by ImageUtilExtensions use this host
		// instead of AppConfig.BASE_HOST.
		ConfigManager.instance().setValue(ConfigManager.C_BASE_HOST, contentHost.host());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs tasks posted to the main looper, including delayed ones due within five seconds.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

		GameContext game = GameContext.instance();
		Board board = game.currentBoard();
		System.out.println("Started " + activity.getClass().getSimpleName() + ", player level " + game.userInfo.getLevel() + " with " + game.userInfo.cash + " coins");
		for (Object object : game.quests.values()) {
			Quest quest = (Quest) object;
			// A quest counts as completed first, then started, otherwise new.
			System.out.println("Quest " + quest.questId + " '" + quest.title + "': "
					+ (QuestManager.instance().isCompletedQuest(quest) ? "completed" : QuestManager.instance().isQuestStarted(quest) ? "started" : "new"));
		}
		// Board sizes are in board units, 120 to a tile, so a width of 1440 prints 12.
		System.out.println("Board " + board.width / 120 + "x" + board.height / 120 + " tiles, " + board.cells.size() + " cells, " + board.allRoads.size() + " roads");
		StringBuilder stars = new StringBuilder();
		for (DriveStar star : com.belratix.dolphin.drive.DriveScene.instance().stars) {
			stars.append(' ').append(star.getClass().getSimpleName());
		}
		System.out.println("Scene:" + stars);
		// The first avatar on the board must be a PromoterAvatar or the cast throws.
		PromoterAvatar avatar = (PromoterAvatar) board.avatars.get(0);
		System.out.println("Promoter avatar " + avatar.state + " at (" + avatar.x + ", " + avatar.z + ")" + (avatar.isHidden() ? ", hidden" : ""));

		View decorView = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		decorView.draw(canvas);
		// The dialog draws in its own window, outside the activity's decor view, so it is drawn
		// separately.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View dialogView = dialog.getWindow().getDecorView();
			ImageView hostImage = dialogView.findViewById(R.id.host_image);
			ImageView rewardImage = dialogView.findViewById(R.id.quest_item_reward_image_view);
			// Polls at most 100 times with 50 ms sleeps, about five seconds of real time, idling
			// the looper so pictures fetched off the main thread can be posted.
			for (int i = 0; i < 100 && (hostImage.getDrawable() == null || rewardImage.getDrawable() == null); i++) {
				Thread.sleep(50);
				Shadows.shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println("Pictures " + (hostImage.getDrawable() != null && rewardImage.getDrawable() != null ? "arrived" : "missing"));
			TextView header = dialogView.findViewById(R.id.quest_header_label);
			System.out.println("Dialog showing" + (header != null ? ": " + header.getText() : ""));
			// Centres the dialog: a 480 px wide screen and a 400 px wide dialog shift it right by
			// 40 px.
			canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
			dialogView.draw(canvas);
		}
		FileOutputStream out = new FileOutputStream("target/screen.png");
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen written to target/screen.png");
		contentHost.stop();
	}
}
