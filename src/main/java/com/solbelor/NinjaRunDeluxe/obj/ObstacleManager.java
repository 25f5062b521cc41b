package com.solbelor.NinjaRunDeluxe.obj;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.age.graphics.DrawHelper;

import java.util.Random;

/**
 * init() must run before reset(), trySpawnCoin() or any use of dart, since those fields start
 * null.
 */
public class ObstacleManager
{
    public static Coin coin;
    public static Dart dart;
    public static Rect lifeRect = new Rect();

    private static int lifeX;
    private static int lifeY;
    public static boolean isLifeActive = false;
    public static boolean isCoinActive = false;
    private static boolean isCoinReady;

    private static int lifeWidth;
    private static int lifeHeight;

    public static void init()
    {
        lifeWidth = GameImages.bloodBitmap.getWidth();
        lifeHeight = GameImages.bloodBitmap.getHeight();
        coin = new Coin();
        dart = new Dart();
    }

    public static void reset()
    {
        isLifeActive = false;
        isCoinActive = false;
        isCoinReady = false;
        dart.reset();
    }

    /**
     * Has a chance to spawn the extra-life pickup.
     *
     * <p>The chance is 1 in (lives * 300 + 1) per call, so it falls as the
     * player's lives rise; from 5 lives on nothing spawns.
     *
     * @param lives the player's current lives
     */
    public static void trySpawnLife(int lives)
    {
        Random random = new Random();

        // The random draw happens before the other checks. At 0 lives the bound is 1, so the
        // pickup appears on every call while none is active. Negative lives make nextInt throw.
        if (random.nextInt(lives * 300 + 1) == 0 && !isLifeActive && lives < 5)
        {
            isLifeActive = true;
            lifeX = GameImages.screenWidth;
            // lifeY is the bottom edge relative to the background, from yMax - height - (yMax/2
            // - 1) up to yMax - height. Only left and bottom are set here, and update() sets the
            // rest.
            lifeY = Obstacle.yMax - GameImages.bloodBitmap.getHeight() - random.nextInt(Obstacle.yMax / 2);
            lifeRect.left = lifeX;
            lifeRect.bottom = lifeY;
        }
    }

    public static void trySpawnCoin()
    {
        // This locks on the coin itself, so a call before init() throws NullPointerException.
        synchronized (coin)
        {
            if (new Random().nextInt(200) == 0 && !isCoinActive && !isCoinReady)
            {
                coin.setStart(GameImages.screenWidth, Obstacle.yMin - 25);
                isCoinActive = true;
            }
        }
    }

    public static void moveDart(int targetX, int targetY)
    {
        dart.launch(targetX, targetY);
    }

    public static void clearLife()
    {
        isLifeActive = false;
    }

    public static void update()
    {
        if (isLifeActive)
        {
            lifeRect.left -= Obstacle.scrollSpeed;
            lifeRect.right = lifeRect.left + lifeWidth;
            // The bottom is recomputed from lifeY plus the camera offset, so the pickup follows
            // vertical scrolling while it moves left by scrollSpeed.
            lifeRect.bottom = lifeY + Scenery.bg1Height - Scenery.cameraSrc.bottom;
            lifeRect.top = lifeRect.bottom - lifeHeight;

            if (lifeRect.right < 0)
            {
                isLifeActive = false;
            }
        }

        if (isCoinActive)
        {
            // The off-screen check runs before the move, so the coin is dropped one update after
            // it leaves.
            if (coin.bounds.right < 0)
            {
                isCoinActive = false;
            }
            else
            {
                coin.move();
            }
        }
    }

    public static void draw(Canvas canvas)
    {
        drawLife(canvas);
        drawCoin(canvas);
    }

    public static void drawLife(Canvas canvas)
    {
        if (isLifeActive)
        {
            DrawHelper.drawBitmap(canvas, GameImages.bloodBitmap, null, lifeRect, null);
        }
    }

    public static void drawCoin(Canvas canvas)
    {
        if (isCoinActive)
        {
            coin.draw(canvas);
        }
    }
}
