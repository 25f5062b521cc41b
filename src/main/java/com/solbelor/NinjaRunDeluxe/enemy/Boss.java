/*
 * Runs a boss enemy that appears each time Score.distance passes nextSpawnScore, slides in from
 * the right edge, then bobs and sways while firing a Chaser and taking Shuriken hits until
 * defeated. update drives everything: it calls nextLevel and start, then advances either the state
 * 2 entry slide or the state 3 loop, which runs moveHorizontal, the speed checks and the chaser.
 * onCollide counts hits and calls defeat at zero, and draw renders the shadow, health bar, sprite,
 * chaser and explosion. nextLevel must run before a fight, since it sets the hit total that the
 * health bar and the half-health check use.
 */
package com.solbelor.NinjaRunDeluxe.enemy;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.effect.SlidingBlock;
import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.NinjaRunDeluxe.audio.SoundManager;
import com.solbelor.NinjaRunDeluxe.obj.ObstacleManager;
import com.solbelor.NinjaRunDeluxe.obj.Obstacle;
import com.solbelor.NinjaRunDeluxe.obj.Score;
import com.solbelor.NinjaRunDeluxe.obj.Scenery;
import com.solbelor.NinjaRunDeluxe.obj.Shuriken;
import com.solbelor.age.sprite.Animation;
import com.solbelor.age.sprite.Sprite;
import com.solbelor.age.sprite.listener.AnimationListener;

import java.util.Random;

public class Boss extends Sprite implements AnimationListener
{
	/**
	 * update acts only on 2 and 3, and onCollide accepts hits in either.
	 */
	public int state;
	
	/**
	 * Starts at 5000 and grows by 5000 after the first spawn and by 10000 after each later one, so
	 * bosses come at distances above 5000, 10000, 20000, 30000 and so on.
	 */
	public int nextSpawnScore;
	
	private boolean active;
	
	private int bobOffset;
	private boolean bobUp;
	
	private int moveState;
	
	private int level;
	
	/**
	 * Static, so each new Boss overwrites them with its own sprite size.
	 */
	public static int width, height;
	/**
	 * Health bar pixels per remaining hit, chosen so a full bar spans 80% of the sprite width.
	 */
	public static float stepScale;
	
	private int hitsLeft;
	
	private Animation idleSprite = null;
	private Animation hitSprite = null;
	private Animation attackSprite = null;
	private Animation moveSprite = null;
	private Animation deadSprite = null;
	private Animation stunSprite = null;
	
	private SlidingBlock explosion;
	
	private Rect healthRect;
	
	public Chaser chaser;
	
	private Shadow shadow;
	
	public static int margin;
	
	private int lastSpeed;
	
	public Boss()
	{
		idleSprite = new Animation(
								GameImages.bossFrames1, 1, this, 0, 0);
		
		hitSprite = new Animation(
								GameImages.bossFrames2, 3, this, 0, 0);
		
		attackSprite = new Animation(
								GameImages.bossFrames3, 3, this, 0, 0);
		moveSprite = new Animation(
								GameImages.bossFrames4, 1, this, 0, 0);
		deadSprite = new Animation(
								GameImages.bossFrames5, 3, this, 0, 0);
		stunSprite = new Animation(
								GameImages.bossFrames6, 3, this, 0, 0);
		addAnimation(0, idleSprite);
		
		addAnimation(1, hitSprite);
		
		addAnimation(2, attackSprite);
		
		addAnimation(3, moveSprite);
		addAnimation(4, deadSprite);
		addAnimation(5, stunSprite);
		setAnimation(0);
		
		width = getWidth();
		height = getHeight();
		
		margin = (int) (100 * GameImages.scaleX);
		
		explosion = new SlidingBlock(
											2 * GameImages.scaleY,
											2 * GameImages.scaleY
				
				);
		
		healthRect = new Rect();
		
		chaser = new Chaser();
		
		shadow = new Shadow();
		
		reset();
	}
	
	public void reset()
	{
		bobOffset = 0;
		
		bounds.setEmpty();
		bobUp = true;
		active = false;
		hitsLeft = 0;
		nextSpawnScore = 5000;
		chaser.reset();
		moveState = 0;
		
		level = 0;
		
		lastSpeed = 0;
		
		explosion.reset();
	}
	
	public void nextLevel()
	{
		moveTo(GameImages.screenWidth, bobOffset);
		if (level == 0)
		{
			nextSpawnScore += 5000;
		} else
		{
			nextSpawnScore += 10000;
		}
		
		state = 2;
		setAnimation(0);
		
		level++;
		moveState = 0;
		lastSpeed = 0;
		bobUp = true;
		bobOffset = 0;
		// Level 1 needs 15 hits and level 2 needs 20; with a 200 px sprite, level 1 gives
		// stepScale 160/15, about 10.7 px per hit.
		hitsLeft = level * 5 + 10;
		stepScale = (0.8f * width) / hitsLeft;
		chaser.reset();
	}
	
	public void start()
	{
		active = true;
	}
	
	private void moveTo(int x, int y)
	{
		setX(x);
		setY(y);
	}
	
	private void defeat()
	{
		// The boss's top-left corner is passed on before bounds is emptied, since setEmpty zeroes
		// it.
		ObstacleManager.moveDart(bounds.left, bounds.top);
		bounds.setEmpty();
		active = false;
		chaser.reset();
		state = 2;
		SoundManager.playBossDie();
		GameImages.totalBossesKill += 1;
	}
	
	public void onCollide(Shuriken s)
	{
		// Hits count only while active in the entry or roaming state, and the overlap test is
		// strict, so edges that only touch do not count.
		if (active && (state == 2 || state == 3))
			if (s.isActive() && s.bounds.right > bounds.left && s.bounds.left < bounds.right && s.bounds.bottom > bounds.top && s.bounds.top < bounds.bottom)
			{
				s.reset();
				
				explosion.setPosition(bounds.left, (bounds.top + bounds.bottom) / 2);
				
				hitsLeft--;
				
				SoundManager.playBossHurt();
				
				// Below half the level's hit total, animation 3 becomes the base; at level 1 that
				// is 15/2 = 7 in integer division, so the switch comes when hitsLeft reaches 6.
				if (hitsLeft < (level * 5 + 10) / 2 && currentAnimation != 3)
					setAnimation(3);
				
				// The reaction follows the base: 1 while the current animation is 0, 1 or 2, and 4
				// once it is 3.
				if (currentAnimation == 0 || currentAnimation == 2 || currentAnimation == 1)
					playAnimation(1);
				else
					playAnimation(4);
				
				if (hitsLeft == 0)
				{
					defeat();
				}
			}
	}
	
	private void launchChaser()
	{
		if (!chaser.active)
		{
			// The launch point is one sixth across from the left edge and a quarter up from the
			// bottom, the same point update passes to chaser.update.
			chaser.place(bounds.left + (bounds.right - bounds.left) / 6, bounds.bottom - (bounds.bottom - bounds.top) / 4);
			chaser.activate();
			if (currentAnimation == 0 || currentAnimation == 1 || currentAnimation == 2)
				playAnimation(2);
			else
				playAnimation(5);
		}
	}
	
	
	@Override
	public void onAnimationStart()
	{
		
	}
	
	
	
	public void update()
	{
		// nextLevel raises nextSpawnScore, so this fires once per threshold crossed.
		if (Score.distance > nextSpawnScore)
		{
			nextLevel();
			start();
		}
		if (active)
		{
			switch (state)
			{
				case 2: // Moving in.
					bounds.left--;
					bounds.right--;
					// Top is rebuilt each frame from bobOffset plus the scenery camera offset, so
					// the boss follows camera scrolling.
					bounds.top = bobOffset + Scenery.bg1Height - Scenery.cameraSrc.bottom;
					bounds.bottom = bounds.top + height;
					shadow.setPosition(bounds.left - Shadow.scaledMargin, 0);
					if (bounds.right < GameImages.screenWidth - margin)
						state = 3;
					break;
				case 3: // Moving around. Bobbing up and down and swaying left and right.
					if (bobUp)
					{
						bobOffset++;
						// The flip is checked after the step, so bobOffset swings between -1 and
						// 101.
						if (bobOffset > 100)
							bobUp = false;
					} else
					{
						bobOffset--;
						if (bobOffset < 0)
							bobUp = true;
					}
					bounds.top = bobOffset + Scenery.bg1Height - Scenery.cameraSrc.bottom;
					bounds.bottom = bounds.top + height;
					moveHorizontal();
					// nextLevel zeroes lastSpeed, so if scrollSpeed is positive the first roaming
					// frame calls decelerate and starts a sway.
					if (lastSpeed > Obstacle.scrollSpeed)
						accelerate();
					else if (lastSpeed < Obstacle.scrollSpeed)
						decelerate();
					// A 1 in 20 chance each frame; launchChaser does nothing while a chaser is
					// already out.
					Random r = new Random();
					if (r.nextInt(20) == 0)
					{
						launchChaser();
					}
					chaser.update(bounds.left + (bounds.right - bounds.left) / 6, bounds.bottom - (bounds.bottom - bounds.top) / 4);
					lastSpeed = Obstacle.scrollSpeed;
					break;
			}
		}
	}
	
	/**
	 * In 3 px steps, moveState 1 then 2 goes left until the right edge is two margins in and back
	 * out to one margin, 3 then 4 goes right past the screen edge and back to one margin, and 0
	 * holds still.
	 */
	private void moveHorizontal()
	{
		switch (moveState)
		{
			case 0:
				break;
			case 1:
				bounds.left -= 3;
				bounds.right -= 3;
				if (bounds.right < GameImages.screenWidth - margin * 2)
					moveState = 2;
				break;
			case 2:
				bounds.left += 3;
				bounds.right += 3;
				if (bounds.right > GameImages.screenWidth - margin)
					moveState = 0;
				break;
			case 3:
				bounds.left += 3;
				bounds.right += 3;
				if (bounds.right > GameImages.screenWidth)
					moveState = 4;
				break;
			case 4:
				bounds.left -= 3;
				bounds.right -= 3;
				if (bounds.right < GameImages.screenWidth - margin)
					moveState = 0;
				break;
		}
	}
	
	/**
	 * Both speed handlers change moveState only while roaming, so calls during the entry slide
	 * have no effect.
	 */
	public void accelerate()
	{
		if (state == 3)
			moveState = 3;
	}
	
	public void decelerate()
	{
		if (state == 3)
			moveState = 1;
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		if (active)
		{
			if (state == 2)
				shadow.draw(canvas);
			Paint p = new Paint();
			p.setColor(Color.RED);
			// The bar is 3 px tall at the boss's top-left and loses stepScale pixels per hit.
			healthRect.set(bounds.left, bounds.top, (int) (bounds.left + hitsLeft * stepScale), bounds.top + 3);
			canvas.drawRect(healthRect, p);
			super.draw(canvas);
		}
		// These draws sit outside the active check; the chaser's own draw checks its flag.
		chaser.draw(canvas);
		explosion.draw(canvas);
	}
	
	@Override
	public void onAnimationEnd()
	{
		
	}
	
}
