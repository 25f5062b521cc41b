/*
 * An enemy bird that flies in from the right edge, can be struck by a Shuriken, and then drops off
 * the bottom while a feather particle burst plays. update drives it: it may spawn, then it moves
 * according to currentAnimation, leftward in 0 and downward in 1. It is reset once it leaves the
 * screen. collide tests a dart's rectangle and calls hit, which switches to animation 1, stops
 * flying, plays the hurt sound and adds to GameImages.totalBirdsKill.
 */
package com.solbelor.NinjaRunDeluxe.obj;

import android.graphics.Canvas;

import com.solbelor.NinjaRunDeluxe.audio.SoundManager;
import com.solbelor.NinjaRunDeluxe.effect.SlidingBlock;
import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.NinjaRunDeluxe.particle.ParticleEmitter;
import com.solbelor.age.sprite.Animation;
import com.solbelor.age.sprite.Sprite;
import com.solbelor.age.sprite.listener.AnimationListener;

import java.util.Random;

public class Crow extends Sprite implements AnimationListener {
	private boolean active;
	public static int crowWidth;
	public static int crowHeight;

	private int yOffset;
	private int speed;

	private boolean flying;
	private int frame;

	private Animation normalSprite = null;
	private Animation hurtSprite = null;

	private SlidingBlock splash;
	private ParticleEmitter burst;

	public Crow() {
		normalSprite = new Animation(GameImages.crowFrames1, 1, this,
				0, 0);
		hurtSprite = new Animation(GameImages.crowFrames2, 1, this,
				0, 0);
		addAnimation(0, normalSprite);
		addAnimation(1, hurtSprite);

		setAnimation(0);

		crowWidth = getWidth();
		crowHeight = getHeight();

		splash = new SlidingBlock(GameImages.scaleY, GameImages.scaleY);
		burst = new ParticleEmitter(12,
				(int) (GameImages.crowFeatherFrames[0].getWidth() * GameImages.scaleX),
				(int) (GameImages.crowFeatherFrames[0].getHeight() * GameImages.scaleY));

		reset();
	}

	/**
	 * Returns the instance to its idle state so it can be reused for the next spawn; this also
	 * clears the feather burst.
	 */
	public void reset() {
		speed = 0;
		bounds.setEmpty();
		frame = 0;
		active = false;
		flying = false;
		burst.reset();
		setAnimation(0);
	}

	public void spawn() {
		Random random = new Random();
		yOffset = random.nextInt(GameImages.screenHeight / 3);
		speed = Obstacle.scrollSpeed;
		setPosition(GameImages.screenWidth, yOffset + Scenery.bg1Height
				- Scenery.cameraSrc.bottom);
		flying = true;
	}

	public void activate() {
		active = true;
	}

	/**
	 * Sets bounds directly from the static crowWidth and crowHeight captured in the constructor.
	 */
	public void setPosition(int left, int top) {
		bounds.left = left;
		bounds.right = bounds.left + crowWidth;
		bounds.top = top;
		bounds.bottom = bounds.top + crowHeight;
	}

	public void collide(Shuriken dart) {
		// The flying check stops a falling crow from being hit again, and the strict comparisons
		// mean rectangles that only share an edge do not count.
		if (active && dart.isActive() && flying) {
			if (dart.bounds.right > bounds.left && dart.bounds.left < bounds.right
					&& dart.bounds.bottom > bounds.top && dart.bounds.top < bounds.bottom) {
				hit();
				// Keeps the highest killCount seen across all darts in GameImages.dartKill.
				if (dart.killCount > GameImages.dartKill) {
					GameImages.dartKill = dart.killCount;
				}
			}
		}
	}

	public boolean isActive() {
		return active;
	}

	public boolean isFlying() {
		return flying;
	}

	public void hit() {
		int left = bounds.left;
		int top = bounds.top;
		splash.setPosition(left, top);
		setAnimation(1);
		flying = false;
		SoundManager.playCrowHurt();
		burst.setPosition(left, top);
		burst.setSpeed(10);
		burst.setActive(false);

		GameImages.totalBirdsKill++;
	}

	public void update() {
		// roughly every 20 frames, a crow may appear once the run is past 1000 m
		if (frame == 19) {
			Random random = new Random();
			// nextInt(5) == 0 is a 1 in 5 chance at each check, and a crow already in play blocks
			// a new spawn.
			int randValue = random.nextInt(5);
			if (randValue == 0
					&& !active
					&& ((int) Score.distance) > 1000) {
				spawn();
				activate();
			}
		}

		if (active) {
			switch (currentAnimation) {
				case 0:
					// The crow flies 2 px faster than the scenery; for example, scrollSpeed 12
					// moves it 14 px left per update.
					speed = Obstacle.scrollSpeed + 2;
					setPosition(bounds.left - speed, yOffset + Scenery.bg1Height
							- Scenery.cameraSrc.bottom);

					if (bounds.right < 0) {
						reset();
					}
					break;
	
				case 1:
					// A hit crow keeps its x and drops 10 px per update until its top passes the
					// screen height.
					setPosition(bounds.left, bounds.top + 10);
					if (bounds.top > GameImages.screenHeight) {
						reset();
					}
					break;
	
				default:
					break;		
			}
		}

		// The burst is advanced and the frame counter cycles 0 to 19 on every update, even while
		// the crow is inactive.
		burst.burstAndUpdate();
		frame = (frame + 1) % 20;
	}

	@Override
	public void draw(Canvas canvas) {
		if (active) {
			super.draw(canvas);
		}

		// The splash and feathers are drawn even when the crow itself is not active.
		splash.draw(canvas);
		burst.drawWithFrames(canvas, GameImages.crowFeatherFrames);
	}

	@Override
	public void onAnimationStart() {
	}

	@Override
	public void onAnimationEnd() {
	}
}
