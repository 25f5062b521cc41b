/*
 * Checks the in-game pause panel, the sound toggle and what it does to sounds and music, and how
 * Back acts in each screen state. Pixels of stepped frames show what the panel draws, and the
 * shadow SoundPool and MediaPlayer show what played. setUp turns sound on and releases the pool,
 * so each test's pool comes from its own launch.
 */
package com.solbelor.NinjaRunDeluxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;

import com.solbelor.NinjaRunDeluxe.audio.MusicManager;
import com.solbelor.NinjaRunDeluxe.audio.SoundManager;
import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.NinjaRunDeluxe.ui.ResultScreen;
import com.solbelor.util.prefs.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pause panel, the sounds and music, and the Back key in the game. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	/** Where the panel writes the distance, in red. */
	private static final Rect DISTANCE = new Rect(480, 90, 854, 125);

	@Before
	public void setUp() {
		Host.setUp();
		Host.background.runAll();
		SoundManager.enabled = true;
		SoundManager.release();
	}

	@Test
	public void pausePanelShowsDistanceResumesTogglesSoundAndQuits() throws Exception {
		NinjaRunActivity game = Host.play();
		Host.press(game, ResultScreen.pauseButton.bounds);
		Bitmap panel = Host.frames(game, 1);
		// Red in the distance area shows the panel is open; the check after resume expects none.
		assertTrue(Host.count(panel, DISTANCE, Color.RED) > 0);
		assertTrue(icon(panel, GameImages.voiceBitmap));
		Host.press(game, ResultScreen.voiceButton.bounds);
		// Turning sound off is stored under NINJIA_SOUND.
		assertFalse(PrefsHelper.getBoolean(game, "NINJIA_SOUND", true));
		assertTrue(icon(Host.frames(game, 1), GameImages.voicePressedBitmap));
		Host.press(game, ResultScreen.resumeButton.bounds);
		assertEquals(0, Host.count(Host.frames(game, 1), DISTANCE, Color.RED));
		Host.press(game, ResultScreen.pauseButton.bounds);
		Host.press(game, ResultScreen.menuButton.bounds);
		assertTrue(game.isFinishing());
		assertEquals(StartActivity.class, Host.next(game).getClass());
	}

	@Test
	public void soundsAndMusicPlayFromRawAndStopWhenSoundIsOff() throws Exception {
		AudioManager audio = (AudioManager) Host.context().getSystemService(Context.AUDIO_SERVICE);
		// A known music-stream volume gives a gain to compare. Sounds play at volume over maximum,
		// so with a maximum of 15 the gain would be 4/15.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
		NinjaRunActivity game = Host.play();
		SoundPool sounds = Host.field(SoundManager.class, "soundPool");
		MediaPlayer music = Host.field(MusicManager.class, "bgPlayer");
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.sword)); // Play's touch
		float gain = shadowOf(sounds).getResourcePlaybacks(R.raw.sword).get(0).leftVolume;
		assertEquals("the music stream's share of its maximum", 4f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), gain, 0.001f);
		assertEquals(R.raw.bg, shadowOf(music).getSourceResId());
		assertTrue(music.isPlaying());
		Host.press(game, ResultScreen.pauseButton.bounds);
		// Pausing stops the music.
		assertFalse(music.isPlaying());
		Host.press(game, ResultScreen.voiceButton.bounds);
		shadowOf(sounds).clearPlayed();
		Host.press(game, ResultScreen.resumeButton.bounds);
		// With sound off, resume neither plays the sound nor restarts the music.
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.sword));
		assertFalse(music.isPlaying());
	}

	@Test
	public void backWhileLoadingPassesTheKeyOn() throws Exception {
		Activity start = Host.next(Host.launch());
		Host.tap(start.findViewById(R.id.playBtn));
		Activity game = Host.next(start);
		// Back before the load has run is left to the activity's default handling, which finishes
		// it.
		back(game);
		assertTrue(game.isFinishing());
	}

	@Test
	public void backPausesResumesOrQuitsByScreen() throws Exception {
		NinjaRunActivity game = Host.play();
		back(game);
		// Back moves screenState from 0 to 1 and a second Back returns it to 0 without finishing.
		// On the result page, where roundOver stops at state 2, Back finishes the game and opens
		// the start screen.
		assertEquals(1, GameImages.screenState);
		back(game);
		assertEquals(0, GameImages.screenState);
		assertFalse(game.isFinishing());
		Host.roundOver(game);
		back(game);
		assertTrue(game.isFinishing());
		assertEquals(StartActivity.class, Host.next(game).getClass());
	}

	private static void back(Activity activity) {
		// Both the down and the up are sent, as a real key press gives them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** The sound button on the panel is drawn with this image. */
	private static boolean icon(Bitmap frame, Bitmap image) {
		Rect r = ResultScreen.voiceButton.bounds;
		// A single pixel 5 in from the button's left edge at mid-height is matched against the
		// same spot in the expected image.
		return frame.getPixel(r.left + 5, r.centerY()) == image.getPixel(5, image.getHeight() / 2);
	}
}
