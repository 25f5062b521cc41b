/*
 * Checks Button2's arm-and-click rule directly, and the game's tap-or-swipe rule through the
 * surface. A button arms on a down inside its bounds and clicks on the next up, wherever it lands.
 * A move of more than 20 pixels right dashes, more than 20 left ends the dash, and 20 or less
 * either way jumps.
 */
package com.solbelor.NinjaRunDeluxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.solbelor.NinjaRunDeluxe.obj.NinjaPlayer;
import com.solbelor.NinjaRunDeluxe.ui.Button2;
import com.solbelor.NinjaRunDeluxe.ui.Callback;
import com.solbelor.NinjaRunDeluxe.ui.ResultScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-game touches: Button2 and the tap or swipe of ResultScreen. */
@RunWith(RobolectricTestRunner.class)
public class TouchRulesTest {
	/**
	 * Counts listener calls across the whole first test.
	 */
	private int clicks;

	@Before
	public void setUp() {
		Host.setUp();
	}

	@Test
	public void aButtonArmsOnADownInsideAndClicksOnTheUp() {
		Button2 button = new Button2(null, null, new Rect(100, 100, 200, 150));
		button.setOnClickListener(new Callback() {
			@Override
			public void run() {
				clicks++;
			}
		});
		button.handleTouch(Host.event(MotionEvent.ACTION_DOWN, 150, 120));
		assertTrue(button.armed);
		assertEquals("pressed image", 1, button.state);
		assertEquals(0, clicks);
		// An up far outside the bounds still clicks, since only the down decides arming.
		button.handleTouch(Host.event(MotionEvent.ACTION_UP, 300, 300));
		assertEquals(1, clicks);
		assertFalse(button.armed);
		assertEquals(0, button.state);

		// The test expects a down at x 250, past the right edge, and one at x 100, on the left
		// edge, both to leave the button unarmed, so neither up clicks.
		for (int x : new int[] {250, 100}) {
			button.handleTouch(Host.event(MotionEvent.ACTION_DOWN, x, 120));
			assertFalse("a down at x " + x + " is outside", button.armed);
			button.handleTouch(Host.event(MotionEvent.ACTION_UP, 150, 120));
		}
		assertEquals(1, clicks);
	}

	@Test
	public void aMoveOfMoreThanTwentyPixelsIsASwipeAndLessIsATap() throws Exception {
		NinjaRunActivity game = Host.play();
		NinjaPlayer ninja = Host.world(game).player;
		Host.swipe(game, 300, 20);
		assertEquals("a tap jumps", 1, ninja.jumpCount);
		assertFalse(ninja.isDashing);
		Host.swipe(game, 300, 21);
		assertTrue("a swipe right dashes", ninja.isDashing);
		Host.swipe(game, 300, -20);
		assertEquals(2, ninja.jumpCount);
		assertTrue(ninja.isDashing);
		Host.swipe(game, 300, -21);
		assertFalse("a swipe left ends the dash", ninja.isDashing);
		assertEquals(2, ninja.jumpCount);
		// A dash is started and then ended by hand, so the dart press must not replay the last
		// swipe and start it again.
		Host.swipe(game, 300, 21);
		ninja.endDash();
		Host.press(game, ResultScreen.dartButton.bounds);
		assertFalse("the dart button's press repeats no earlier swipe", ninja.isDashing);
	}
}
