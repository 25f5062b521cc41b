// Plain stand-in for the maker's leaderboard service: an activity that receives the submit answer
// (what 999 with the rank as an Integer, or 998 on failure) through this handler.
package com.solbelor.gamebox;

import android.os.Handler;

public interface ScoreHandlerProvider {
	Handler getScoreHandler();
}
