/*
 * Builds obstacles with the game's art at 20000 and 100000 metres. Over 300 random starts at each
 * distance, active enemies and any bar must stay between startX and endX, and bars must appear
 * more than 20 times in all. The test then restarts the obstacle until a bar shows and follows
 * that bar through 2 × full updates, where full is daoBitmap's height.
 */
package com.solbelor.NinjaRunDeluxe.obj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.Host;
import com.solbelor.NinjaRunDeluxe.graphics.GameImages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Obstacles made with the shipped art: their random bar and enemies. */
@RunWith(RobolectricTestRunner.class)
public class ObstacleRulesTest {
	@Before
	public void setUp() throws Exception {
		Host.setUp();
		Host.round();
	}

	@Test
	public void barsAndEnemiesStayOnTheirObstacleAndTheBarRisesAndSinks() {
		Obstacle obstacle = new Obstacle();
		int bars = 0;
		for (double metres : new double[] {20000, 100000}) {
			Score.distance = metres;
			for (int i = 0; i < 300; i++) {
				obstacle.reset();
				obstacle.start();
				for (Spiker enemy : obstacle.enemies)
					if (enemy.isActive())
						assertTrue(enemy.getBounds().left >= obstacle.startX && enemy.getBounds().left < obstacle.endX);
				obstacle.update();
				if (obstacle.barActive) {
					bars++;
					assertTrue(obstacle.bounds.left >= obstacle.startX && obstacle.bounds.right <= obstacle.endX);
				}
			}
		}
		assertTrue(bars > 20);

		int full = GameImages.daoBitmap.getHeight();
		do {
			obstacle.reset();
			obstacle.start();
		} while (!obstacle.barActive);
		for (int i = 1; i <= 2 * full; i++) {
			obstacle.update();
			// The bar rises one pixel per update up to the blade's full height, then sinks one per
			// update. With a 40-pixel blade, update 50 expects 2 × 40 − 50 = 30.
			assertEquals("bar height at update " + i, i <= full ? i : 2 * full - i, obstacle.baseY - obstacle.bounds.top);
			if (i == full) {
				Bitmap drawn = Bitmap.createBitmap(obstacle.endX, obstacle.bounds.bottom, Bitmap.Config.ARGB_8888);
				obstacle.draw(new Canvas(drawn));
				// At full height, the area one bar-width right of the bounds must hold no pixel of
				// the blade's top-left colour, so no drawn blade lies outside the hitbox.
				Rect pastBar = new Rect(obstacle.bounds);
				pastBar.offset(pastBar.width(), 0);
				assertEquals("no blade is drawn past the bounds that hurt", 0,
						Host.count(drawn, pastBar, GameImages.daoBitmap.getPixel(0, 0)));
			}
		}
	}
}
