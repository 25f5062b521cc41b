// Small working replacement for the maker's preferences helper: reads and writes ints and
// booleans in the app's default SharedPreferences, the one store every caller shares.
package com.solbelor.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

	private static SharedPreferences prefs(Context context) {
		// The file name Android uses for an app's default preferences.
		return context.getSharedPreferences(context.getPackageName() + "_preferences",
				Context.MODE_PRIVATE);
	}

	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void saveInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}
}
