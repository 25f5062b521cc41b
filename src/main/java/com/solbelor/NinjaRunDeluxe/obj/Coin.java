/*
 * An animated pickup sprite that scrolls left with the obstacles while keeping its vertical place
 * in world terms. setStart records the spawn point. Each move subtracts scrollSpeed from the x,
 * re-adds the camera offset to the y and rebuilds the hit box.
 */
package com.solbelor.NinjaRunDeluxe.obj;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.age.sprite.AnimatedSprite;

public class Coin extends AnimatedSprite {
	private int startX;
	private int startY;

	private int currentX;

	public Rect bounds = new Rect();

	public Coin() {
		setFrames(GameImages.dartFoodFrames);
	}

	private void updateBounds() {
		bounds.left = currentX;
		bounds.top = startY + Scenery.bg1Height - Scenery.cameraSrc.bottom;
		// The hit box is a fixed 35 by 35 px square, whatever the frame size.
		bounds.right = currentX + 35;
		bounds.bottom = bounds.top + 35;
	}

	@Override
	public void setX(int x) {
		super.setX(x);
		currentX = x;
		updateBounds();
	}

	public void setStart(int x, int y) {
		startX = x;
		startY = y;

		setX(startX);
		setY(startY);
		updateBounds();
	}

	/**
	 * With scrollSpeed 12, a coin started at x 800 sits at 788 after one move.
	 */
	public void move() {
		currentX -= Obstacle.scrollSpeed;
		setX(currentX);
		setY(startY + Scenery.bg1Height - Scenery.cameraSrc.bottom);

		updateBounds();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
	}

	@Override
	protected void onUpdate() {
	}
}
