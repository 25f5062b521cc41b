/*
 * A background cloud that slides from the right edge to the left at a fifth of the obstacle scroll
 * speed. spawn places it just past the right edge at a random height in the top third, and launch
 * activates it. move shifts it each frame and resets it once it is fully past the left edge. Its
 * top is recomputed from the camera on each move, so it follows vertical scrolling.
 */
package com.solbelor.NinjaRunDeluxe.obj;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.age.graphics.DrawHelper;

import java.util.Random;

public class Cloud {
	private boolean active;
	public static int cloudWidth;
	public static int cloudHeight;

	private int baseY;
	public int offsetX;
	private int imageIndex;
	public Rect bounds = null;

	public Cloud() {
		// Reads Scenery.cloudBitmaps[0], so Scenery must have loaded the cloud bitmaps before any
		// Cloud is built.
		cloudWidth = Scenery.cloudBitmaps[0].getWidth();
		cloudHeight = Scenery.cloudBitmaps[0].getHeight();
		bounds = new Rect();
		this.reset();
	}

	public void reset() {
		offsetX = 0;
		Random random = new Random();
		imageIndex = random.nextInt(4);

		bounds.setEmpty();
		active = false;
	}

	public void spawn() {
		Random random = new Random();
		baseY = random.nextInt(GameImages.screenHeight / 3);
		setPosition(GameImages.screenWidth, baseY + Scenery.bg1Height
				- Scenery.cameraSrc.bottom);
	}

	public void launch() {
		// Integer division: scrollSpeed 20 gives 4 px per frame, and any speed below 5 leaves the
		// cloud still.
		offsetX = Obstacle.scrollSpeed / 5;
		active = true;
	}

	public boolean isActive() {
		return active;
	}

	public void move() {
		if (active) {
			setPosition(bounds.left - offsetX, baseY + Scenery.bg1Height
					- Scenery.cameraSrc.bottom);
			offsetX = Obstacle.scrollSpeed / 5;

			if (bounds.right < 0) {
				reset();
			}
		}
	}

	public void setPosition(int left, int top) {
		bounds.left = left;
		bounds.right = bounds.left + cloudWidth;
		bounds.top = top;
		bounds.bottom = bounds.top + cloudHeight;
	}

	public void draw(Canvas canvas) {
		if (active) {
			DrawHelper.drawBitmap(canvas, Scenery.cloudBitmaps[imageIndex], null, bounds,
					null);
		}
	}
}
