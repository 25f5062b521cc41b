/*
 * Models a rope that hangs from a block's right edge. attachTo sizes it and splits it into
 * segments. update follows the block's top and the scroll each frame. draw paints the segments in
 * a diagonal line plus an end piece at the top. Nothing is drawn until attachTo makes it active,
 * and reset makes it inactive again.
 */
package com.solbelor.NinjaRunDeluxe.jd.obj;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.jd.res.Images;
import com.solbelor.age.draw.Painter;

public class Rope {
	private boolean active;
	private int segmentCount;
	private int segmentGap;
	private int segmentOffset;
	private Rect bounds;
	private int width;

	public Rope() {
		bounds = new Rect();
		reset();
	}

	public final void reset() {
		active = false;
		bounds.setEmpty();
		segmentCount = 2;
		segmentGap = 0;
		segmentOffset = 0;

		width = 30;
	}

	/**
	 * Only the difference is kept: min 10 and max 40 give a width of 30, which takes effect at the
	 * next attachTo.
	 */
	public final void setWidthRange(int min, int max) {
		width = max - min;
	}

	public final void attachTo(Block block) {
		active = true;

		bounds.left = block.getBounds().right;
		bounds.right = bounds.left + width;
		bounds.bottom = block.getBounds().top;

		bounds.top = GameLayout.baseY - 15 - GameLayout.frame.bottom + VerticalOffset.value;

		// one segment per 10 pixels of height, at least two
		segmentCount = (bounds.bottom - bounds.top) / 10;

		// A height under 20 pixels yields fewer than two segments; it is raised to two because the
		// gap divides by segmentCount - 1.
		if (segmentCount < 2) {
			segmentCount = 2;
		}

		// Example: width 30 and height 50 give 5 segments and a gap of (30 - 10) / 4 = 5 pixels.
		segmentGap = (bounds.right - bounds.left - 10) / (segmentCount - 1);
		segmentOffset = 0;
	}

	public final void update(Block block) {

		if (active) {
			// Only the right edge scrolls; left stays where attachTo put it.
			bounds.right -= HorizontalScroll.step;
			bounds.bottom = block.getBounds().top;
			bounds.top = GameLayout.baseY - 15 - GameLayout.frame.bottom + VerticalOffset.value;
		}
	}

	public final void draw(Canvas canvas) {
		if (active) {
			// Segment i sits segmentGap * i to the right of left and (segmentOffset + 10) * i
			// pixels above bottom - 10.
			for (int i = 0; i < segmentCount - 1; i++) {
				Painter.drawBitmap(canvas, Images.ropeSegment, bounds.left + segmentGap * i, bounds.bottom
						- 10 - (segmentOffset + 10) * i, null);

				Painter.drawBitmap(canvas, Images.ropeEnd, bounds.right - Images.ropeEnd.getWidth(),
						bounds.top, null);
			}
		}
	}

	private native int jniCaculateX(int x1, int y1, int offsetY);

	private native int jniCaculateY(int x1, int y1, int offsetX);
}
