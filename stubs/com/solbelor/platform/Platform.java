// Plain stand-in for the maker's sign-in and analytics service: login reports finished at once
// (no real account); the other calls do nothing.
package com.solbelor.platform;

import android.app.Activity;
import android.content.Context;

public class Platform {

	public static void login(Activity activity, LoginListener listener) {
		if (listener != null) {
			listener.onLoginFinished();
		}
	}

	public static void disable() {
	}

	public static void register(Context context, String key, String secret) {
	}

	public static void init(Context context, String id, String secret, String channel) {
	}

	public static void start() {
	}

	public static void onStart(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}
}
