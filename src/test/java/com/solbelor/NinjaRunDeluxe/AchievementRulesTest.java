/*
 * Hooks a listener that records each unlocked title into AchievementManager, starting from no
 * saved achievements. The test then calls onStatsChanged again and again with every stat far past
 * any goal, and checks, call by call, how many achievements unlock and how many groups count as
 * completed.
 */
package com.solbelor.NinjaRunDeluxe;

import static org.junit.Assert.assertEquals;

import com.solbelor.NinjaRunDeluxe.achievement.Achievement;
import com.solbelor.NinjaRunDeluxe.achievement.AchievementListener;
import com.solbelor.NinjaRunDeluxe.achievement.AchievementManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the achievement groups advance and complete, and the King of Ninjas after them. */
@RunWith(RobolectricTestRunner.class)
public class AchievementRulesTest {
	/**
	 * Titles reported since the last clear; it is emptied before each call, so its size is that
	 * call's unlocks.
	 */
	private final List<String> unlocked = new ArrayList<>();

	@Before
	public void setUp() {
		Host.freshAchievements();
		AchievementManager.init(Host.context());
		AchievementManager.setListenerAll(new AchievementListener() {
			@Override
			public void onUnlocked(Achievement achievement) {
				unlocked.add(achievement.title);
			}
		});
	}

	@Test
	public void eachGroupUnlocksOneLevelPerCallIsCountedOnceThenTheKingUnlocks() {
		// Groups of 4, 3, 4, 3, 3, 3, 3 and 4 levels, every goal far passed on every call.
		int[] unlocks = {8, 8, 8, 3, 1, 0, 0};
		// A group is counted one call after its last level unlocks. The five 3-level groups finish
		// on call 2 and show on call 3 (5). The three 4-level groups finish on call 3 and show on
		// call 4 (8). The King unlocks on call 4 and shows on call 5 (9).
		int[] completed = {0, 0, 0, 5, 8, 9, 9};
		for (int call = 0; call < unlocks.length; call++) {
			unlocked.clear();
			AchievementManager.onStatsChanged(99999, 99999, 99999, 99999, 99999, 99999, 99999, 99999);
			assertEquals("unlocks on call " + call, unlocks[call], unlocked.size());
			assertEquals("groups completed after call " + call, completed[call], AchievementManager.achievedCount);
			if (call == 4)
				assertEquals(Host.context().getString(R.string.achi_title_king_of_ninjia), unlocked.get(0));
		}
	}
}
