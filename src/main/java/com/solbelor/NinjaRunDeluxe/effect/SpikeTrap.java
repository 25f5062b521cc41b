/*
 * Plays the changeFxFrames animation once at twice the vertical scale, offset up and left of a
 * given point, and draws only while frames remain to show.
 */
package com.solbelor.NinjaRunDeluxe.effect;

import android.graphics.Canvas;

import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.NinjaRunDeluxe.obj.NinjaPlayer;
import com.solbelor.age.sprite.AnimatedSprite;

public class SpikeTrap extends AnimatedSprite {

    /**
     * One static value for all instances; each constructor sets it again from scaleY.
     */
    private static int offset;

    public SpikeTrap(NinjaPlayer player) {
        offset = (int) (20.0F * GameImages.scaleY);
        setFrames(GameImages.changeFxFrames);
        setScale(2.0F * GameImages.scaleY, GameImages.scaleY * 2.0F);
    }

    public void reset() {
        play(GameImages.changeFxFrames);
    }

    @Override
    protected void onUpdate() {
    }

    /**
     * Moves the sprite immediately, unlike a position kept and applied in onUpdate.
     */
    public void setPosition(int x, int y) {
        setX(x - offset);
        setY(y
                - offset);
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
