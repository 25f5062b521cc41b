package com.solbelor.NinjaRunDeluxe.achievement;

/**
 * Told by an AchievementGroup each time one of its achievements unlocks.
 */
public interface AchievementListener {
	public void onUnlocked(Achievement achievement);
}
