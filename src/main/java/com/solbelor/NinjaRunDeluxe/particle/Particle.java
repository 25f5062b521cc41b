/*
 * Models one short-lived, randomly colored sprite that moves by a jittered velocity and fades out.
 * spawn sets position, velocity and color and marks it alive; update applies a random walk to the
 * velocity and moves it, dying when it leaves the screen or after 30 frames. draw renders only
 * while alive, with alpha falling in step with the frame count. reset returns it to a dead state
 * so it can be spawned again.
 */
package com.solbelor.NinjaRunDeluxe.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.age.graphics.DrawHelper;

public class Particle {
	private int      width;
	private int      height;
	private double   angle;
	private int      speed;
	private int      dx;
	private int      dy;
	private Rect     bounds = new Rect();
	private int      frame;
	private int      lifetime;
	private boolean  alive;
	private int      color;
	private Paint    paint = new Paint();

	public Particle(int width, int height) {
		this.width = width;
		this.height = height;
		reset();
	}

	public void reset() {
		angle = 0;
		speed = 0;
		dx = 0;
		dy = 0;
		bounds.setEmpty();
		frame = 0;
		lifetime = 0;
		alive = false;
		color = Color.BLACK;
	}

	public void spawn(int x, int y, double angle, int speed) {
		// The angle is jittered by up to 0.25 radians each way and the speed by 0 to 9, so speed 5
		// at angle 0 gives a speed of 5 to 14, dx equal to that speed and dy from -3 to 3 after
		// truncation.
		this.angle = angle + (Math.random() / 2.0) - 0.25;
		this.speed = (int) (Math.random() * 10.0) + speed;
		dx = (int) (this.speed * Math.cos(this.angle));
		dy = (int) (this.speed * Math.sin(this.angle));
		setPosition(x, y);
		
		lifetime = 30;
		frame = 0;
		alive = true;
		color = Color.argb(255, randomBetween(0, 255), randomBetween(0, 255), randomBetween(0, 255));
		
		paint.setColor(color);
	}
	
	private int randomBetween(int min, int max) {
		// The result never reaches max: Math.random is below 1 and the cast truncates, so each
		// color channel ranges from 0 to 254.
		return (int)(min + ((max - min) * Math.random()));
	}
	
	private void setPosition(int x, int y) {
		bounds.left = x;
		bounds.right = bounds.left + width;
		bounds.top = y;
		bounds.bottom = bounds.top + height;
	}
	
	public boolean isAlive() {
		return alive;
	}

	public void update() {
		if (alive) {
			// Each frame adds a random amount between -3 and 3 to each velocity component, and the
			// int cast truncates toward zero.
			dy = (int) (dy + Math.random()*6.0 - 3.0);
			dx = (int) (dx + Math.random()*6.0 - 3.0);
			setPosition(bounds.left + dx, bounds.top + dy);
			// particles leaving the screen die early
			if (bounds.right < 0 || bounds.top > GameImages.screenHeight || bounds.left > GameImages.screenWidth
					|| bounds.bottom < 0) {
				reset();
			}
			frame++;
			if (frame == lifetime) {
				reset();
			}
		}
	}

	public void draw(Canvas canvas, Bitmap image) {
		if (alive) {
			// fade out over the particle's lifetime
			paint.setAlpha((255 * (lifetime - frame)) / lifetime);
			DrawHelper.drawBitmap(canvas, image, null, bounds, paint);
		}
	}
}
