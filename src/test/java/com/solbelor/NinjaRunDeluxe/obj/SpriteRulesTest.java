/*
 * Checks two sprites' animation timing against what they draw. A Spiker killed by a dart draws its
 * kill effect for ten draws, then draws nothing. A Chaser follows the position passed to update
 * while its launch plays, then flies left on its own.
 */
package com.solbelor.NinjaRunDeluxe.obj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.Host;
import com.solbelor.NinjaRunDeluxe.enemy.Chaser;
import com.solbelor.NinjaRunDeluxe.graphics.GameImages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the game's sprites do as their animations run. */
@RunWith(RobolectricTestRunner.class)
public class SpriteRulesTest {
	@Before
	public void setUp() throws Exception {
		Host.setUp();
		Host.round();
	}

	@Test
	public void aKillEffectShowsItsFramesOnceThenStopsDrawing() {
		Spiker enemy = new Spiker(null);
		enemy.setPosition(200, 200);
		enemy.activate();
		Shuriken dart = new Shuriken();
		dart.setPosition(210, 210);
		dart.activate();
		enemy.checkCollision(dart);
		assertFalse(enemy.isActive());
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < 20; i++) {
			Bitmap layer = Bitmap.createBitmap(GameImages.screenWidth, GameImages.screenHeight, Bitmap.Config.ARGB_8888);
			enemy.draw(new Canvas(layer));
			// Each draw goes to a fresh layer, so a # marks a draw showing at least one pixel of
			// the effect's red, and a dot marks a draw with none.
			shown.append(Host.count(layer, new Rect(0, 0, 854, 480), Color.rgb(224, 16, 16)) > 0 ? '#' : '.');
		}
		assertEquals("##########..........", shown.toString());
	}

	@Test
	public void theChaserFollowsTheBossWhileItsLaunchPlaysThenFliesLeft() {
		Chaser chaser = new Chaser();
		chaser.place(500, 200);
		chaser.activate();
		Canvas canvas = new Canvas(Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888));
		// The launch: 4 frames of 4 ticks, played 3 times.
		for (int i = 0; i < 48; i++) {
			chaser.update(500 - i, 200 + i);
			assertEquals(500 - i, chaser.getBounds().left);
			assertEquals(200 + i, chaser.getBounds().top);
			chaser.draw(canvas);
		}
		// After the launch the chaser keeps the y of update 47, 200 + 47 = 247, and moves 10
		// pixels left per update from x = 453 until it deactivates, ignoring the position passed
		// in.
		for (int x = 453 - 10; chaser.active; x -= 10) {
			chaser.update(500, 200);
			if (chaser.active) {
				assertEquals(x, chaser.getBounds().left);
				assertEquals(247, chaser.getBounds().top);
			}
			chaser.draw(canvas);
		}
		assertFalse(chaser.active);
	}
}
