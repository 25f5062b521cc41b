// Replacement of the maker's engine library com.solbelor.age: a small working stand-in written
// for this project. A sprite with keyed animations: one loops, another can be played over it a
// few times. draw(canvas) draws the current frame at bounds.left/top and advances one tick.
package com.solbelor.age.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.age.animation.AnimationFrame;
import com.solbelor.age.graphics.DrawHelper;
import com.solbelor.age.sprite.listener.AnimationListener;

import java.util.HashMap;

public class Sprite {

	protected Rect bounds = new Rect();

	/** The key of the animation running now: the played one while it runs, else the looping one. */
	protected int currentAnimation = -1;

	private final HashMap<Integer, Animation> animations = new HashMap<Integer, Animation>();
	private final Rect target = new Rect();
	private int loopKey = -1;
	private Animation running;
	private int runsLeft;
	private int frameIndex;
	private int ticks;

	// Set by AnimatedSprite.setScale.
	float scaleX = 1.0F;
	float scaleY = 1.0F;

	public void addAnimation(int key, Animation animation) {
		animations.put(key, animation);
	}

	/** Makes key the looping animation and starts it, ending any played one. */
	public void setAnimation(int key) {
		loopKey = key;
		start(key, 0);
	}

	/** Plays key's animation repeat times, then goes back to the looping animation. */
	public void playAnimation(int key) {
		Animation animation = animations.get(key);
		if (animation != null) {
			start(key, animation.repeat);
		}
	}

	/** The current frame's width, as drawn. */
	public int getWidth() {
		AnimationFrame frame = frame();
		return frame == null || frame.bitmap == null ? 0 : (int) (frame.bitmap.getWidth() * scaleX);
	}

	/** The current frame's height, as drawn. */
	public int getHeight() {
		AnimationFrame frame = frame();
		return frame == null || frame.bitmap == null ? 0 : (int) (frame.bitmap.getHeight() * scaleY);
	}

	/** Moves bounds to x, keeping its size; empty bounds take the current frame's size. */
	public void setX(int x) {
		fillEmptyBounds();
		bounds.offsetTo(x, bounds.top);
	}

	/** Moves bounds to y, keeping its size; empty bounds take the current frame's size. */
	public void setY(int y) {
		fillEmptyBounds();
		bounds.offsetTo(bounds.left, y);
	}

	public Rect getBounds() {
		return bounds;
	}

	public void draw(Canvas canvas) {
		AnimationFrame frame = animationFrame();
		if (frame != null) {
			drawFrame(canvas, frame.bitmap, bounds.left + running.offsetX, bounds.top + running.offsetY);
		}
		advance();
	}

	/** The frame the sprite shows now, or null. */
	AnimationFrame frame() {
		return animationFrame();
	}

	boolean animating() {
		return running != null;
	}

	void drawFrame(Canvas canvas, Bitmap bitmap, int x, int y) {
		if (bitmap == null) {
			return;
		}
		if (scaleX == 1.0F && scaleY == 1.0F) {
			DrawHelper.drawBitmap(canvas, bitmap, x, y, null);
		} else {
			target.set(x, y, x + (int) (bitmap.getWidth() * scaleX), y + (int) (bitmap.getHeight() * scaleY));
			DrawHelper.drawBitmap(canvas, bitmap, null, target, null);
		}
	}

	private void start(int key, int runs) {
		running = animations.get(key);
		currentAnimation = running != null ? key : -1;
		runsLeft = runs;
		frameIndex = 0;
		ticks = 0;
		if (running != null && running.listener != null) {
			running.listener.onAnimationStart();
		}
	}

	private AnimationFrame animationFrame() {
		if (running == null || running.frames.length == 0) {
			return null;
		}
		return running.frames[frameIndex];
	}

	private void advance() {
		if (running == null || running.frames.length == 0) {
			return;
		}
		if (++ticks < running.frames[frameIndex].ticks) {
			return;
		}
		ticks = 0;
		if (++frameIndex < running.frames.length) {
			return;
		}
		frameIndex = 0;
		if (runsLeft > 0 && --runsLeft == 0) {
			AnimationListener listener = running.listener;
			if (listener != null) {
				listener.onAnimationEnd();
			}
			start(loopKey, 0);
		}
	}

	private void fillEmptyBounds() {
		if (bounds.isEmpty()) {
			bounds.right = bounds.left + getWidth();
			bounds.bottom = bounds.top + getHeight();
		}
	}
}
