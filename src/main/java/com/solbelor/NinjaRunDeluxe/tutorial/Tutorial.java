/*
 * Runs a tutorial held entirely in static state: update counts calls in stepTimer and, when the
 * count reaches exactly 50, moves step from 0 through 6 on to the final step 7, while draw shows
 * the current step's blinking hint text, arrows and finger, a pulsing skip button and a fixed
 * label. The arm methods restart the timer and hide the hint, so each step moves on 50 updates
 * after it is armed. loadImages must run before init, because init reads the bitmap sizes. Step 7
 * fades out its text and ends in step 8, which sets the round-over flag.
 */
package com.solbelor.NinjaRunDeluxe.tutorial;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.solbelor.NinjaRunDeluxe.R;
import com.solbelor.NinjaRunDeluxe.audio.SoundManager;
import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.NinjaRunDeluxe.ui.Button2;
import com.solbelor.NinjaRunDeluxe.ui.Callback;
import com.solbelor.age.graphics.DrawHelper;

public class Tutorial {

    /**
     * 0 is the wait before the first hint, 1 to 6 show hints, 7 fades the closing text and 8 means
     * finished; it is public so other code can read it.
     */
    public static int       step;

    private static int      textX;

    private static int      textY;

    /**
     * Counts update calls since the last reset, arm call or startFinalStep; the startStep methods
     * leave it running.
     */
    private static int      stepTimer;

    /**
     * While true, draw hides the hint and further arm calls cannot restart the countdown.
     */
    private static boolean  stepLocked;

    private static Paint    paint;
    private static Typeface typeface;
    private static Context  context;

    private static Bitmap   arrow1Image;
    private static Bitmap   arrow2Image;
    private static Bitmap   arrow3Image;

    private static Bitmap   fingerImage;

    private static Bitmap   skip1Image;
    private static Bitmap   skip2Image;
    private static Rect     arrowRect;
    private static Rect     arrow3Rect;
    private static Rect     skipRect;

    public static Button2   skipButton;

    public static void init(Context context) {
        Tutorial.context = context;
        textX = (int) (160.0F * GameImages.scaleX);
        textY = (int) (170.0F * GameImages.scaleY);
        // The width of arrowRect and skipRect scales by scaleY, which keeps the bitmap's aspect
        // ratio, while arrow3Rect scales its width by scaleX.
        arrowRect = new Rect(textX, textY, (int) (textX + (arrow2Image.getWidth() * GameImages.scaleY)),
                (int) (textY + (arrow2Image.getHeight() * GameImages.scaleY)));
        arrow3Rect = new Rect((int) (450.0F * GameImages.scaleX), (int) (250.0F * GameImages.scaleY),
                (int) (450.0F * GameImages.scaleX + arrow3Image.getWidth() * GameImages.scaleX),
                (int) (250.0F * GameImages.scaleY + arrow3Image.getHeight() * GameImages.scaleY));
        skipRect = new Rect((int) (650.0F * GameImages.scaleX), (int) (20.0F * GameImages.scaleY),
                (int) (650.0F * GameImages.scaleX + skip1Image.getWidth() * GameImages.scaleY),
                (int) (20.0F * GameImages.scaleY + skip1Image.getHeight() * GameImages.scaleY));
        skipButton = new Button2(skip1Image, skip2Image, skipRect);
        // Skipping jumps straight to the final step from any step.
        skipButton.setOnClickListener(new Callback() {

            @Override
            public void run() {
                SoundManager.playShoot();
                startFinalStep();
            }
        });
        paint = new Paint();
        // Loaded from the app's assets and used for all the step text through paint.
        typeface = Typeface.createFromAsset(context.getAssets(), "a.ttf");
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        // Starts at step 0, so the first hint appears after 50 update calls.
        reset();
    }

    public static void loadImages(Context context) {
        Resources resources = context.getResources();
        arrow1Image = DrawHelper.loadBitmap(arrow1Image, R.drawable.arrow1, resources);

        arrow2Image = DrawHelper.loadBitmap(arrow2Image, R.drawable.arrow2, resources);
        arrow3Image = DrawHelper.loadBitmap(arrow3Image, R.drawable.arrow3, resources);
        fingerImage = DrawHelper.loadBitmap(fingerImage, R.drawable.finger, resources);
        skip1Image = DrawHelper.loadBitmap(skip1Image, R.drawable.skip1, resources);
        skip2Image = DrawHelper.loadBitmap(skip2Image, R.drawable.skip2, resources);
    }

    public static void releaseImages() {
        DrawHelper.recycleBitmap(arrow1Image);
        DrawHelper.recycleBitmap(arrow2Image);
        DrawHelper.recycleBitmap(arrow3Image);
        DrawHelper.recycleBitmap(fingerImage);
        DrawHelper.recycleBitmap(skip1Image);
        DrawHelper.recycleBitmap(skip2Image);
    }

    public static void reset() {
        step = 0;
        stepTimer = 0;
        stepLocked = false;
        // Starting opacity for the step-7 fade, which drops it by 12 on each draw.
        fadeAlpha = 254;
        frameCount = 0;
        // +1 grows the skip button and -1 shrinks it; draw flips the sign every 20 frames.
        blinkDirection = 1;
    }

    private static int textSize;

    /**
     * Only the x position depends on language; with scaleX 1.5, "ja" gives 180 and other languages
     * 240, and the size is 34 times scaleY in both cases.
     */
    public static void startStep1() {
        step = 1;
        stepLocked = false;
        if ("ja".equals(GameImages.assetName)) {
            textX = (int) (120.0F * GameImages.scaleX);
            textSize = (int) (34 * GameImages.scaleY);
        } else {
            textX = (int) (160.0F * GameImages.scaleX);
            textSize = (int) (34 * GameImages.scaleY);

        }
        paint.setTextSize(textSize);
    }

    /**
     * Only the first call while unlocked counts: arming when the timer reads 30 sets it to 0, and
     * step 2 starts 50 updates later; more calls before then change nothing.
     */
    public static void armStep1() {
        if (!stepLocked) {
            stepTimer = 0;
            stepLocked = true;
        }
    }

    public static void startStep2() {
        step = 2;
        stepLocked = false;
        if ("ja".equals(GameImages.assetName)) {
            textX = (int) (60 * GameImages.scaleX);
            textSize = (int) (34 * GameImages.scaleY);
        } else {
            textX = (int) (120.0F * GameImages.scaleX);
            textSize = (int) (34 * GameImages.scaleY);
        }
        paint.setTextSize(textSize);

    }

    /**
     * This and the later arm methods behave exactly like armStep1.
     */
    public static void armStep2() {
        if (!stepLocked) {
            stepTimer = 0;
            stepLocked = true;
        }
    }

    public static void startStep3() {
        step = 3;
        stepLocked = false;
        if ("ja".equals(GameImages.assetName)) {
            textX = (int) ((5) * GameImages.scaleX);
            textSize = (int) (34 * GameImages.scaleY);
        } else {
            textX = (int) (160 * GameImages.scaleX);
            textSize = (int) (34 * GameImages.scaleY);
        }
        paint.setTextSize(textSize);
    }

    public static void armStep3() {
        if (!stepLocked) {
            stepTimer = 0;
            stepLocked = true;
        }
    }

    public static void startStep4() {
        step = 4;
        stepLocked = false;
        if ("ja".equals(GameImages.assetName)) {
            textX = (int) (100 * GameImages.scaleX);
            textSize = (int) (34 * GameImages.scaleY);
        } else {
            textX = (int) (160 * GameImages.scaleX);
            textSize = (int) (34 * GameImages.scaleY);
        }
        paint.setTextSize(textSize);
    }

    public static void armStep4() {
        if (!stepLocked) {
            stepTimer = 0;
            stepLocked = true;
        }
    }

    public static void startStep5() {
        step = 5;
        stepLocked = false;
        if ("ja".equals(GameImages.assetName)) {
            textX = (int) (100 * GameImages.scaleX);
            textSize = (int) (34 * GameImages.scaleY);
        } else {
            textX = (int) (160 * GameImages.scaleX);
            textSize = (int) (34 * GameImages.scaleY);
        }
        paint.setTextSize(textSize);
    }

    public static void armStep5() {
        if (!stepLocked) {
            stepTimer = 0;
            stepLocked = true;
        }
    }

    public static void startStep6() {
        step = 6;
        stepLocked = false;
        // Only step 6 uses a smaller size for "ja", 24 instead of 34 times scaleY.
        if ("ja".equals(GameImages.assetName)) {
            textX = (int) (25 * GameImages.scaleX);
            textSize = (int) (24 * GameImages.scaleY);
        } else {
            textX = (int) (120 * GameImages.scaleX);
            textSize = (int) (34 * GameImages.scaleY);
        }
        paint.setTextSize(textSize);
    }

    public static void armStep6() {
        if (!stepLocked) {
            stepTimer = 0;
            stepLocked = true;
        }
    }

    /**
     * Keeps the text size of the previous step, which step 7's drawing then grows; the timer
     * restarts so update finishes 23 calls later.
     */
    public static void startFinalStep() {
        if ("ja".equals(GameImages.assetName)) {
            textX = (int) (50 * GameImages.scaleX);
        } else {
            textX = (int) (160 * GameImages.scaleX);
        }
        step = 7;
        stepLocked = false;
        stepTimer = 0;
        skipButton.resetBounds();
    }

    /**
     * Step 8 has no case in update and no hint in draw, so the tutorial stays idle; roundOver is a
     * flag shared through GameImages.
     */
    public static void finishTutorial() {
        step = 8;
        stepLocked = true;
        GameImages.roundOver = true;
    }

    private static int fadeAlpha;

    private static int frameCount;
    private static int blinkDirection;

    public static void update() {
        stepTimer++;
        // The check is for equality only: if no arm call resets the timer, it passes 50 and the
        // step stays as it is.
        if (stepTimer == 50)
            switch (step) {
            case 0:
                startStep1();
                break;
            case 1:
                startStep2();
                break;
            case 2:
                startStep3();
                break;
            case 3:
                startStep4();
                break;
            case 4:
                startStep5();
                break;
            case 5:
                startStep6();
                break;
            case 6:
                startFinalStep();
                break;
            }
        // Step 7 lasts 23 updates, counted from startFinalStep.
        if (stepTimer == 23 && step == 7)
            finishTutorial();
    }

    public static void draw(Canvas canvas) {
        // the step hint blinks: shown for 14 of every 30 frames
        if (!stepLocked)
            if (stepTimer % 30 >= 0 && stepTimer % 30 < 14)
                switch (step) {
                case 1:
                    canvas.drawText(context.getString(R.string.tutorial_step_1), textX, textY, paint);
                    break;
                case 2:
                    canvas.drawText(context.getString(R.string.tutorial_step_2), textX, textY, paint);
                    break;
                case 3:
                    canvas.drawText(context.getString(R.string.tutorial_step_3), textX, textY, paint);
                    DrawHelper.drawBitmap(canvas, arrow3Image, null, arrow3Rect, null);
                    break;
                case 4:
                    canvas.drawText(context.getString(R.string.tutorial_step_4), textX, textY, paint);
                    DrawHelper.drawBitmap(canvas, arrow1Image, null, arrowRect, null);
                    // The finger's x is a fixed 200 pixels that is not scaled, while its y follows
                    // the text line.
                    DrawHelper.drawBitmap(canvas, fingerImage, 200.0F, textY, null);
                    break;
                case 5:
                    canvas.drawText(context.getString(R.string.tutorial_step_5), textX, textY, paint);
                    DrawHelper.drawBitmap(canvas, arrow2Image, null, arrowRect, null);
                    DrawHelper.drawBitmap(canvas, fingerImage, 200.0F, textY, null);
                    break;
                case 6:
                    canvas.drawText(context.getString(R.string.tutorial_step_6), textX, textY, paint);
                    break;
                }
        if (step == 7) {
            // final text grows and fades out
            canvas.drawText(context.getString(R.string.tutorial_step_7), textX * 2, textY, paint);
            // These changes to the fields and to paint remain after step 7; only init sets textY
            // again.
            textX -= 10;
            textY += 10;
            textSize += 8;
            paint.setTextSize(textSize);
            // Starting at 254, 21 draws bring it to 2 and the 22nd draw clamps it to 0.
            fadeAlpha -= 12;
            if (fadeAlpha < 0)
                fadeAlpha = 0;
            paint.setAlpha(fadeAlpha);
        }
        // Enlarge is called once per draw with (2, 1) for 20 frames, then with (-2, -1) for 20
        // frames, so the button pulses.
        skipButton.enlarge(2 * blinkDirection, blinkDirection);
        frameCount++;
        if (frameCount % 20 == 0)
            blinkDirection = -blinkDirection;
        skipButton.draw(canvas);

        // Sets the colour, typeface and size of the shared GameImages.textPaint on each draw, so
        // other code that uses that paint finds these values.
        GameImages.textPaint.setColor(Color.RED);
        GameImages.textPaint.setTypeface(GameImages.typefaceA);
        GameImages.textPaint.setTextSize(32);
        // The position and size are in raw pixels, not scaled by GameImages.
        canvas.drawText(context.getString(R.string.trainning), 20, 40, GameImages.textPaint);
    }
}
