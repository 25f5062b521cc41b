// Small working replacement for the maker's UI helper: shows a message to the player as a Toast.
package com.solbelor.util;

import android.app.Activity;
import android.widget.Toast;

public class UiUtil {

	public static void showMessage(Activity activity, String text) {
		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
	}

	public static void showMessageRes(Activity activity, int stringId) {
		Toast.makeText(activity, stringId, Toast.LENGTH_LONG).show();
	}
}
