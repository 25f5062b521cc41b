// Replacement of the maker's engine library com.solbelor.age: a small working stand-in written
// for this project. A Sprite that can also show plain frames: frames queued by play() run once,
// before anything else; frames given to setFrames() loop when nothing is queued and no
// animation is set. draw(canvas) first runs the onUpdate() hook.
package com.solbelor.age.sprite;

import android.graphics.Canvas;

import com.solbelor.age.animation.AnimationFrame;

import java.util.Collections;
import java.util.LinkedList;

public class AnimatedSprite extends Sprite {

	/** Frames still to run once, the one on screen first. */
	protected final LinkedList<AnimationFrame> frameQueue = new LinkedList<AnimationFrame>();

	private AnimationFrame[] frames;
	private int frameIndex;
	private int ticks;

	/** The frames shown, in a loop, when nothing is queued. */
	public void setFrames(AnimationFrame[] frames) {
		this.frames = frames;
		frameIndex = 0;
		ticks = 0;
	}

	/** Queues frames to run once, in place of any still queued. */
	public void play(AnimationFrame[] frames) {
		frameQueue.clear();
		if (frames != null) {
			Collections.addAll(frameQueue, frames);
		}
		ticks = 0;
	}

	/** How many queued frames are left to show, 0 when the queue is empty. */
	public int getFramesLeft() {
		return frameQueue.size();
	}

	/** Frames are drawn scaled by sx and sy. */
	public void setScale(float sx, float sy) {
		scaleX = sx;
		scaleY = sy;
	}

	/** Runs at the start of every draw. */
	protected void onUpdate() {
	}

	public void setPosition(float x, float y) {
		setX((int) x);
		setY((int) y);
	}

	@Override
	public void draw(Canvas canvas) {
		onUpdate();
		if (frameQueue.isEmpty() && (animating() || !hasFrames())) {
			super.draw(canvas);
			return;
		}
		AnimationFrame frame = frame();
		drawFrame(canvas, frame.bitmap, bounds.left, bounds.top);
		if (++ticks < frame.ticks) {
			return;
		}
		ticks = 0;
		if (!frameQueue.isEmpty()) {
			frameQueue.removeFirst();
		} else {
			frameIndex = (frameIndex + 1) % frames.length;
		}
	}

	@Override
	AnimationFrame frame() {
		if (!frameQueue.isEmpty()) {
			return frameQueue.getFirst();
		}
		if (animating() || !hasFrames()) {
			return super.frame();
		}
		return frames[frameIndex];
	}

	private boolean hasFrames() {
		return frames != null && frames.length > 0;
	}
}
