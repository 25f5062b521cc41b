/*
 * Plays the renewBloodFrames animation once at twice the vertical scale, placed up and left of a
 * given point, and stops drawing once the animation has no frames left.
 */
package com.solbelor.NinjaRunDeluxe.effect;

import android.graphics.Canvas;

import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.NinjaRunDeluxe.obj.NinjaPlayer;
import com.solbelor.age.sprite.AnimatedSprite;

public class PitTrap extends AnimatedSprite {

    /**
     * Static, so every instance shares one value; each construction recomputes it from
     * GameImages.scaleY (scaleY 1.5 gives 30).
     */
    private static int offset;
    public PitTrap(NinjaPlayer player) {
        offset = (int) (20.0F * GameImages.scaleY);
        setFrames(GameImages.renewBloodFrames);
        setScale(2.0F * GameImages.scaleY, GameImages.scaleY * 2.0f);
    }

    public void reset() {
        play(GameImages.renewBloodFrames);
    }

    @Override
    protected void onUpdate() {
    }

    /**
     * Sets the position at once, shifted by offset on both axes so the doubled sprite sits around
     * the point.
     */
    public void setPosition(int x, int y) {
        setX(x - offset);
        setY(y - offset);
    }

    @Override
    public void draw(Canvas canvas) {
        // A finished effect keeps its place but stays invisible until reset replays it.
        if (!(isGone())) {
            super.draw(canvas);
        }
    }

    // no frames left to show
    public boolean isGone() {
        return (getFramesLeft() == 0);
    }
}
