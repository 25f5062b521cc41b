/*
 * A static three-layer parallax background plus a pool of four clouds. load must run first: it
 * scales the bitmaps, records their sizes, creates the rects once and then builds the clouds.
 * cameraSrc is a window into bg1 that moveUp and moveDown shift vertically. Other objects add
 * bg1Height - cameraSrc.bottom to their y as the vertical scroll offset. updateScroll moves bg2
 * and bg3 horizontally at the speeds set by setSpeed, reapplies that offset to their destinations,
 * and spawns and moves clouds.
 */
package com.solbelor.NinjaRunDeluxe.obj;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.R;
import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.age.graphics.DrawHelper;

import java.util.Random;

public class Scenery {
	/**
	 * When cameraSrc.bottom equals bg1Height the offset is zero; moving it up by 50 shifts every
	 * offset-aware object 50 px down on screen.
	 */
	public static Rect cameraSrc = null;
	public static int speedBg2;
	public static int speedBg3;
	public static int bg1Height, bg1Width;
	public static int bg2Height, bg2Width;
	public static int bg3Height, bg3Width;

	public static Rect bg2Src = null;
	public static Rect bg3Src = null;
	public static Rect bg2Dest = null;
	public static Rect bg3Dest = null;

	public static Bitmap bg1Bitmap = null;
	public static Bitmap bg2Bitmap = null;
	public static Bitmap bg3Bitmap = null;
	public static Bitmap cloudBitmaps[] = null;

	public static Cloud clouds[] = null;
	private static int cloudIndex;

	public static void load(Context context) {
		Resources res = context.getResources();

		bg1Bitmap = DrawHelper.loadScaledBitmap(bg1Bitmap, R.drawable.bg1, res,
				GameImages.scaleX, GameImages.scaleY);

		bg2Bitmap = DrawHelper.loadScaledBitmap(bg2Bitmap, R.drawable.bg2, res,
				GameImages.scaleX, GameImages.scaleY);

		bg3Bitmap = DrawHelper.loadScaledBitmap(bg3Bitmap, R.drawable.bg3, res,
				GameImages.scaleX, GameImages.scaleY);

		bg1Width = bg1Bitmap.getWidth();
		bg1Height = bg1Bitmap.getHeight();

		bg2Width = bg2Bitmap.getWidth();
		bg2Height = bg2Bitmap.getHeight();

		bg3Width = bg3Bitmap.getWidth();
		bg3Height = bg3Bitmap.getHeight();

		// Each rect is created only on the first load, so a second load swaps the bitmaps but
		// keeps the current scroll positions. The camera starts on the lower half of bg1.
		if (cameraSrc == null) {
			cameraSrc = new Rect();
			cameraSrc.left = 0;
			cameraSrc.right = GameImages.screenWidth;
			cameraSrc.top = bg1Bitmap.getHeight() / 2;
			cameraSrc.bottom = bg1Height;
		}

		if (bg2Src == null) {
			bg2Src = new Rect();
			bg2Src.left = 0;
			bg2Src.right = GameImages.screenWidth;
			bg2Src.top = 0;
			bg2Src.bottom = bg2Height;
		}

		if (bg3Src == null) {
			bg3Src = new Rect();
			bg3Src.left = 0;
			bg3Src.right = GameImages.screenWidth;
			bg3Src.top = 0;
			bg3Src.bottom = bg3Height;
		}

		if (bg2Dest == null) {
			bg2Dest = new Rect();
			bg2Dest.left = 0;
			bg2Dest.right = GameImages.screenWidth;
			// bg2 is anchored to the bottom of the screen, and bg3 copies this rect as its start.
			bg2Dest.bottom = GameImages.screenHeight;
			bg2Dest.top = bg2Dest.bottom - bg2Height;
		}

		if (bg3Dest == null) {
			bg3Dest = new Rect();
			bg3Dest.set(bg2Dest);
		}

		speedBg2 = 0;
		speedBg3 = 0;

		// Four cloud bitmaps are loaded, matching Cloud's nextInt(4) image choice.
		cloudBitmaps = DrawHelper.loadBitmapSequence(cloudBitmaps, context, "cloud", 4, GameImages.scaleX, GameImages.scaleY);

		cloudIndex = 0;
		// The clouds are built after cloudBitmaps because the Cloud constructor reads
		// cloudBitmaps[0].
		if (clouds == null) {
			clouds = new Cloud[4];

			for (int i = 0; i < 4; i++) {
				clouds[i] = new Cloud();
			}
		}
	}

	public static void draw(Canvas canvas) {
		DrawHelper.drawBitmap(canvas, bg1Bitmap, cameraSrc, GameImages.screenRect, null);
		DrawHelper.drawBitmap(canvas, bg2Bitmap, bg2Src, bg2Dest, null);
		DrawHelper.drawBitmap(canvas, bg3Bitmap, bg3Src, bg3Dest, null);

		for (int i = 0; i < 4; i++) {
			clouds[i].draw(canvas);
		}
	}

	public static void updateScroll() {
		bg2Src.left += speedBg2;
		bg2Src.right = bg2Src.left + GameImages.screenWidth;

		// The layer wraps to 0 once the window reaches the bitmap width; with width 1600 and
		// screen 800, left jumps back after it reaches 800.
		if (bg2Src.right >= bg2Width) {
			bg2Src.left = 0;
			bg2Src.right = bg2Src.left + GameImages.screenWidth;
		}

		// The layer is bottom-aligned, then pushed down by the camera offset so it sinks as the
		// camera rises.
		bg2Dest.top = (GameImages.screenHeight - bg2Height)
				+ (bg1Height - cameraSrc.bottom);
		bg2Dest.bottom = bg2Dest.top + bg2Height;

		bg3Src.left += speedBg3;
		bg3Src.right = bg3Src.left + GameImages.screenWidth;

		if (bg3Src.right >= bg3Width) {
			bg3Src.left = 0;
			bg3Src.right = bg3Src.left + GameImages.screenWidth;
		}

		bg3Dest.top = (GameImages.screenHeight - bg3Height)
				+ (bg1Height - cameraSrc.bottom);
		bg3Dest.bottom = bg3Dest.top + bg3Height;

		// Only the next slot in round-robin order is checked. While it is idle it gets a 1 in 80
		// chance per call, and the index advances only after a spawn.
		if (!clouds[cloudIndex].isActive()) {
			Random random = new Random();
			int num = random.nextInt(80);
			if (num == 0) {
				clouds[cloudIndex].spawn();
				clouds[cloudIndex].launch();
				cloudIndex = (cloudIndex + 1) % 4;
			}
		}

		for (int i = 0; i < 4; i++) {
			clouds[i].move();
		}
	}

	public static void moveUp(int scrollY) {
		cameraSrc.top -= scrollY;
		cameraSrc.bottom -= scrollY;

	}

	public static void moveDown(int scrollY) {
		cameraSrc.top += scrollY;
		cameraSrc.bottom += scrollY;

		// Going past the bottom of bg1 snaps the camera back to its starting lower-half window.
		if (cameraSrc.bottom > bg1Height) {
			resetCamera();
		}

	}

	private static void resetCamera() {
		cameraSrc.bottom = bg1Bitmap.getHeight();
		cameraSrc.top = bg1Bitmap.getHeight() / 2;
	}

	/**
	 * For example, value 12 gives bg2 4 px and bg3 6 px per update; values below 3 leave bg2
	 * still.
	 */
	public static void setSpeed(int value) {
		speedBg2 = value / 3;
		speedBg3 = value / 2;
	}
}
