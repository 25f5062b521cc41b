/*
 * Tracks the run distance in meters as a double, copies its whole part into GameImages.totalRun,
 * and draws it in white at the top left only when GameImages.gameMode is 1. init must run before
 * draw, because it builds the Paint with a typeface loaded from the bundled asset.
 */
package com.solbelor.NinjaRunDeluxe.obj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.solbelor.NinjaRunDeluxe.graphics.GameImages;

public class Score {
	public static double distance;
	private static Paint paint;
	private static Typeface typeface;

	public static String bestScoreKey = "NINJIA_PREF_BEST_SCORE";
	public static int bestScore = 0;

	public static void init(Context context) {
		paint = new Paint();
		typeface = Typeface.createFromAsset(context.getAssets(),
				"a.ttf");
		paint.setTextSize(32);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(typeface);
		paint.setColor(Color.WHITE);

		reset();
	}

	public static void reset() {
		distance = 0;
	}

	public static void addDistance(int value) {
		// Each unit adds 0.1 m, so addDistance(15) adds 1.5 and totalRun takes the truncated
		// total.
		distance = distance + value * 1.0 / 10;
		GameImages.totalRun = (int) distance;
	}

	public static void draw(Canvas canvas) {
		if (GameImages.gameMode == 1) {
			canvas.drawText(((int) distance) + "m", 10, 60, paint);
		}
	}
}
