// Replacement of the maker's engine library com.solbelor.age: a small working stand-in written
// for this project. Builds animation frames from bitmaps or from a strip in the resources.
package com.solbelor.age.animation;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.solbelor.age.graphics.DrawHelper;

public class FrameLoader {

	/** One frame per bitmap, each shown for ticks draws. */
	public static AnimationFrame[] createFrames(Bitmap[] bitmaps, int ticks) {
		AnimationFrame[] frames = new AnimationFrame[bitmaps.length];
		for (int i = 0; i < bitmaps.length; i++) {
			frames[i] = new AnimationFrame(bitmaps[i], ticks);
		}
		return frames;
	}

	/**
	 * Cuts count frames of frameWidth (and the strip's height) from a one-row strip, from frame
	 * index start on.
	 */
	public static AnimationFrame[] loadFrames(Resources res, int id, int frameWidth, int start, int count, int ticks) {
		return loadScaledFrames(res, id, frameWidth, start, count, ticks, 1.0F, 1.0F);
	}

	/** As loadFrames, each frame then scaled by sx and sy. */
	public static AnimationFrame[] loadScaledFrames(Resources res, int id, int frameWidth, int start, int count, int ticks,
			float sx, float sy) {
		Bitmap strip = DrawHelper.loadBitmap(null, id, res);
		int height = strip.getHeight();
		Bitmap[] cut = DrawHelper.splitFrames(strip, 1, count, start * frameWidth, 0, frameWidth, height, count);
		DrawHelper.recycleBitmap(strip);
		return createFrames(DrawHelper.scaleBitmaps(cut, frameWidth, height, sx, sy), ticks);
	}
}
