// Plain stand-in for the maker's leaderboard service settings: silent mode is off.
package com.solbelor.gamebox;

public class GameBoxSettings {
	public static boolean silentMode = false;
}
