/*
 * Follows the app from its launcher activity, which finishes and opens the start screen. That
 * screen's four buttons swap to their pressed images on a down, and starting it sets up
 * achievements, sounds, music and the asset name. Further tests cover the box and more buttons and
 * the application class. The exit dialog runs in a child JVM because confirming it ends the
 * process.
 */
package com.solbelor.NinjaRunDeluxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.solbelor.NinjaRunDeluxe.achievement.AchievementManager;
import com.solbelor.NinjaRunDeluxe.audio.MusicManager;
import com.solbelor.NinjaRunDeluxe.audio.SoundManager;
import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.gamebox.HighScore;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** From the launcher to the start screen, its buttons, the exit, and the application class. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Before
	public void setUp() {
		Host.setUp();
		Host.background.runAll();
		// These statics are reset so the asserts show what this launch set up, not what an earlier
		// test left behind.
		AchievementManager.initialized = false;
		GameImages.assetName = null;
		SoundManager.release();
		MusicManager.release();
	}

	@Test
	public void launcherOpensTheStartScreenWithPressedImagesAndSetsUpTheGame() throws Exception {
		Activity signup = Host.launch();
		// The launcher activity finishes itself and starts the start screen.
		assertTrue(signup.isFinishing());
		Activity start = Host.next(signup);
		assertTrue(start instanceof StartActivity);
		assertTrue(shows(start.findViewById(R.id.bg).getBackground(), R.drawable.initbg));
		// Each row is a button's id, its normal image and its pressed image.
		int[][] buttons = { { R.id.playBtn, R.drawable.play_up, R.drawable.play_down },
				{ R.id.achievementBtn, R.drawable.achi_up, R.drawable.achi_down },
				{ R.id.gameboxBtn, R.drawable.open_up, R.drawable.open_down },
				{ R.id.moreBtn, R.drawable.more1, R.drawable.more2 } };
		for (int[] b : buttons) {
			View button = start.findViewById(b[0]);
			assertTrue(shows(button.getBackground(), b[1]));
			// Only a down is sent, so the button stays pressed while its image is checked.
			button.dispatchTouchEvent(Host.event(MotionEvent.ACTION_DOWN, 5, 5));
			assertTrue(shows(button.getBackground(), b[2]));
		}
		assertTrue(AchievementManager.initialized);
		assertTrue(Host.field(SoundManager.class, "soundPool") != null);
		assertTrue(Host.field(MusicManager.class, "bgPlayer") != null);
		assertEquals("en", GameImages.assetName);
	}

	@Test
	public void boxButtonOpensHighScoresForThisPackage() throws Exception {
		Activity start = Host.next(Host.launch());
		Host.tap(start.findViewById(R.id.gameboxBtn));
		Intent intent = shadowOf(start).getNextStartedActivity();
		assertEquals(HighScore.class.getName(), intent.getComponent().getClassName());
		// The high-score screen is told which package's scores to show.
		assertEquals(start.getPackageName(), intent.getStringExtra("package_name"));
	}

	@Test
	public void moreButtonShowsAndReachesMoreGames() throws Exception {
		Activity start = Host.next(Host.launch());
		View more = start.findViewById(R.id.moreBtn);
		assertEquals(View.VISIBLE, more.getVisibility());
		Host.tap(more);
		assertEquals("No more games are listed.", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Confirming the exit dialog calls System.exit(0), so the app runs in a child JVM (Exit below);
	 * its shutdown hook reports what was released.
	 */
	@Test
	public void backShowsTheExitDialogWhoseConfirmReleasesAudioAndEndsTheApp() throws Exception {
		List<String> command = new ArrayList<>();
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		command.add("-XX:TieredStopAtLevel=1"); // a shorter start
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		// Robolectric settings and the native library path are passed on so the child sets up the
		// test as this JVM did.
		for (String key : System.getProperties().stringPropertyNames())
			if (key.startsWith("robolectric.") || key.equals("java.library.path"))
				command.add("-D" + key + "=" + System.getProperty(key));
		command.add(JUnitCore.class.getName());
		command.add(Exit.class.getName());
		// Merged output lets the shutdown hook's line and any failure trace be read from one
		// stream.
		Process child = new ProcessBuilder(command).redirectErrorStream(true).start();
		String out = new String(child.getInputStream().readAllBytes());
		// Status 0 comes from the app's System.exit(0); if the app kept running, the fail after
		// the click makes JUnitCore end with a nonzero status instead.
		assertEquals(out, 0, child.waitFor());
		assertTrue(out, out.contains("exited: sounds released true, music released true, finishing true"));
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Exit {
		@Test
		public void confirm() throws Exception {
			Host.setUp();
			Activity start = Host.next(Host.launch());
			MediaPlayer music = Host.field(MusicManager.class, "bgPlayer");
			start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertTrue(!start.isFinishing());
			// System.exit ends the test before any later line runs, so a shutdown hook is the only
			// place left to report the state after the confirm.
			Runtime.getRuntime().addShutdownHook(new Thread(() -> {
				try {
					System.out.println("exited: sounds released "
							+ (Host.field(SoundManager.class, "soundPool") == null) + ", music released "
							+ (shadowOf(music).getState() == ShadowMediaPlayer.State.END) + ", finishing "
							+ start.isFinishing());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}));
			// The click queues the dialog's work on the main looper, and the idle below runs it.
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Reached only if the process is still alive after the confirm has run.
			fail("the app is still running");
		}
	}

	@Test
	public void applicationClassLoadsTheBillingLibrary() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		// The native library counts as loaded when its file appears in this process's Linux memory
		// map.
		assertTrue(new String(Files.readAllBytes(Paths.get("/proc/self/maps"))).contains("/libmegjb.so"));
	}

	private static boolean shows(Drawable background, int image) {
		// Pixels are compared against a freshly decoded resource, so equal images match even when
		// they are different Bitmap objects.
		return ((BitmapDrawable) background).getBitmap()
				.sameAs(BitmapFactory.decodeResource(Host.context().getResources(), image));
	}
}
