package com.solbelor.NinjaRunDeluxe.obj;

import android.graphics.Canvas;

import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.age.sprite.AnimatedSprite;
import com.solbelor.age.sprite.Animation;
import com.solbelor.age.sprite.listener.AnimationListener;

/**
 * frameWidth and frameHeight are static, taken from the dart animation and rewritten by each
 * constructor. NinjaPlayer offsets the dart by frameWidth.
 */
public class Dart extends AnimatedSprite implements AnimationListener
{
    public static int frameWidth;
    public static int frameHeight;
    public static int spriteIndex = 0;
    public boolean isActive;

    private int timer;
    private Animation sprite = null;

    public Dart()
    {
        sprite = new Animation(GameImages.protectDartFrames, 1, this, 0, 0);
        addAnimation(spriteIndex, sprite);
        setAnimation(spriteIndex);
        frameWidth = getWidth();
        frameHeight = getHeight();
        reset();
    }

    public void reset()
    {
        bounds.setEmpty();
        isActive = false;
        timer = 0;
    }

    /**
     * The timer restarts at 0, so moveTo() begins closing the gap from the start.
     */
    public void launch(int x, int y)
    {
        setX(x);
        setY(y);
        isActive = true;
        timer = 0;
    }

    /**
     * Follows the given target. For the first 40 ticks the dart closes a
     * growing share of the gap, after that it sits on the target. It is
     * removed once more than 600 ticks have passed.
     *
     * @param targetX the X position to move toward
     * @param targetY the Y position to move toward
     */
    public void moveTo(int targetX, int targetY)
    {
        if (!isActive)
        {
            return;
        }

        if (timer <= 40)
        {
            // The dart moves timer/80 of the gap: at timer 10 a gap of 80 shrinks by 10, and at
            // timer 40 the gap halves. At timer 0 the dart stays put. Integer division truncates.
            bounds.left = bounds.left - timer * (bounds.left - targetX) / 80;
            bounds.top = bounds.top - timer * (bounds.top - targetY) / 80;
            bounds.right = bounds.left + frameWidth;
            bounds.bottom = bounds.top + frameHeight;
        }
        else if (timer > 40)
        {
            bounds.left = targetX;
            bounds.top = targetY;
            bounds.right = frameWidth + bounds.left;
            bounds.bottom = frameHeight + bounds.top;
        }

        if (timer > 600)
        {
            deactivate();
        }

        timer++;
    }

    private void deactivate()
    {
        isActive = false;
        timer = 0;
    }

    @Override
    public void draw(Canvas canvas)
    {
        if (isActive)
        {
            super.draw(canvas);
        }
    }

    @Override
    public void onAnimationEnd()
    {
    }

    @Override
    public void onAnimationStart()
    {
    }
}
