/*
 * Holds a rectangle the size of bossLightBitmap and draws that bitmap into it; Boss repositions
 * and draws it only during its entry slide. The sizes and scaledMargin are static and set again by
 * each constructor.
 */
package com.solbelor.NinjaRunDeluxe.enemy;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.age.graphics.DrawHelper;

public class Shadow
{
	public static int width, height;
	private Rect bounds;
	
	public static int scaledMargin;
	
	public Shadow()
	{
		width = GameImages.bossLightBitmap.getWidth();
		height = GameImages.bossLightBitmap.getHeight();
		bounds = new Rect();
		scaledMargin = (int) (100 * GameImages.scaleX);
	}
	
	public void setPosition(int x, int y)
	{
		bounds.left = x;
		bounds.top = y;
		bounds.right = bounds.left + width;
		bounds.bottom = bounds.top + height;
	}
	
	public void draw(Canvas canvas)
	{
		DrawHelper.drawBitmap(canvas, GameImages.bossLightBitmap, null, bounds, null);
	}
}
