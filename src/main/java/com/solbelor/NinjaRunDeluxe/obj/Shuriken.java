/*
 * A thrown dart that travels right across the screen with a fading shadow trail. setPosition
 * stores y in world terms by removing the camera offset. update adds the current offset back each
 * frame so the dart follows vertical scrolling, moves it right and resets it once it is past the
 * right edge. Width and height are static, read from weaponBitmap by each constructor.
 */
package com.solbelor.NinjaRunDeluxe.obj;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.age.graphics.DrawHelper;

public class Shuriken {
	public static int width;
	public static int height;

	private boolean active;
	private int y;
	public Rect bounds;

	public int killCount;
	private int trailCount = 0;
	private int frameCount = 0;

	public Shuriken() {
		width = GameImages.weaponBitmap.getWidth();
		height = GameImages.weaponBitmap.getHeight();
		bounds = new Rect();

		reset();
	}
	
	public void reset() {
		bounds.setEmpty();
		y = 0;
		active = false;
		trailCount = 0;
		frameCount = 0;
		killCount = 0;
	}

	private void setBounds(int left, int top) {
		bounds.top = top;
		bounds.bottom = bounds.top + height;
		bounds.left = left;
		bounds.right = bounds.left + width;
	}

	public void setPosition(int x, int y) {
		// If bg1Height is 1000 and cameraSrc.bottom is 900, the offset is 100, so screen y 300 is
		// stored as 200. The bounds still use the screen y that was passed in.
		this.y = y - (Scenery.bg1Height - Scenery.cameraSrc.bottom);
		setBounds(x, y);
	}

	public void activate() {
		active = true;
	}

	public boolean isActive() {
		return active;
	}

	public void update() {
		if (active) {
			// The net move is 23 - scrollSpeed; with scrollSpeed 10 the dart moves 13 px right per
			// frame.
			setBounds(bounds.left + 15 + 8 - Obstacle.scrollSpeed, y + Scenery.bg1Height - Scenery.cameraSrc.bottom);
			// move on the screen, deactivate once it's off screen
			if (bounds.left > GameImages.screenWidth) {
				reset();
			}
		}
	}

	public void draw(Canvas canvas) {
		if (active) {
			Paint paint = new Paint();
			DrawHelper.drawBitmap(canvas, GameImages.weaponBitmap, null,	bounds, null);

			// The trail gains one copy every second draw, up to 4. Copy i is drawn 15i + i² px
			// behind at alpha 200 - 40i, giving offsets 0, 16, 34 and 54 and alphas 200, 160, 120
			// and 80.
			if (frameCount++ % 2 == 0) {
				trailCount++;
			}

			if (trailCount > 4) {
				trailCount = 4;
			}

			for (int i = 0; i < trailCount; i++) {
				paint.setAlpha(200 - (i * 40));
				DrawHelper.drawBitmap(canvas, GameImages.dartShadowBitmap,
						bounds.left - (i * 15) - (i * i) , bounds.top, paint);
			}
		}
	}
}
