/*
 * A rope drawn from the ninja's right edge up to a top edge taken from the camera offset and
 * Platform.tileHeight, scrolling left with the level. attach sizes it from the ninja's bounds and
 * picks a segment count. update slides the right end left by scrollSpeed and gets the spacing from
 * two native methods, and draw tiles ropeBitmap using that spacing. The library providing the
 * native methods must be loaded before update runs on an attached rope, or the call throws
 * UnsatisfiedLinkError.
 */
package com.solbelor.NinjaRunDeluxe.obj;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.age.graphics.DrawHelper;

public class Rope {
	private Rect bounds = new Rect();
	private boolean attached;

	private int segmentCount;
	private int segmentSpacingX;
	private int segmentSpacingY;
	private int length;

	public Rope() {
		reset();
	}

	public void reset() {
		attached = false;
		bounds.setEmpty();
		segmentCount = 2;
		segmentSpacingX = 0;
		segmentSpacingY = 0;
		length = 30;
	}

	/**
	 * Stores the remainder, not the argument; for example, setLength(40, 100) gives a length of
	 * 60.
	 */
	public void setLength(int length, int max) {
		this.length = max - length;
	}

	public void attach(NinjaPlayer ninja) {
		attached = true;
		bounds.left = ninja.getBounds().right;
		bounds.right = bounds.left + length;
		bounds.bottom = ninja.getBounds().top;
		bounds.top = Scenery.bg1Height - 15 - Scenery.cameraSrc.bottom + Platform.tileHeight;
		// One segment per 10 px of height, with at least 2. For example, a height of 85 gives 8
		// segments, and length 30 gives a spacing of (30 - 10) / 7 = 2.
		segmentCount = (bounds.bottom - bounds.top) / 10;

		if (segmentCount < 2) {
			segmentCount = 2;
		}

		// Because segmentCount is at least 2, segmentCount - 1 is never zero here.
		segmentSpacingX = ((bounds.right - bounds.left) - 10) / (segmentCount - 1);
		segmentSpacingY = 0;
	}

	public void update(NinjaPlayer ninja) {
		if (attached) {
			bounds.right -= Obstacle.scrollSpeed;
			bounds.bottom = ninja.getBounds().top;
			bounds.top = Scenery.bg1Height - 15 - Scenery.cameraSrc.bottom + Platform.tileHeight;
			segmentSpacingX = jniCaculateX(bounds.right, bounds.left, segmentCount);
			segmentSpacingY = jniCaculateY(bounds.bottom, bounds.top, segmentCount);
		}
	}

	private native int jniCaculateX(int rightValue, int leftValue, int count);
	private native int jniCaculateY(int bottomValue, int topValue, int count);

	public void draw(Canvas canvas) {
		if (attached) {
			for (int i = 0; i < segmentCount - 1; i++) {
				DrawHelper.drawBitmap(canvas, GameImages.ropeBitmap, bounds.left + segmentSpacingX * i,
						bounds.bottom - 10 - ((segmentSpacingY + 10) * i), null);
				DrawHelper.drawBitmap(canvas, GameImages.ropeFBitmap, bounds.right - GameImages.ropeFBitmap.getWidth(), bounds.top, null);
			}
		} else {
			return;
		}
	}

}
