/*
 * Holds an ordered chain of achievements where only the item at currentLevel is tested. Each
 * advance passes progress to that item, and on unlock queues the level for saving, notifies the
 * listener and moves on. The call after the last unlock marks the group completed.
 */
package com.solbelor.NinjaRunDeluxe.achievement;

import android.content.Context;

import java.util.ArrayList;

public class AchievementGroup {
	private int currentLevel = 0;
	private String name = "";
	public boolean completed = false;
	private ArrayList<Achievement> items = new ArrayList<Achievement>();
	private AchievementListener listener = null;

	public AchievementGroup(int level, String name, Context context) {
		// The saved record is the index of the last unlocked item, so adding one gives the
		// unlocked count: -1 gives 0, and a record of 1 gives 2, which makes addItem pre-unlock
		// the first two items.
		currentLevel = level + 1;
		this.name = name;
	}

	public void setListener(AchievementListener listener) {
		this.listener = listener;
	}

	public void addItem(Achievement item) {
		items.add(item);
		// items up to the saved level are already unlocked
		if (items.size() <= currentLevel) {
			item.unlocked = true;
		}
	}

	public void advance(int progress) {
		// A fully restored group also reaches this branch on its first advance, so it is counted
		// in achievedCount exactly once.
		if (currentLevel == items.size() && !completed) {
			completed = true;
			AchievementManager.achievedCount++;
		} else if (!completed) {
			Achievement current = items.get(currentLevel);
			if (current instanceof CountAchievement) {
				((CountAchievement) current).progress = progress;
			}
			if (current.refresh()) {
				AchievementManager.queueStat(name, currentLevel);
				if (listener != null) {
					listener.onUnlocked(current);
				}
				currentLevel++;
			}
		}
	}

	public ArrayList<Achievement> getItems() {
		return items;
	}
}
