/*
 * Image button that draws one of two bitmaps into a rectangle and fires a callback from raw touch
 * events. A press inside the rectangle arms it and shows the pressed image. The next up event
 * restores the normal image and, if the button is armed, runs the click callback once. The
 * rectangle is held by reference, so enlarge and resetBounds change the caller's Rect object too.
 */
package com.solbelor.NinjaRunDeluxe.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.solbelor.age.graphics.DrawHelper;

public class Button2 {
    private Bitmap normalImage;
    private Bitmap pressedImage;
    /**
     * 0 draws the normal image; any other value draws the pressed one.
     */
    public int state;
    public Rect bounds;
    public boolean armed;
    private Callback onClick;

    public Button2(Bitmap normalImage, Bitmap pressedImage, Rect bounds) {
        this.normalImage = normalImage;
        this.pressedImage = pressedImage;
        this.bounds = bounds;
        this.armed = false;
        // A no-op default lets performClick and a release run before any listener is set.
        onClick = new Callback() {
            @Override
            public void run() {}
        };
        state = 0;
    }

    public void setOnClickListener(final Callback callback) {
        onClick = new Callback() {
            @Override
            public void run() {
                callback.run();
            }
        };
    }

    public void performClick() {
        onClick.run();
    }

    public void enlarge(int px, int py) {
        bounds.right += px;
        bounds.bottom += py;
    }

    public void resetBounds() {
        bounds.set(0, 0, 0, 0);
    }

    public void setImages(Bitmap normalImage, Bitmap pressedImage) {
        this.normalImage = normalImage;
        this.pressedImage = pressedImage;
    }

    public void draw(Canvas canvas) {
        if (state == 0) {
            // draw normal image
            DrawHelper.drawBitmap(canvas, normalImage, null, bounds, null);
        } else {
            // draw pressed image
            DrawHelper.drawBitmap(canvas, pressedImage, null, bounds, null);
        }
    }

    public void handleTouch(MotionEvent event) {
        int x, y;
        x = (int) event.getX();
        y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The comparisons are strict, so a touch exactly on an edge does not arm the
                // button.
                if (x > bounds.left && x < bounds.right && y > bounds.top && y < bounds.bottom) {
                    state = 1;
                    armed = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The click fires wherever the finger lifts, as long as the press began inside.
                state = 0;
                if (armed) {
                    // perform click
                    onClick.run();
                    armed = false;
                }
                break;
        }
    }
}
