// Replacement of the maker's engine library com.solbelor.age: a small working stand-in written
// for this project. One frame of an animation: a bitmap shown for a number of ticks.
package com.solbelor.age.animation;

import android.graphics.Bitmap;

public class AnimationFrame {

	public final Bitmap bitmap;

	/** How many draws (ticks) the frame stays on screen, at least one. */
	public final int ticks;

	public AnimationFrame(Bitmap bitmap, int ticks) {
		this.bitmap = bitmap;
		this.ticks = Math.max(1, ticks);
	}
}
