/*
 * Drives the tutorial round that Play starts through real frames and input, checking that each
 * hint advances only after its own gesture: taps, the dart button, a swipe down and a swipe up,
 * then a tap under a platform that leaves the ninja on the rope. The helper hint waits up to 120
 * frames for a step. normalGame waits up to 100 frames for gameMode to go from 0 to 1, then checks
 * that the distance grows. Pressing skip at the first hint jumps straight to step 7.
 */
package com.solbelor.NinjaRunDeluxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.NinjaRunDeluxe.obj.NinjaPlayer;
import com.solbelor.NinjaRunDeluxe.obj.Score;
import com.solbelor.NinjaRunDeluxe.tutorial.Tutorial;
import com.solbelor.NinjaRunDeluxe.ui.ResultScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the tutorial round that follows Play. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	private NinjaRunActivity game;
	private NinjaPlayer ninja;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		game = Host.play();
		ninja = Host.world(game).player;
	}

	@Test
	public void eachHintAdvancesOnItsGestureThenTheNormalGameBegins() throws Exception {
		assertEquals("Play starts the tutorial", 0, GameImages.gameMode);
		hint(1);
		tap();
		hint(2);
		tap();
		tap();
		hint(3);
		Host.press(game, ResultScreen.dartButton.bounds);
		hint(4);
		Host.swipe(game, 300, 60);
		assertTrue(ninja.isDashing);
		hint(5);
		Host.swipe(game, 300, -60);
		hint(6);
		// Waits, at most 300 frames, for the ninja to be under a platform in state 2 before
		// tapping, the position in which the test expects the tap to catch the rope.
		for (int i = 0; i < 300 && !(ninja.isBelowPlatform && ninja.state == 2); i++)
			Host.frames(game, 1);
		tap();
		assertEquals("the rope holds the ninja", 4, ninja.state);
		hint(7);
		normalGame();
	}

	@Test
	public void skipGoesToTheLastHintThenTheNormalGameBegins() throws Exception {
		hint(1);
		Host.press(game, Tutorial.skipButton.bounds);
		assertEquals(7, Tutorial.step);
		normalGame();
	}

	private void normalGame() throws Exception {
		for (int i = 0; i < 100 && GameImages.gameMode == 0; i++)
			Host.frames(game, 1);
		assertEquals(1, GameImages.gameMode);
		Host.frames(game, 10);
		assertTrue("the distance counts in the normal game", Score.distance > 0);
	}

	private void tap() {
		Host.tap(game, 400, 200);
	}

	/** Runs frames until the tutorial shows the given hint. */
	private void hint(int step) throws Exception {
		for (int i = 0; i < 120 && Tutorial.step != step; i++)
			Host.frames(game, 1);
		assertEquals(step, Tutorial.step);
	}
}
