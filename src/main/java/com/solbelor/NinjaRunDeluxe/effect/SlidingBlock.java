/*
 * Shows the hurtBloodFrames animation at a given point: setPosition records the point and starts
 * the animation, and onUpdate moves the sprite there on each update, while draw skips it once the
 * frames run out.
 */
package com.solbelor.NinjaRunDeluxe.effect;

import android.graphics.Canvas;

import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.age.sprite.AnimatedSprite;

public class SlidingBlock extends AnimatedSprite {

    /**
     * Shared by all instances and recomputed from scaleY in each constructor.
     */
    private static int offset;


    private int x;
    private int y;

    public SlidingBlock(float scaleW, float scaleH) {
        offset = (int) (20.0F * GameImages.scaleY);
        setFrames(GameImages.hurtBloodFrames);
        setScale(scaleW, scaleH);
        // Starts the block at the origin with no queued frames.
        reset();
    }

    public void reset() {
        x = 0;
        y = 0;
        frameQueue.clear();
    }

    @Override
    protected void onUpdate() {
        // Applied here rather than in setPosition, so a new point shows on the next update; with
        // scaleY 1.5, offset 30 turns (100, 200) into (70, 170).
        setX(x
                - offset);
        setY(y
                - offset);
    }

    /**
     * Each call restarts the animation from the start.
     */
    public void setPosition(int x, int y) {
        play(GameImages.hurtBloodFrames);
        this.x = x;
        this.y = y;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!(isGone())) {
            super.draw(canvas);
        }
    }

    // no frames left to show
    public boolean isGone() {
        return (getFramesLeft() == 0);
    }

}
