/*
 * Moves a projectile launched by Boss: place and activate set it live at a point on the boss.
 * update, called each frame by the boss, keeps it on that point while animation 0 is current; once
 * animation 1 is current it flies left 10 px per call and resets after leaving the left edge.
 */
package com.solbelor.NinjaRunDeluxe.enemy;

import android.graphics.Canvas;

import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.NinjaRunDeluxe.obj.Scenery;
import com.solbelor.age.sprite.Animation;
import com.solbelor.age.sprite.Sprite;
import com.solbelor.age.sprite.listener.AnimationListener;

public class Chaser extends Sprite implements AnimationListener
{
	public static int width, height;
	public boolean active;
	private Animation frontSprite = null;
	private Animation backSprite = null;
	/**
	 * Vertical position with the camera offset bg1Height - cameraSrc.bottom taken out, so a later
	 * camera scroll moves the chaser with the scenery.
	 */
	private int baseY;
	
	public Chaser()
	{
		frontSprite = new Animation(
								GameImages.attackFireFrames1, 3, this, 0, 0);
		backSprite = new Animation(
								GameImages.attackFireFrames2, 1, this, 0, 0);
		addAnimation(0, frontSprite);
		addAnimation(1, backSprite);
		
		setAnimation(1);
		
		width = getWidth();
		height = getHeight();
		
		reset();
	}
	
	
	
	public void reset()
	{
		baseY = 0;
		active = false;
		bounds.setEmpty();
		setAnimation(1);
	}
	
	private void placeRect(int left, int top)
	{
		bounds.top = top;
		bounds.bottom = height + top;
		bounds.left = left;
		bounds.right = width + left;
	}
	
	public void place(int x, int y)
	{
		setAnimation(1);
		playAnimation(0);
		baseY = y - (Scenery.bg1Height - Scenery.cameraSrc.bottom);
		final int top = baseY + Scenery.bg1Height - Scenery.cameraSrc.bottom;
		placeRect(x, top);
	}
	
	
	/**
	 * Set the chase missile live
	 */
	public void activate()
	{
		active = true;
	}
	
	
	public void update(int x, int y)
	{
		if (active)
		{
			switch (currentAnimation)
			{
				case 0:
					baseY = y - (Scenery.bg1Height - Scenery.cameraSrc.bottom);
					placeRect(x, y);
					break;
				
				case 1:
					// In flight, x drops by 10 and y is rebuilt from baseY and the current camera
					// offset.
					placeRect(bounds.left - 10, baseY + Scenery.bg1Height - Scenery.cameraSrc.bottom);
					if (bounds.right < 0)
						reset();
					break;
			}
		}
	}
	
	@Override
	public void onAnimationStart()
	{
	
	}
	
	@Override
	public void onAnimationEnd()
	{
	
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		if (active)
			super.draw(canvas);
	}
}
