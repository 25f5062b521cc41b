/*
 * Static holder for the in-game touch UI: the top dart and pause buttons, the pause dialog and the
 * result page. init must run first, after GameImages has its bitmaps, scale factors, screen size
 * and assetName, because it builds every rectangle, button and no-op callback from them.
 * onTouchEvent routes each event by GameImages.screenState to the buttons of the active screen. On
 * screen state 0 it also passes events that no button has armed to handleSwipe, which turns them
 * into tap or swipe callbacks. The draw methods paint each screen and share GameImages.textPaint,
 * setting its font, size and color on every call.
 */
package com.solbelor.NinjaRunDeluxe.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.solbelor.NinjaRunDeluxe.R;
import com.solbelor.NinjaRunDeluxe.tutorial.Tutorial;
import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.NinjaRunDeluxe.obj.Score;
import com.solbelor.age.graphics.DrawHelper;

public class ResultScreen {
    public static Button2 dartButton;
    public static Button2 pauseButton;
    public static Button2 tryButton;
    public static Button2 quitButton;
    public static Button2 submitButton;
    public static Button2 achiButton;

    /**
     * True from a down event until a move passes the swipe threshold or the gesture ends; an up
     * while it is true counts as a tap.
     */
    private static boolean touchHeld = false;

    private static Rect dartRect;
    private static Rect pauseRect;
    private static Rect tryRect;

    private static Rect quitRect;
    private static Rect submitRect;
    private static Rect achiRect;

    public static Button2 resumeButton;
    public static Button2 voiceButton;
    public static Button2 menuButton;
    private static Rect dialogRect;
    private static Rect resumeRect;
    private static Rect voiceRect;
    private static Rect menuRect;

    private static Callback tapCallback;
    private static Callback swipeRightCallback;
    private static Callback swipeLeftCallback;

    /**
     * While true, the wrappers built by setSwipeRightListener and setSwipeLeftListener skip their
     * callback; the tap wrapper ignores it.
     */
    private static boolean inputLocked;
    /**
     * x of the last down and the last move event in the current gesture, in raw pixels.
     */
    private static int touchDownX, touchMoveX;
    private static boolean swipedRight = false;
    private static boolean swipedLeft = false;

    /**
     * Result-page text positions in screen pixels, filled in per language by initMetrics.
     */
    private static int runLabelY;
    private static int runScoreX;
    private static int bestLabelY;
    private static int bestScoreX;
    private static int runLabelX;
    private static int bestLabelX;
    private static int distanceX;
    private static int distanceY;
    private static int textSize;

    /**
     * Rebuilds all state, so calling it again drops any listeners set before.
     */
    public static void init() {
        touchHeld = false;

        dartRect = new Rect();
        pauseRect = new Rect();
        tryRect = new Rect();
        quitRect = new Rect();
        submitRect = new Rect();
        achiRect = new Rect();

        dialogRect = new Rect();
        resumeRect = new Rect();
        voiceRect = new Rect();
        menuRect = new Rect();

        dartRect.set((int) (580 * GameImages.scaleX), (int) (350 * GameImages.scaleY), (int) (580 * GameImages.scaleX + GameImages.dartButtonBitmap.getWidth()),
                (int) (350 * GameImages.scaleY + GameImages.dartButtonPressedBitmap.getHeight()));

        pauseRect.set((int) (20 * GameImages.scaleX), (int) (400 * GameImages.scaleY), (int) (20 * GameImages.scaleX + GameImages.pauseButtonBitmap.getWidth()),
                (int) (400 * GameImages.scaleY + GameImages.pauseButtonBitmap.getHeight()));

        // Each rect starts at a design position scaled to the screen and spans the bitmap's own
        // size: with scaleX 1.5 the left edge is 250 * 1.5 = 375 and the right edge is 375 plus
        // the bitmap width.
        tryRect.set((int) (250 * GameImages.scaleX), (int) (370 * GameImages.scaleY), (int) (250 * GameImages.scaleX + GameImages.overTryUpBitmap.getWidth()),
                (int) (370 * GameImages.scaleY + GameImages.overTryUpBitmap.getHeight()));

        quitRect.set((int) (10 * GameImages.scaleX), (int) (10 * GameImages.scaleY), (int) (10 * GameImages.scaleX + GameImages.overQuitUpBitmap.getWidth()),
                (int) (10 * GameImages.scaleY + GameImages.overQuitUpBitmap.getHeight()));

        submitRect.set((int) (10 * GameImages.scaleX), (int) (370 * GameImages.scaleY), (int) (10 * GameImages.scaleX + GameImages.overSubmitUpBitmap.getWidth()),
                (int) (370 * GameImages.scaleY + GameImages.overSubmitUpBitmap.getHeight()));

        achiRect.set((int) (550 * GameImages.scaleX), (int) (370 * GameImages.scaleY), (int) (550 * GameImages.scaleX + GameImages.overAchiUpBitmap.getWidth()),
                (int) (370 * GameImages.scaleY + GameImages.overAchiUpBitmap.getHeight()));

        // Centered on the screen: with an 800-pixel screen and a 400-pixel panel, left is 200 and
        // right is 600. Integer halving makes the rect one pixel smaller than an odd-sized panel.
        dialogRect.set(GameImages.screenWidth / 2 - GameImages.pausePanelBitmap.getWidth() / 2,
                GameImages.screenHeight / 2 - GameImages.pausePanelBitmap.getHeight() / 2,
                GameImages.screenWidth / 2 + GameImages.pausePanelBitmap.getWidth() / 2,
                GameImages.screenHeight / 2 + GameImages.pausePanelBitmap.getHeight() / 2);

        resumeRect.set((int) (300 * GameImages.scaleX), (int) (250 * GameImages.scaleY), (int) (300 * GameImages.scaleX + GameImages.resumeBitmap.getWidth()),
                (int) (250 * GameImages.scaleY + GameImages.resumeBitmap.getHeight()));

        voiceRect.set((int) (380 * GameImages.scaleX), (int) (150 * GameImages.scaleY), (int) (380 * GameImages.scaleX + GameImages.voiceBitmap.getWidth()),
                (int) (150 * GameImages.scaleY + GameImages.voiceBitmap.getHeight()));

        menuRect.set((int) (340 * GameImages.scaleX), (int) (350 * GameImages.scaleY), (int) (340 * GameImages.scaleX + GameImages.quitBitmap.getWidth()),
                (int) (350 * GameImages.scaleY + GameImages.quitBitmap.getHeight()));

        // Each button keeps a reference to its rect, so later changes made through the button move
        // the touch area and the drawing together.
        dartButton = new Button2(GameImages.dartButtonBitmap, GameImages.dartButtonPressedBitmap, dartRect);

        pauseButton = new Button2(GameImages.pauseButtonBitmap, GameImages.pauseButtonPressedBitmap, pauseRect);

        tryButton = new Button2(GameImages.overTryUpBitmap, GameImages.overTryDownBitmap, tryRect);

        quitButton = new Button2(GameImages.overQuitUpBitmap, GameImages.overQuitDownBitmap, quitRect);

        submitButton = new Button2(GameImages.overSubmitUpBitmap, GameImages.overSubmitDownBitmap, submitRect);

        achiButton = new Button2(GameImages.overAchiUpBitmap, GameImages.overAchiDownBitmap, achiRect);

        resumeButton = new Button2(GameImages.resumeBitmap, GameImages.resumePressedBitmap, resumeRect);

        // Both states use the same bitmap, so pressing this button shows no visual change.
        voiceButton = new Button2(GameImages.voiceBitmap, GameImages.voiceBitmap, voiceRect);

        menuButton = new Button2(GameImages.quitBitmap, GameImages.quitPressedBitmap, menuRect);

        // No-op defaults, so an event that arrives before a listener is set does nothing.
        tapCallback = new Callback() {

            @Override
            public void run() {
                // default no-op implementation
            }
        };

        swipeRightCallback = new Callback() {

            @Override
            public void run() {
                // default no-op implementation
            }
        };

        swipeLeftCallback = new Callback() {

            @Override
            public void run() {
                // default no-op implementation
            }
        };

        // Position of the distance in drawPausePanel. Unlike the label positions, it does not
        // depend on language.
        distanceX = (int) (490 * GameImages.scaleX);
        distanceY = (int) (120 * GameImages.scaleY);

        // Needs GameImages.assetName and the scale factors already set.
        initMetrics();

        inputLocked = false;
    }

    public static void drawTopButtons(Canvas canvas) {
        dartButton.draw(canvas);
        pauseButton.draw(canvas);
    }

    public static void drawResults(Canvas canvas, Context context) {
        // The background goes first so the buttons and text land on top of it.
        DrawHelper.drawBitmap(canvas, GameImages.pageBitmap, null, GameImages.screenRect, null);

        tryButton.draw(canvas);

        quitButton.draw(canvas);

        achiButton.draw(canvas);

        submitButton.draw(canvas);

        // textPaint is shared, so its font, size and color are set here instead of being relied on
        // from an earlier draw.
        GameImages.textPaint.setTypeface(GameImages.typefaceB);
        GameImages.textPaint.setTextSize(textSize);
        GameImages.textPaint.setColor(Color.rgb(69, 35, 8));
        canvas.drawText(context.getString(R.string.you_have_run), runLabelX, runLabelY, GameImages.textPaint);
        canvas.drawText(context.getString(R.string.the_best_result), bestLabelX, bestLabelY, GameImages.textPaint);
        GameImages.textPaint.setColor(Color.rgb(236, 22, 52));
        // The int cast drops any fraction, so a distance of 123.9 prints as 123. Each score reuses
        // its label's y, which puts each pair on one baseline.
        canvas.drawText((int) Score.distance + "", runScoreX, runLabelY, GameImages.textPaint);
        canvas.drawText(Score.bestScore + "", bestScoreX, bestLabelY, GameImages.textPaint);
    }

    public static void drawPausePanel(Canvas canvas) {
        // Alpha 150 of 255 draws the panel about 59 percent opaque.
        Paint panelAlphaPaint = new Paint();
        panelAlphaPaint.setAlpha(150);//0~255
        DrawHelper.drawBitmap(canvas, GameImages.pausePanelBitmap, null, dialogRect, panelAlphaPaint);

        resumeButton.draw(canvas);

        voiceButton.draw(canvas);

        menuButton.draw(canvas);

        GameImages.textPaint.setTypeface(GameImages.typefaceA);
        // A fixed 28 px; unlike the result page, this size is not scaled.
        GameImages.textPaint.setTextSize(28);
        GameImages.textPaint.setColor(Color.RED);
        canvas.drawText((int) Score.distance + "", distanceX, distanceY, GameImages.textPaint);
    }

    /**
     * GameImages.screenState selects the active screen: 0 is the top buttons plus swipes, 1 the
     * dialog, 2 the result page. Any other value drops the event.
     */
    public static void onTouchEvent(MotionEvent e) {
        // Only the buttons of the current screen see the event, so the buttons of other screens
        // cannot arm or fire.
        switch (GameImages.screenState) {
            case 0:
                Tutorial.skipButton.handleTouch(e);
                dartButton.handleTouch(e);
                pauseButton.handleTouch(e);
                // A press that starts on any of the three buttons is kept out of swipe handling,
                // so a drag from a button is no swipe. On its up event the button disarms itself
                // first, so that up still reaches handleSwipe.
                if (!dartButton.armed && !pauseButton.armed && !Tutorial.skipButton.armed) {
                    handleSwipe(e);
                }
                break;
            // Pause dialog: no swipe or tap handling while it is open.
            case 1:
                resumeButton.handleTouch(e);
                voiceButton.handleTouch(e);
                menuButton.handleTouch(e);
                break;
            case 2:
                tryButton.handleTouch(e);
                quitButton.handleTouch(e);
                achiButton.handleTouch(e);
                submitButton.handleTouch(e);

                break;
        }

    }

    /**
     * Wraps the callback in a new Callback. Unlike the swipe setters it does not check
     * inputLocked, so taps still fire while input is locked.
     */
    public static void setTapListener(final Callback callback) {
        tapCallback = new Callback() {

            @Override
            public void run() {
                callback.run();
            }
        };
    }

    public static void setSwipeRightListener(final Callback callback) {
        swipeRightCallback = new Callback() {

            @Override
            public void run() {
                // Checked when the swipe fires, not when the listener is set, so locking input
                // later still suppresses it.
                if (inputLocked) {
                    return;
                }
                callback.run();
            }
        };
    }

    public static void setSwipeLeftListener(final Callback callback) {
        swipeLeftCallback = new Callback() {

            @Override
            public void run() {
                if (inputLocked) {
                    return;
                }
                callback.run();
            }
        };
    }

    /**
     * The threshold is a fixed 20 raw pixels, not scaled. Once a move passes it, touchHeld stays
     * false for the rest of the gesture, so 100 → 130 → 110 is neither a tap nor a swipe.
     * ACTION_CANCEL ends the gesture with neither.
     */
    public static void handleSwipe(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Starts a gesture and clears swipe flags left over from the previous one.
                touchDownX = (int) e.getX();
                touchHeld = true;
                swipedLeft = false;
                swipedRight = false;
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoveX = (int) e.getX();
                // Only the latest move decides the direction: down at 100, then moves to 130 and
                // 70, gives 70 - 100 = -30, a left swipe.
                if (touchMoveX - touchDownX > 20) {
                    touchHeld = false;
                    swipedLeft = false;
                    swipedRight = true;
                } else if (touchMoveX - touchDownX < -20) {
                    touchHeld = false;
                    swipedLeft = true;
                    swipedRight = false;
                } else {
                    swipedLeft = false;
                    swipedRight = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // At most one swipe flag is true, because each branch sets the other false, so a
                // gesture fires at most one swipe. It never fires a tap as well, because setting a
                // flag also clears touchHeld.
                if (touchHeld) {
                    // it's a tap
                    tapCallback.run();
                    touchHeld = false;
                }
                // Each swipe flag is cleared as it fires, so the UP of a later press on a button
                // repeats no swipe.
                if (swipedRight) {
                    swipedRight = false;
                    swipeRightCallback.run();
                }
                if (swipedLeft) {
                    swipedLeft = false;
                    swipeLeftCallback.run();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel fires nothing and leaves no flag behind for the next up.
                touchHeld = false;
                swipedLeft = false;
                swipedRight = false;
                break;
        }
    }

    private static void initMetrics() {
        // The string constant is compared first, so a null assetName falls through to the default
        // metrics instead of throwing.
        if ("ja".equals(GameImages.assetName)) {
            initJaMetrics();
        } else if ("ko".equals(GameImages.assetName)) {
            initKoMetrics();
        } else {
            initDefaultMetrics();
        }
    }

    private static void initJaMetrics() {
        // The rows are the same for every language and only the x positions differ: with scaleX
        // 1.5 the score column is at 735 here and at 750 in the default layout.
        runLabelX = (int) (125 * GameImages.scaleX);
        runLabelY = (int) (230 * GameImages.scaleY);
        runScoreX = (int) (490 * GameImages.scaleX);
        bestLabelX = (int) (125 * GameImages.scaleX);
        bestScoreX = (int) (490 * GameImages.scaleX);
        bestLabelY = (int) (280 * GameImages.scaleY);

        // Text size scales with scaleX, not scaleY, in every layout.
        textSize = (int) (45 * GameImages.scaleX);
    }

    private static void initDefaultMetrics() {
        runLabelX = (int) (240 * GameImages.scaleX);
        runLabelY = (int) (230 * GameImages.scaleY);
        runScoreX = (int) (500 * GameImages.scaleX);
        bestLabelX = (int) (160 * GameImages.scaleX);
        bestScoreX = (int) (520 * GameImages.scaleX);
        bestLabelY = (int) (280 * GameImages.scaleY);

        textSize = (int) (45 * GameImages.scaleX);
    }

    private static void initKoMetrics() {
        runLabelX = (int) (160 * GameImages.scaleX);
        runLabelY = (int) (230 * GameImages.scaleY);
        runScoreX = (int) (520 * GameImages.scaleX);
        bestLabelX = (int) (160 * GameImages.scaleX);
        bestScoreX = (int) (520 * GameImages.scaleX);
        bestLabelY = (int) (280 * GameImages.scaleY);
        textSize = (int) (45 * GameImages.scaleX);
    }
}
