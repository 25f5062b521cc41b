/*
 * Checks the ninja's lives, recovery and pickups on the round's player by calling its methods
 * directly. hit collides the ninja with a copy of its own bounds, while extraLife and dartFood put
 * a pickup over the ninja and collect it. The ninja starts with three lives, is safe for 20
 * updates after each hit, ends the round at zero lives and holds at most five.
 */
package com.solbelor.NinjaRunDeluxe.obj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.Host;
import com.solbelor.NinjaRunDeluxe.graphics.GameImages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ninja's lives, its recovery after a hit, and the pickups. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {
	private NinjaPlayer ninja;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		ninja = Host.world(Host.round()).player;
	}

	@Test
	public void aHitCostsALifeThenTwentyUpdatesOfSafetyAndPickupsGiveLivesUpToFive() {
		hit();
		assertEquals(2, ninja.lives);
		// After 19 updates the ninja is still recovering and ignores the hit; the twentieth update
		// ends recovery.
		updates(19);
		hit();
		assertEquals("still recovering", 2, ninja.lives);
		updates(1);
		hit();
		assertEquals(1, ninja.lives);
		updates(20);
		assertFalse(GameImages.roundOver);
		hit();
		assertEquals(0, ninja.lives);
		assertTrue("the last life ends the round", GameImages.roundOver);

		ninja.lives = 4;
		extraLife();
		assertEquals(5, ninja.lives);
		extraLife();
		assertEquals(5, ninja.lives);
		assertFalse("the pickup is taken", ObstacleManager.isLifeActive);
	}

	@Test
	public void threeDartFoodsInARowTurnTheNinjaIntoTheDartAndAHitBreaksTheRow() {
		dartFood();
		dartFood();
		// The hit breaks the row, so the next two foods make a count of 2, not 4, and only the
		// third turns the ninja into the dart.
		hit();
		dartFood();
		dartFood();
		assertEquals(2, ninja.comboCount);
		assertTrue(ninja.state != 5);
		dartFood();
		assertEquals("the dart form", 5, ninja.state);
		assertEquals(0, ninja.comboCount);
	}

	private void hit() {
		ninja.checkRectCollision(new Rect(ninja.getBounds()));
	}

	private void updates(int n) {
		for (int i = 0; i < n; i++)
			ninja.update();
	}

	private void extraLife() {
		ObstacleManager.isLifeActive = true;
		ObstacleManager.lifeRect.set(ninja.getBounds());
		ninja.collectLife();
	}

	private void dartFood() {
		ObstacleManager.isCoinActive = true;
		Rect body = ninja.getBounds();
		// Shifts the screen position by bg1Height minus cameraSrc.bottom, the offset the test
		// expects between the coin's start and the screen, so the coin lands 20 pixels below the
		// ninja's top.
		ObstacleManager.coin.setStart(body.left, body.top + 20 - (Scenery.bg1Height - Scenery.cameraSrc.bottom));
		ninja.collectCoin();
		assertFalse("the dart food is eaten", ObstacleManager.isCoinActive);
	}
}
