/*
 * Plays a normal round through real frames with the tutorial done, checking scrolling, distance,
 * drawing, darts, the rope, dashing and crows. Pixel checks compare rendered frames with fixed
 * colours: NINJA for the ninja's body, LIFE for each life icon and PAGE for the result page.
 * Obstacles and platforms are read from the spawner's private arrays through Host.field.
 */
package com.solbelor.NinjaRunDeluxe.obj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.Host;
import com.solbelor.NinjaRunDeluxe.NinjaRunActivity;
import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.NinjaRunDeluxe.ui.ResultScreen;

import java.util.ArrayDeque;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: a normal round, the tutorial done. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {
	private static final int NINJA = Color.rgb(31, 95, 255);
	private static final int LIFE = Color.rgb(229, 57, 53);
	private static final int PAGE = Color.rgb(243, 229, 192);

	private NinjaRunActivity game;
	private ObstacleSpawner world;
	private NinjaPlayer ninja;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		game = Host.round();
		world = Host.world(game);
		ninja = world.player;
	}

	@Test
	public void obstaclesScrollTheDistanceCountsAndAGapEndsTheRound() throws Exception {
		Bitmap screen = Host.frames(game, 60);
		// Sixty frames at 0.8 metres each give 48 metres.
		assertEquals(60 * 0.8, Score.distance, 1e-6);
		Rect body = ninja.getBounds();
		assertEquals("the ninja is drawn", NINJA, screen.getPixel(body.left + 50, body.bottom - 10));
		for (int i = 0; i < 4; i++)
			assertEquals("three lives are drawn", i < 3, screen.getPixel(22 + 25 * i, 17) == LIFE);

		Obstacle[] obstacles = Host.field(world, "obstacles");
		Platform[] platforms = Host.field(world, "platforms");
		boolean spawned = false;
		for (int i = 0; i < 4; i++)
			spawned |= obstacles[i].visible && obstacles[i].startX > body.right
					|| platforms[i].active && platforms[i].bounds.left > body.right;
		assertTrue("the next obstacle came in from the right", spawned);
		int end = obstacles[0].endX;
		Host.frames(game, 1);
		// One frame moves the ground 8 pixels to the left.
		assertEquals("the ground scrolls", end - 8, obstacles[0].endX);

		// With no input the ninja reaches a gap; up to 300 frames wait for screenState 2, the
		// result screen.
		for (int i = 0; i < 300 && GameImages.screenState != 2; i++)
			Host.frames(game, 1);
		assertEquals("the round is over", 2, GameImages.screenState);
		assertTrue("the ninja fell out of sight", body.top > GameImages.screenHeight);
		assertEquals("the result page shows", PAGE, Host.frames(game, 1).getPixel(5, 5));
	}

	@Test
	public void aDartKillsTheEnemiesInItsWayAndAnEnemyMetCostsALife() throws Exception {
		landed();
		Obstacle ground = ((Obstacle[]) Host.field(world, "obstacles"))[0];
		// Two enemies, at x 250 and 330 on the first ground obstacle, lie in the dart's path; one
		// dart must kill both without costing a life.
		Spiker first = enemy(ground, 0, 250);
		Spiker second = enemy(ground, 1, 330);
		Host.press(game, ResultScreen.dartButton.bounds);
		for (int i = 0; i < 30 && (first.isActive() || second.isActive()); i++)
			Host.frames(game, 1);
		assertFalse(first.isActive() || second.isActive());
		assertEquals("enemies killed", 2, GameImages.totalKill);
		assertEquals("kills by one dart", 2, GameImages.dartKill);
		assertEquals(3, ninja.lives);

		// Waits until the first dart is gone so it cannot kill the next enemy, which is placed at
		// 150 for the ninja to meet.
		for (int i = 0; i < 60 && ninja.shurikens[0].isActive(); i++)
			Host.frames(game, 1);

		enemy(ground, 0, 150);
		for (int i = 0; i < 40 && ninja.lives == 3; i++)
			Host.frames(game, 1);
		assertEquals(2, ninja.lives);
	}

	@Test
	public void theRopeSpansFromTheNinjaToTheBambooPlatformAsTheNinjaSwings() throws Exception {
		landed();
		// Slot 3 is used as the bamboo platform; frames run until its left edge is within 130
		// pixels of the ninja's right edge.
		Platform bamboo = ((Platform[]) Host.field(world, "platforms"))[3];
		bamboo.spawn();
		bamboo.activate();
		for (int i = 0; i < 100 && bamboo.bounds.left - ninja.getBounds().right > 130; i++)
			Host.frames(game, 1);
		Host.tap(game, 400, 200);
		for (int i = 0; i < 40 && !(ninja.isBelowPlatform && ninja.state == 2); i++)
			Host.frames(game, 1);
		// The second tap comes once the ninja is under the platform in state 2; state 4 then lasts
		// while the ninja hangs, and each such frame must show an unbroken rope.
		Host.tap(game, 400, 200);
		int swings = 0;
		for (; ninja.state == 4; swings++) {
			Bitmap screen = Host.frames(game, 1);
			// The state is checked again because the frame just drawn may have ended the swing.
			if (ninja.state == 4)
				assertTrue("rope unbroken at swing " + swings,
						reaches(screen, ninja.getBounds(), bamboo.bounds.bottom));
		}
		assertTrue("the ninja hung on the rope", swings > 5);
	}

	@Test
	public void dashingSpeedsUpAndLeavesAfterimages() throws Exception {
		landed();
		assertEquals(0, afterimages());
		Host.swipe(game, 300, 60);
		double start = Score.distance;
		Host.frames(game, 10);
		// A dash covers 2.0 metres a frame, so ten frames add 20.
		assertEquals(10 * 2.0, Score.distance - start, 1e-6);
		assertTrue(afterimages() > 100);
		Host.swipe(game, 300, -60);
		Host.frames(game, 1);
		assertEquals(0, afterimages());
	}

	@Test
	public void crowsComeOnlyPastAThousandMetres() throws Exception {
		// No crow may come at 1000 metres within 400 frames; at 1001 metres one must come within
		// 2000.
		runAt(1000, 400);
		assertFalse(world.crow.isActive());
		runAt(1001, 2000);
		assertTrue(world.crow.isActive());
	}

	/** Runs frames with the distance held, trying again whenever the round ends, until a crow. */
	private void runAt(double metres, int n) throws Exception {
		for (int i = 0; i < n && !world.crow.isActive(); i++) {
			if (GameImages.screenState == 2)
				Host.press(game, ResultScreen.tryButton.bounds);
			// The distance is set 0.8 short because each frame adds 0.8, so 1001 − 0.8 = 1000.2
			// ends the frame at 1001.
			Score.distance = metres - 0.8;
			Host.frames(game, 1);
		}
	}

	/** Translucent ninja-coloured pixels left of the ninja, drawn by the ninja alone. */
	private int afterimages() {
		Bitmap layer = Bitmap.createBitmap(GameImages.screenWidth, GameImages.screenHeight, Bitmap.Config.ARGB_8888);
		ninja.draw(new Canvas(layer));
		int n = 0;
		for (int y = 0; y < layer.getHeight(); y++)
			for (int x = 0; x < ninja.getBounds().left; x++) {
				int c = layer.getPixel(x, y);
				// A pixel counts when it is partly transparent and its blue exceeds its red by
				// over 100, as NINJA (31, 95, 255) does.
				n += Color.alpha(c) > 0 && Color.alpha(c) < 255 && Color.blue(c) > Color.red(c) + 100 ? 1 : 0;
			}
		return n;
	}

	/** Whether the rope's pixels run unbroken from above the ninja's head to the platform. */
	private static boolean reaches(Bitmap screen, Rect body, int platformBottom) {
		// Flood fill over rope-coloured pixels, seeded in a band 10 pixels tall above the head,
		// from 4 pixels left to 11 right of the body's right edge.
		boolean[][] seen = new boolean[screen.getWidth()][screen.getHeight()];
		ArrayDeque<int[]> todo = new ArrayDeque<>();
		for (int y = body.top - 10; y < body.top; y++)
			for (int x = body.right - 4; x < body.right + 12; x++)
				if (rope(screen, x, y))
					todo.add(new int[] {x, y});
		while (!todo.isEmpty()) {
			int[] p = todo.poll();
			if (p[1] <= platformBottom)
				return true;
			// Neighbours up to 6 pixels away are joined, so gaps of up to five pixels do not break
			// the rope; the search stays above the head.
			for (int dy = -6; dy <= 6; dy++)
				for (int dx = -6; dx <= 6; dx++) {
					int x = p[0] + dx, y = p[1] + dy;
					if (x >= 0 && y >= 0 && x < screen.getWidth() && y < body.top && !seen[x][y] && rope(screen, x, y)) {
						seen[x][y] = true;
						todo.add(new int[] {x, y});
					}
				}
		}
		return false;
	}

	private static boolean rope(Bitmap screen, int x, int y) {
		int c = screen.getPixel(x, y);
		return near(c, 139, 90, 43) || near(c, 93, 58, 26);
	}

	private static boolean near(int c, int r, int g, int b) {
		// Sums the channel differences: (141, 90, 43) against (139, 90, 43) gives 2, under 12.
		return Math.abs(Color.red(c) - r) + Math.abs(Color.green(c) - g) + Math.abs(Color.blue(c) - b) < 12;
	}

	private void landed() throws Exception {
		for (int i = 0; i < 60 && ninja.state != 0; i++)
			Host.frames(game, 1);
		assertEquals(0, ninja.state);
	}

	private static Spiker enemy(Obstacle ground, int slot, int x) {
		Spiker enemy = ground.enemies[slot];
		enemy.spawnAbove(ground);
		// Only x is changed, so the enemy keeps the height that spawnAbove gave it.
		enemy.setPosition(x, enemy.getBounds().top);
		enemy.activate();
		return enemy;
	}
}
