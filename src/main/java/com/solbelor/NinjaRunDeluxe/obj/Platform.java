/*
 * Runs one floating bamboo platform: spawn() places it just past the screen's right edge,
 * activate() lets update() slide it left by Obstacle.scrollSpeed each frame, and update() resets
 * it once it has scrolled fully off the left edge. Its height follows the scenery camera every
 * frame, and its width is built from a head, a run of middle segments and a tail.
 */
package com.solbelor.NinjaRunDeluxe.obj;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.age.graphics.DrawHelper;

public class Platform
{

	public Rect bounds;
	public int segmentCount=1;
	public boolean active;

	/**
	 * Shared by every platform and recomputed by each constructor, so GameImages bitmaps and scale
	 * must be loaded before the first Platform is built.
	 */
	public static int tileHeight;
	public static int headWidth;
	public static int tailWidth;
	public static int segmentWidth;

	public Platform()
	{
		tileHeight=(int) (GameImages.flyBamMidBitmap.getHeight()*GameImages.scaleY*1.2);

		headWidth=(int) (GameImages.flyBamLeftBitmap.getWidth()*GameImages.scaleY*1.2);
		tailWidth=(int) (GameImages.flyBamMidBitmap.getWidth()*GameImages.scaleY*1.2);
		segmentWidth=(int) (GameImages.flyBamMidBitmap.getWidth()*GameImages.scaleY*1.2);

		bounds=new Rect();
		reset();
	}

	public void reset()
	{
		active=false;
		segmentCount=1;
		bounds.setEmpty();
	}

	private void setPosition(int x,int y)
	{
		bounds.top=y;
		bounds.bottom=bounds.top+tileHeight;

		bounds.left=x;
		// Example: head 30, four segments of 20 and tail 20 give a width of 130.
		bounds.right=bounds.left+headWidth+segmentCount*segmentWidth+tailWidth;
	}

	public void spawn()
	{
		segmentCount=4;

		setPosition(GameImages.screenWidth, Scenery.bg1Height-15-Scenery.cameraSrc.bottom);	
	}

	void activate()
	{
		this.active=true;
	}

	public void update()
	{
		if(active)
		{
			// y is recomputed from the camera each frame, so the platform tracks vertical
			// scrolling as well as moving left.
			setPosition(bounds.left-Obstacle.scrollSpeed, Scenery.bg1Height-15-Scenery.cameraSrc.bottom);
		}

		// After reset the empty bounds have right 0, which is not below 0, so this does not fire
		// again.
		if(bounds.right<0)
		{
			reset();
		}
	}

	public void draw(Canvas canvas)
	{
		if(active)
		{		
			Rect dst=new Rect();
			dst.set(bounds.left, bounds.top, bounds.left+headWidth, bounds.top+tileHeight);
			DrawHelper.drawBitmap(canvas, GameImages.flyBamLeftBitmap, null, dst,null);

			for(int i=0; i < segmentCount; i++)
			{
				dst.set(bounds.left+headWidth+i*segmentWidth, bounds.top, bounds.left+headWidth+(i+1)*segmentWidth, bounds.top+tileHeight);

				DrawHelper.drawBitmap(canvas, GameImages.flyBamMidBitmap, null, dst, null);
			}

			// The right cap is drawn with the right bitmap but sized by tailWidth.
			dst.set(bounds.left+headWidth+segmentCount*segmentWidth, bounds.top, bounds.left+headWidth+segmentCount*segmentWidth+tailWidth, bounds.top+tileHeight);
			DrawHelper.drawBitmap(canvas, GameImages.flyBamRightBitmap, null, dst, null);
		}
	}
}
