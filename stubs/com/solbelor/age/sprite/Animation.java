// Replacement of the maker's engine library com.solbelor.age: a small working stand-in written
// for this project. A sprite's animation: its frames, how many times they run when played once,
// the listener, and the offset at which the frames are drawn.
package com.solbelor.age.sprite;

import com.solbelor.age.animation.AnimationFrame;
import com.solbelor.age.sprite.listener.AnimationListener;

public class Animation {

	final AnimationFrame[] frames;
	final int repeat;
	final AnimationListener listener;
	final int offsetX;
	final int offsetY;

	public Animation(AnimationFrame[] frames, int repeat, AnimationListener listener, int offsetX, int offsetY) {
		this.frames = frames != null ? frames : new AnimationFrame[0];
		this.repeat = Math.max(1, repeat);
		this.listener = listener;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}
}
