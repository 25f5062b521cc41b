/*
 * Drives the game screen through Host: Play to the loaded game, a round run to its result page,
 * and each of that page's buttons. Saving and reloading the best score, the leaderboard submit's
 * toasts, and quitting with its image release are checked through statics, preferences or pixels
 * of stepped frames. setUp clears silentMode and the in-memory best so each test starts with no
 * best.
 */
package com.solbelor.NinjaRunDeluxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.NinjaRunDeluxe.obj.Score;
import com.solbelor.NinjaRunDeluxe.ui.ResultScreen;
import com.solbelor.gamebox.GameBoxSettings;
import com.solbelor.util.prefs.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Play, the round's end, the result page's buttons and leaving the game. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
	/** The red of the numbers on the result page, and the bands the run's and the best's stand in. */
	private static final int NUMBER = Color.rgb(236, 22, 52);
	/**
	 * Full-width bands where the result page writes the run's and the best's numbers; counting
	 * NUMBER pixels inside each tells whether that number is drawn.
	 */
	private static final Rect RUN = new Rect(0, 185, 854, 233), BEST = new Rect(0, 238, 854, 285);

	@Before
	public void setUp() {
		Host.setUp();
		Host.background.runAll();
		// The submit test turns silent mode on, so it is switched off here for every test.
		GameBoxSettings.silentMode = false;
		Score.bestScore = 0;
	}

	@Test
	public void playShowsLoadingThenTheGameWithTheNinjaDrawn() throws Exception {
		Activity start = Host.next(Host.launch());
		Host.tap(start.findViewById(R.id.playBtn));
		Activity game = Host.next(start);
		View view = game.findViewById(R.id.game_view), loading = game.findViewById(R.id.loading);
		// Right after Play only the loading view shows; the game view takes its place once the
		// background load and the main looper have both run.
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertEquals(View.GONE, view.getVisibility());
		Host.idle();
		assertEquals(View.GONE, loading.getVisibility());
		assertEquals(View.VISIBLE, view.getVisibility());
		((GameView) view).surfaceChanged(((GameView) view).getHolder(), 0, 854, 480);
		assertNinjaDrawn(game);
	}

	@Test
	public void roundOverShowsRunAndBestAndTheBestIsReadOnTheNextStart() throws Exception {
		NinjaRunActivity game = Host.play();
		Bitmap page = Host.roundOver(game);
		// The world still moves in the frame that ends the round, after the best is saved.
		int best = Score.bestScore;
		// So the best may trail the final distance but must not pass it.
		assertTrue(best > 0 && best <= Score.distance);
		assertEquals(best, PrefsHelper.getInt(game, Score.bestScoreKey, -1));
		assertTrue(Host.count(page, RUN, NUMBER) > 0);
		assertTrue(Host.count(page, BEST, NUMBER) > 0);
		Score.bestScore = 0; // as after the process ends
		Host.press(game, ResultScreen.quitButton.bounds);
		Activity start = Host.next(game);
		Host.tap(start.findViewById(R.id.playBtn));
		Host.next(start);
		// Play on the new start screen reads the saved best back into Score.bestScore.
		assertEquals(best, Score.bestScore);
	}

	@Test
	public void aRoundBelowTheBestKeepsTheBest() throws Exception {
		// A stored best of 100000 that a run without input does not reach, so both the stored and
		// the in-memory value must keep it.
		PrefsHelper.saveInt(Host.context(), Score.bestScoreKey, 100000);
		NinjaRunActivity game = Host.play();
		Host.roundOver(game);
		assertEquals(100000, PrefsHelper.getInt(game, Score.bestScoreKey, -1));
		assertEquals(100000, Score.bestScore);
	}

	@Test
	public void resultPageAchievementsTryAgainAndQuit() throws Exception {
		NinjaRunActivity game = Host.play();
		Host.roundOver(game);
		Host.press(game, ResultScreen.achiButton.bounds);
		assertEquals(AchievementActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		Host.press(game, ResultScreen.tryButton.bounds);
		// Try again starts a new round at once: its first frame has no red in the run's band, so
		// the result page is gone.
		assertEquals(0, Host.count(Host.frames(game, 1), RUN, NUMBER));
		assertNinjaDrawn(game);
		Host.roundOver(game);
		Host.press(game, ResultScreen.quitButton.bounds);
		assertTrue(game.isFinishing());
		assertEquals(StartActivity.class, Host.next(game).getClass());
	}

	@Test
	public void submitShowsTheRankOrFailureAndNothingInSilentMode() throws Exception {
		NinjaRunActivity game = Host.play();
		Host.roundOver(game);
		submit(game);
		// A fresh leaderboard store ranks this first score at 1.
		assertEquals("\nYour rank in global: 1", ShadowToast.getTextOfLatestToast());
		// The leaderboard's store is unreadable, so it answers that the submit failed.
		game.getSharedPreferences("com.solbelor.gamebox.scores", 0).edit()
				.putString(game.getPackageName(), "x").commit();
		submit(game);
		assertEquals("Submit failed", ShadowToast.getTextOfLatestToast());
		GameBoxSettings.silentMode = true;
		// In silent mode the submit shows no toast at all, so the count must not change.
		int shown = ShadowToast.shownToastCount();
		submit(game);
		assertEquals(shown, ShadowToast.shownToastCount());
	}

	@Test
	public void quitStopsTheLoopFreesTheImagesAndPlayLoadsThemAgain() throws Exception {
		NinjaRunActivity game = Host.play();
		// The first run frame's bitmap is kept so it can be checked for recycling after leaving.
		Bitmap ninja = GameImages.runFrames1[0].bitmap;
		Host.press(game, ResultScreen.pauseButton.bounds);
		Host.press(game, ResultScreen.menuButton.bounds);
		Host.idle();
		assertFalse((Boolean) Host.field(Host.loop(game), "running"));
		assertTrue(ninja.isRecycled());
		Activity start = Host.next(game);
		Host.tap(start.findViewById(R.id.playBtn));
		Activity again = Host.next(start);
		Host.idle();
		GameView view = (GameView) again.findViewById(R.id.game_view);
		view.surfaceChanged(view.getHolder(), 0, 854, 480);
		// The second game decodes new bitmaps instead of reusing the recycled ones.
		assertFalse(GameImages.runFrames1[0].bitmap.isRecycled());
		assertNinjaDrawn(again);
	}

	private static void submit(Activity game) {
		Host.press(game, ResultScreen.submitButton.bounds);
		// The toast is read only after the main looper has run what the press queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A third or more of the player's bounds shows the ninja's colour. */
	private static void assertNinjaDrawn(Activity game) throws Exception {
		Bitmap frame = Host.frames(game, 30);
		Rect player = Host.world(game).player.getBounds();
		// Pixel (30, 41) of the runningman image is taken as the ninja's colour.
		int ninja = BitmapFactory.decodeResource(game.getResources(), R.drawable.runningman).getPixel(30, 41);
		int n = Host.count(frame, player, ninja);
		// Multiplying by 3 keeps the test in integers. In a 30 by 40 box (1200 pixels), 400
		// matches fail and 401 pass.
		assertTrue(n * 3 > player.width() * player.height());
	}
}
