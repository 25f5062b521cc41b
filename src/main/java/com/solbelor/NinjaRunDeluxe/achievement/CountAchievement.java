/*
 * Unlocks once the latest progress value reaches or passes goal.
 */
package com.solbelor.NinjaRunDeluxe.achievement;

public class CountAchievement extends Achievement {
	public int progress = 0;
	public int goal = 0;

	@Override
	public boolean checkUnlocked() {
		return progress >= goal;
	}
}
