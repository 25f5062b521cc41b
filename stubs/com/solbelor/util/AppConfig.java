// Small working replacement for the maker's build settings, in their plainest form: not ad-free,
// platform enabled, and a default channel and market.
package com.solbelor.util;

public class AppConfig {

	public static boolean isAdFree() {
		return false;
	}

	public static boolean isPlatformEnabled() {
		return true;
	}

	public static String getChannel() {
		return "default";
	}

	public static String getMarket() {
		return "default";
	}
}
