// Plain stand-in for the maker's leaderboard server: no server; submitted scores are kept per
// package on this device (SharedPreferences), and the answer is the score's rank among them.
package com.solbelor.gamebox;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameBox {

	private static final String STORE = "com.solbelor.gamebox.scores";

	public GameBox(Activity activity) {
	}

	public void submitScore(Activity activity, int score) {
		Handler handler = activity instanceof ScoreHandlerProvider
				? ((ScoreHandlerProvider) activity).getScoreHandler() : null;
		int rank;
		try {
			String packageName = activity.getPackageName();
			List<Integer> scores = loadScores(activity, packageName);
			rank = 1;
			for (int s : scores) {
				if (s > score) {
					rank++;
				}
			}
			scores.add(score);
			if (!saveScores(activity, packageName, scores)) {
				rank = -1;
			}
		} catch (RuntimeException e) {
			rank = -1;
		}
		if (handler != null) {
			if (rank > 0) {
				handler.obtainMessage(999, Integer.valueOf(rank)).sendToTarget();
			} else {
				handler.sendEmptyMessage(998);
			}
		}
	}

	/** The kept scores of the package, best first. */
	static List<Integer> loadScores(Context context, String packageName) {
		List<Integer> scores = new ArrayList<Integer>();
		String kept = context.getSharedPreferences(STORE, Context.MODE_PRIVATE)
				.getString(packageName, "");
		for (String s : kept.split(",")) {
			if (s.length() > 0) {
				scores.add(Integer.valueOf(s));
			}
		}
		Collections.sort(scores, Collections.reverseOrder());
		return scores;
	}

	private static boolean saveScores(Context context, String packageName, List<Integer> scores) {
		StringBuilder kept = new StringBuilder();
		for (int s : scores) {
			if (kept.length() > 0) {
				kept.append(',');
			}
			kept.append(s);
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(STORE,
				Context.MODE_PRIVATE).edit();
		return editor.putString(packageName, kept.toString()).commit();
	}
}
