package com.solbelor.NinjaRunDeluxe.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.solbelor.NinjaRunDeluxe.achievement.Achievement;
import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.age.graphics.DrawHelper;

public class MessagePopup {
    /**
     * These are static, so each new MessagePopup replaces the paint and typeface for every
     * instance.
     */
    private static Paint paint;
    private static Typeface typeface;

    private int y;
    private int direction; // -1 = up; 1 = down; 0 = stay
    private boolean rising;
    private boolean visible;
    private int frameCount;
    private String message;

    private int hideOffset;

    private int startX;
    private int textX;

    public MessagePopup(Context context) {
        paint = new Paint();
        typeface = Typeface.createFromAsset(context.getAssets(), "a.ttf");

        paint.setTextSize(24);
        paint.setTypeface(typeface);
        paint.setColor(Color.WHITE);

        // how far the popup rises above the bottom edge of the screen:
        // the height of the icon plus some extra
        hideOffset = (int) ((GameImages.smallCupBitmap.getHeight() + 40) * GameImages.scaleY);

        reset();
    }

    public void reset() {
        startX = (int)(100 * GameImages.scaleX);
        textX = startX + (int)(100 * GameImages.scaleX);
        y = GameImages.screenHeight; // start the popup at the bottom of the screen
        direction = 1;
        rising = true;
        visible = false;
        frameCount = 0;
        message = null;
    }

    /**
     * Restarts from the bottom edge even if a popup is already showing.
     */
    public void show(Achievement achievement) {
        visible = true;
        rising = true;
        direction = -1;
        frameCount = 0;
        y = GameImages.screenHeight;
        message = achievement.title;
    }

    /**
     * Moves 1 px per frame. With a screen height of 480 and hideOffset 100, y rises from 480 to
     * 379 over 101 frames, holds for about 100 frames, then sinks. It hides when y is back at 480
     * and rising is false.
     */
    public void update() {
        if (visible) {
            if (y >= GameImages.screenHeight) {
                if (rising) {
                    direction = -1;
                } else {
                    visible = false; // time to hide the display
                }
            }
            if (y < GameImages.screenHeight - hideOffset) {
                direction = 0;
                rising = false;
                // only increase time if completely showing
                frameCount++;
            }
            // after static for 100 frames, lower it again
            if (frameCount > 100) {
                direction = 1;
            }

            y += direction;
        }
    }

    public void draw(Canvas canvas) {
        if (visible) {
            // draw the cup icon plus text
            DrawHelper.drawBitmap(canvas, GameImages.smallCupBitmap, startX, y, null);
            // The text baseline is 30 px below the icon's top, unscaled, as is the 24 px text
            // size.
            canvas.drawText(message, textX, y + 30, paint);
        }
    }
}
