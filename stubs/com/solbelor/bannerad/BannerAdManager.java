// Plain stand-in for the maker's ad service: shows no ads. The exit dialog is a plain dialog on
// the activity given to init whose confirm button calls onExit.
package com.solbelor.bannerad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class BannerAdManager {

	private static WeakReference<Activity> activityRef;

	public static void init(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}

	public static void showBanner(Activity activity) {
		// No ads.
	}

	public static void showSplash(Context context) {
		// No ads.
	}

	public static void hide() {
		// No ads.
	}

	public static void showExitDialog(final ExitListener listener) {
		Activity activity = activityRef == null ? null : activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setMessage("Exit the game?")
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								listener.onExit();
							}
						})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
