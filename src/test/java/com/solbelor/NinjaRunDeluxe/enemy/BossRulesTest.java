/*
 * Checks the boss's spawn thresholds, hit counts and hit animation by driving a fresh Boss
 * directly once a round is set up. arrive sets Score.distance to a threshold, where nextSpawnScore
 * must not move, then one metre past it, where the boss must come and the next threshold be set.
 * hitsToDefeat hits until GameImages.totalBossesKill rises, capped at 100 hits. animation reads
 * the private currentAnimation field of Boss's superclass by reflection.
 */
package com.solbelor.NinjaRunDeluxe.enemy;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.Host;
import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.NinjaRunDeluxe.obj.Score;
import com.solbelor.NinjaRunDeluxe.obj.Shuriken;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The boss: when it comes, how many hits it takes, and its hit animation. */
@RunWith(RobolectricTestRunner.class)
public class BossRulesTest {
	private Boss boss;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		Host.round();
		boss = new Boss();
	}

	@Test
	public void theBossComesPast5000Then10000Then20000MetresAndTakes15Then20Hits() {
		arrive(5000);
		assertEquals(10000, boss.nextSpawnScore);
		assertEquals(15, hitsToDefeat());
		arrive(10000);
		assertEquals(20000, boss.nextSpawnScore);
		assertEquals(20, hitsToDefeat());
		arrive(20000);
		assertEquals(30000, boss.nextSpawnScore);
	}

	@Test
	public void aHitPlaysTheHitAnimationThenTheBossGoesBackToItsLoop() throws Exception {
		arrive(5000);
		Canvas canvas = new Canvas(Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888));
		hit();
		// The hit animation (index 1) must last exactly six draws; after the sixth draw the boss
		// is back in its loop, index 0.
		for (int draw = 0; draw < 6; draw++) {
			assertEquals("hit animation at draw " + draw, 1, animation());
			boss.draw(canvas);
		}
		assertEquals("back to the loop", 0, animation());
		// Eight more hits make nine of the fifteen this boss takes, leaving six, which is under
		// half health. A hit then plays the hurt hit animation (4), followed by the hurt loop (3).
		for (int i = 0; i < 8; i++)
			hit();
		assertEquals("the hurt hit animation under half health", 4, animation());
		for (int draw = 0; draw < 6; draw++)
			boss.draw(canvas);
		assertEquals("the hurt loop", 3, animation());
	}

	/** Holds the distance just short of the threshold, then just past it. */
	private void arrive(int metres) {
		Score.distance = metres;
		boss.update();
		assertEquals("not yet at " + metres, metres, boss.nextSpawnScore);
		Score.distance = metres + 1;
		boss.update();
	}

	private int hitsToDefeat() {
		int defeated = GameImages.totalBossesKill;
		int hits = 0;
		while (GameImages.totalBossesKill == defeated && hits < 100) {
			hit();
			hits++;
		}
		return hits;
	}

	private void hit() {
		Rect body = boss.getBounds();
		Shuriken dart = new Shuriken();
		dart.setPosition(body.left + 10, body.top + 10);
		dart.activate();
		boss.onCollide(dart);
	}

	private int animation() throws Exception {
		Field current = boss.getClass().getSuperclass().getDeclaredField("currentAnimation");
		current.setAccessible(true);
		return current.getInt(boss);
	}
}
