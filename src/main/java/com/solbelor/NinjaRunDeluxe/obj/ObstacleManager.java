package com.solbelor.NinjaRunDeluxe.obj;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.age.graphics.DrawHelper;

import java.util.Random;

/**
 * init() must run before reset(), trySpawnTrap() or any use of dart, since those fields start
 * null.
 */
public class ObstacleManager
{
    public static Coin trapSpawner;
    public static Dart dart;
    public static Rect hazardRect = new Rect();

    private static int hazardX;
    private static int hazardY;
    public static boolean isHazardActive = false;
    public static boolean isTrapActive = false;
    private static boolean isTrapReady;

    private static int hazardWidth;
    private static int hazardHeight;

    public static void init()
    {
        hazardWidth = GameImages.bloodBitmap.getWidth();
        hazardHeight = GameImages.bloodBitmap.getHeight();
        trapSpawner = new Coin();
        dart = new Dart();
    }

    public static void reset()
    {
        isHazardActive = false;
        isTrapActive = false;
        isTrapReady = false;
        dart.reset();
    }

    /**
     * Has a chance to spawn the extra-life pickup.
     *
     * <p>The chance is 1 in (level * 300 + 1) per call, so it falls as the
     * level rises; from level 5 on nothing spawns.
     *
     * @param level the current game level
     */
    public static void trySpawnHazard(int level)
    {
        Random random = new Random();

        // The random draw happens before the other checks. At level 0 the bound is 1, so the
        // pickup appears on every call while none is active. A negative level makes nextInt throw.
        if (random.nextInt(level * 300 + 1) == 0 && !isHazardActive && level < 5)
        {
            isHazardActive = true;
            hazardX = GameImages.screenWidth;
            // hazardY is the bottom edge relative to the background, from yMax - height - (yMax/2
            // - 1) up to yMax - height. Only left and bottom are set here, and update() sets the
            // rest.
            hazardY = Obstacle.yMax - GameImages.bloodBitmap.getHeight() - random.nextInt(Obstacle.yMax / 2);
            hazardRect.left = hazardX;
            hazardRect.bottom = hazardY;
        }
    }

    public static void trySpawnTrap()
    {
        // This locks on the coin itself, so a call before init() throws NullPointerException.
        synchronized (trapSpawner)
        {
            if (new Random().nextInt(200) == 0 && !isTrapActive && !isTrapReady)
            {
                trapSpawner.setStart(GameImages.screenWidth, Obstacle.yMin - 25);
                isTrapActive = true;
            }
        }
    }

    public static void moveDart(int targetX, int targetY)
    {
        dart.launch(targetX, targetY);
    }

    public static void clearHazard()
    {
        isHazardActive = false;
    }

    public static void update()
    {
        if (isHazardActive)
        {
            hazardRect.left -= Obstacle.scrollSpeed;
            hazardRect.right = hazardRect.left + hazardWidth;
            // The bottom is recomputed from hazardY plus the camera offset, so the pickup follows
            // vertical scrolling while it moves left by scrollSpeed.
            hazardRect.bottom = hazardY + Scenery.bg1Height - Scenery.cameraSrc.bottom;
            hazardRect.top = hazardRect.bottom - hazardHeight;

            if (hazardRect.right < 0)
            {
                isHazardActive = false;
            }
        }

        if (isTrapActive)
        {
            // The off-screen check runs before the move, so the coin is dropped one update after
            // it leaves.
            if (trapSpawner.bounds.right < 0)
            {
                isTrapActive = false;
            }
            else
            {
                trapSpawner.move();
            }
        }
    }

    public static void draw(Canvas canvas)
    {
        drawHazard(canvas);
        drawTrap(canvas);
    }

    public static void drawHazard(Canvas canvas)
    {
        if (isHazardActive)
        {
            DrawHelper.drawBitmap(canvas, GameImages.bloodBitmap, null, hazardRect, null);
        }
    }

    public static void drawTrap(Canvas canvas)
    {
        if (isTrapActive)
        {
            trapSpawner.draw(canvas);
        }
    }
}
