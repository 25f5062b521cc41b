/*
 * Lists every achievement from AchievementManager through an AchievementAdapter, and has that
 * adapter recycle its bitmaps when the activity is destroyed.
 */
package com.solbelor.NinjaRunDeluxe;

import android.os.Bundle;

import com.solbelor.NinjaRunDeluxe.achievement.AchievementManager;
import com.solbelor.NinjaRunDeluxe.achievementui.AchievementAdapter;
import com.solbelor.imagelazyload.ListImageActivity;

public class AchievementActivity extends ListImageActivity {
	AchievementAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.achievement);
		setupAdapter();
	}

	private void setupAdapter() {
		adapter = new AchievementAdapter(this,
				AchievementManager.getAllAchievements(this));
		setListAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The adapter is always assigned in onCreate, so it is set by the time its bitmaps are
		// freed here.
		adapter.recycleBitmaps();
	}
}
