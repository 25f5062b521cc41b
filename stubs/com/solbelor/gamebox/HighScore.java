// Plain stand-in for the maker's leaderboard screen: lists the scores kept on this device for the
// package given in the extra "package_name", best first. Its views are built in code.
package com.solbelor.gamebox;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

public class HighScore extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String packageName = getIntent().getStringExtra("package_name");
		if (packageName == null) {
			packageName = getPackageName();
		}
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setPadding(24, 24, 24, 24);
		TextView title = new TextView(this);
		title.setText("High scores");
		title.setTextSize(24);
		list.addView(title);
		List<Integer> scores = GameBox.loadScores(this, packageName);
		if (scores.isEmpty()) {
			TextView none = new TextView(this);
			none.setText("No scores yet");
			list.addView(none);
		}
		for (int i = 0; i < scores.size(); i++) {
			TextView row = new TextView(this);
			row.setText((i + 1) + ". " + scores.get(i));
			row.setTextSize(18);
			list.addView(row);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		setContentView(scroll);
	}
}
