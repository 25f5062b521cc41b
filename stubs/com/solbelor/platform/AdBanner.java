// Plain stand-in for the maker's ad banner: loads no ad; show and hide only show and hide the
// wrapper view.
package com.solbelor.platform;

import android.app.Activity;
import android.view.View;

public class AdBanner {

	private final int wrapperId;
	private View wrapper;

	public AdBanner(Activity activity, int wrapperId) {
		this.wrapperId = wrapperId;
	}

	public void attach(Activity activity) {
		wrapper = activity.findViewById(wrapperId);
	}

	public void show() {
		if (wrapper != null) {
			wrapper.setVisibility(View.VISIBLE);
		}
	}

	public void hide() {
		if (wrapper != null) {
			wrapper.setVisibility(View.GONE);
		}
	}
}
