/*
 * Plays a normal round until the distance passes the first total-run goal, and checks the popup's
 * title and drawn cup. It then pauses, makes the manager load again, and opens the achievement
 * list from the start screen. There it checks that every title is listed once and that only the
 * one unlocked has the full cup.
 */
package com.solbelor.NinjaRunDeluxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ListActivity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solbelor.NinjaRunDeluxe.achievement.AchievementManager;
import com.solbelor.NinjaRunDeluxe.obj.Score;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

/** Job 8: achievements unlock in a normal round, are kept, and are listed. */
@RunWith(RobolectricTestRunner.class)
public class AchievementTest {
	/**
	 * Exact pixel colours of the unlocked and locked cup images; single pixels are compared
	 * against them in the popup and in each list row.
	 */
	private static final int CUP = Color.rgb(255, 179, 0);
	private static final int EMPTY_CUP = Color.rgb(176, 176, 176);

	@Before
	public void setUp() {
		Host.setUp();
		Host.freshAchievements();
	}

	@Test
	public void anUnlockPopsUpItsTitleIsKeptOverAPauseAndShowsAFullCupInTheList() throws Exception {
		NinjaRunActivity game = Host.round();
		String traveller = game.getString(R.string.achi_title_total_run_1);
		// Starting 0.8 short of 3000 lets the 40 frames carry the distance past it, and the test
		// expects that crossing to unlock the traveller title.
		Score.distance = 3000 - 0.8;
		Bitmap screen = Host.frames(game, 40);
		Object popup = Host.field(Host.loop(game), "popup");
		assertEquals("the popup carries the title", traveller, Host.field(popup, "message"));
		int y = Host.field(popup, "y");
		// The cup is sampled 30 pixels below the popup's top at x 130, and the title must leave
		// more than 20 white pixels in the band to its right.
		assertEquals("its cup is drawn", CUP, screen.getPixel(130, y + 30));
		assertTrue("its title is drawn", Host.count(screen, new Rect(200, y + 6, 400, y + 30), Color.WHITE) > 20);

		ShadowInstrumentation.getInstrumentation().callActivityOnPause(game);
		// Cleared so the list reads what the pause saved rather than what is still held in memory.
		AchievementManager.initialized = false;
		Activity start = Host.next(Host.launch());
		Host.tap(start.findViewById(R.id.achievementBtn));
		ListActivity list = (ListActivity) Host.next(start);
		ListAdapter rows = list.getListAdapter();

		Set<String> titles = new HashSet<>();
		// Every achi_title_ string except the _desc ones must appear as exactly one row; the
		// remove below fails on a duplicate or an unknown title.
		for (Field f : R.string.class.getFields())
			if (f.getName().startsWith("achi_title_") && !f.getName().endsWith("_desc"))
				titles.add(list.getString(f.getInt(null)));
		assertEquals(titles.size(), rows.getCount());
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getView(i, null, list.getListView());
			String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
			assertTrue(title, titles.remove(title));
			Bitmap cup = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.flag)).getDrawable()).getBitmap();
			// Only the title unlocked in this round shows the full cup; every other row shows the
			// empty one.
			assertEquals(title, title.equals(traveller) ? CUP : EMPTY_CUP, cup.getPixel(30, 30));
		}
	}
}
