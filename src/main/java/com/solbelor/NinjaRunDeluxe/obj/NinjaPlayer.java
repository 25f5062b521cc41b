/*
 * Plays the player character: update() advances it one tick and draw() paints it with its rope,
 * shurikens, afterimage trail, effects and leaf particles. update() first records the trail, then
 * moves the body through the state machine in updateState(), then lets the rope, shurikens,
 * effects and leaf emitter follow the new position. The collision and pickup methods change lives,
 * comboCount and isHit. Three coins in a row switch the player into state 5, which ramps the
 * scroll speed up and back down and then drops into a fall. The class reads and writes static
 * state shared with ObstacleManager, Obstacle.scrollSpeed, Scenery, Score and GameImages.
 */
package com.solbelor.NinjaRunDeluxe.obj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.audio.MusicManager;
import com.solbelor.NinjaRunDeluxe.audio.SoundManager;
import com.solbelor.NinjaRunDeluxe.effect.PitTrap;
import com.solbelor.NinjaRunDeluxe.effect.SlidingBlock;
import com.solbelor.NinjaRunDeluxe.effect.SpikeTrap;
import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.NinjaRunDeluxe.particle.ParticleEmitter;
import com.solbelor.NinjaRunDeluxe.tutorial.Tutorial;
import com.solbelor.age.sprite.AnimatedSprite;
import com.solbelor.age.sprite.Animation;
import com.solbelor.age.sprite.listener.AnimationListener;
import com.solbelor.age.graphics.DrawHelper;

import java.util.Random;

/**
 * The player sprite. updateState() moves it by state: land() sets 0, jump() sets 1, startFall()
 * sets 2, attachRope() sets 4 and changeToDart() sets 5.
 */
public class NinjaPlayer extends AnimatedSprite implements AnimationListener
{
    /**
     * Static, and rewritten by every constructor from the scaled first leaf frame. The leaf
     * emitter is built from these values.
     */
    public static int leafHalfWidth;
    public static int leafHalfHeight;

    /**
     * Counts ticks within a movement phase. The gravity steps use its parity: every second tick in
     * states 1 and 2, every third in state 4. State 5 uses it as a clock. Only reset(), jump() and
     * changeToDart() zero it, so a fall continues the count from the jump before it.
     */
    private int frameCount;
    /**
     * The next slot to use in the 20-shuriken ring. throwShuriken() and throwShurikenBurst() share
     * it.
     */
    private int shurikenIndex;

    /**
     * Grows on every updateState() call and wraps at 20, clearing isHit. Damage sets it back to 0,
     * so the player takes no new hit for the next 20 updates.
     */
    private int recoveryTimer;
    private boolean isHit;
    /**
     * Set by updateRise() once the scroll speed has reached 30. State 5 consumes it after the rise
     * finishes, when it pins the speed at 30.
     */
    private boolean isReadyToFall;
    /**
     * Score.distance at the moment the dash began. updateState() subtracts it to report the length
     * of the dash.
     */
    private int dashStart;

    /**
     * Jumps since last grounded. jump() allows two, which gives the double jump.
     */
    public int jumpCount;
    public boolean isDashing;
    public boolean wasDashing;
    public int comboCount;
    /**
     * Pixels moved per tick. It counts upward in state 1 and downward in states 2 and 4.
     */
    public int verticalSpeed;
    public int lives;
    public int state;
    public boolean isBelowPlatform;
    public boolean isGrounded;
    public boolean isBlocked;
    public boolean isPaused;

    private Animation runAnim;
    private Animation jumpAnim;
    private Animation fallAnim;
    private Animation hitAnim;
    private Animation ropeAnim;
    private Animation throwAnim;
    private Animation dartAnim;
    private Animation changeAnim;

    /**
     * Trail updates since the dash or dart trail started. It caps how many of the five points are
     * drawn, and its value mod 10 jitters the newest point by 0 to 9 pixels.
     */
    private int trailCount;
    /**
     * Five afterimage positions. Index 0 is the newest, and each update shifts the older ones
     * toward index 4.
     */
    private int[] trailX;
    private int[] trailY;
    private Bitmap trailBitmap;
    private Bitmap dartTrailBitmap;

    public Shuriken[] shurikens;
    private Rope rope;
    private SpikeTrap changeEffect;
    private PitTrap renewEffect;
    private SlidingBlock hurtEffect;
    private ParticleEmitter leafEmitter;

    public NinjaPlayer()
    {
        runAnim = null;
        jumpAnim = null;
        fallAnim = null;
        hitAnim = null;
        ropeAnim = null;
        throwAnim = null;
        dartAnim = null;
        changeAnim = null;

        trailCount = 0;
        trailX = new int[5];
        trailY = new int[5];

        runAnim = new Animation(GameImages.runFrames1, 1, this, 0, 0);
        jumpAnim = new Animation(GameImages.runFrames2, 1, this, 0, 0);
        fallAnim = new Animation(GameImages.runFrames3, 1, this, 0, 0);
        hitAnim = new Animation(GameImages.runFrames5, 3, this, 0, 0);
        ropeAnim = new Animation(GameImages.runFrames6, 1, this, 0, 0);
        throwAnim = new Animation(GameImages.runFrames4, 3, this, 0, 0);
        dartAnim = new Animation(GameImages.changeToDartFrames1, 1, this, 0, 0);
        changeAnim = new Animation(GameImages.changeToDartFrames2, 3, this, 0, 0);

        // These keys are what setAnimation() and playAnimation() use below: 10 on damage, 9 on a throw,
        // 11 and 12 in changeToDart(), and 4 in attachRope(). They are separate from the state values.
        addAnimation(0, runAnim);
        addAnimation(1, jumpAnim);
        addAnimation(2, fallAnim);
        addAnimation(10, hitAnim);
        addAnimation(4, ropeAnim);
        addAnimation(9, throwAnim);
        addAnimation(11, dartAnim);
        addAnimation(12, changeAnim);
        setAnimation(0);

        // The scaled half size of the leaf frame. For example, a 40-pixel frame with scaleX 1.5
        // gives 40 * 1.5 / 2 = 30.
        leafHalfWidth = (int)(GameImages.leafFrames[0].getWidth() * GameImages.scaleX / 2.0F);
        leafHalfHeight = (int)(GameImages.leafFrames[0].getHeight() * GameImages.scaleY / 2.0F);

        // The trail draws a single still bitmap rather than an animation. The dash uses the fourth
        // run frame and the dart uses the first dart frame.
        trailBitmap = GameImages.runFrames1[3].bitmap;
        dartTrailBitmap = GameImages.changeToDartFrames1[0].bitmap;

        // The pool size of 20 must match the hard-coded loop bounds and the % 20 wrap used below.
        shurikens = new Shuriken[20];
        for (int i = 0; i < 20; i++)
        {
            shurikens[i] = new Shuriken();
        }

        rope = new Rope();
        changeEffect = new SpikeTrap(this);
        renewEffect = new PitTrap(this);
        hurtEffect = new SlidingBlock(GameImages.scaleY, GameImages.scaleY);
        leafEmitter = new ParticleEmitter(6, leafHalfWidth, leafHalfHeight);

        // This runs last because it uses the trail arrays, shuriken pool, rope, hurt effect and
        // emitter created above.
        reset();
    }

    /**
     * Puts the player back at the start of a round with 3 lives, at (40, 0), in the falling state
     * so that it drops until land() is called. It also clears hits, the combo count, the dash,
     * every shuriken, the rope and the hurt effect.
     */
    public void reset()
    {
        jumpCount = 0;
        verticalSpeed = 0;

        frameCount = 0;
        recoveryTimer = 0;
        isHit = false;
        lives = 3;
        comboCount = 0;
        shurikenIndex = 0;

        // Runs before the trail seeding below, so that all five trail points collapse onto the new
        // start position.
        setPosition(40, 0);
        startFall();

        isBelowPlatform = false;
        isGrounded = true;
        isBlocked = false;
        isPaused = false;
        dashStart = 0;

        for (int i = 0; i < 5; i++)
        {
            trailX[i] = bounds.left;
            trailY[i] = bounds.top;
        }

        for (int i = 0; i < 20; i++)
        {
            shurikens[i].reset();
        }

        rope.reset();
        trailCount = 0;
        isDashing = false;
        hurtEffect.reset();

        leafEmitter.setActive(true);
        leafEmitter.setPosition(bounds.left + 10, bounds.bottom - 10);
        leafEmitter.setSpeed(10);
    }

    /**
     * The box always keeps the same size, playerWidth wide and playerHeight tall, whatever
     * frame is shown.
     */
    public void setPosition(int left, int top)
    {
        bounds.left = left;
        bounds.right = bounds.left + GameImages.playerWidth;
        bounds.top = top;
        bounds.bottom = bounds.top + GameImages.playerHeight;
    }

    /**
     * Contact costs a life only when the boxes overlap by more than Spiker.stepWidth horizontally
     * and 10 pixels vertically. For example, with the spiker's left edge at 100 and stepWidth 8,
     * the player's right edge must pass 108.
     */
    public void checkEnemyCollision(Spiker spiker)
    {
        if (!spiker.isActive())
        {
            return;
        }

        if (bounds.right <= spiker.getBounds().left + Spiker.stepWidth || bounds.bottom <= spiker.getBounds().top + 10 || bounds.left >= spiker.getBounds().right - Spiker.stepWidth || bounds.top >= spiker.getBounds().bottom - 10)
        {
            return;
        }

        // In state 5, or while the dart is active, contact takes out the enemy instead of
        // costing a life.
        if (state == 5 || ObstacleManager.dart.isActive)
        {
            spiker.kill();
            return;
        }

        // isHit blocks further damage until recoveryTimer clears it, so staying in contact costs
        // one life per 20 ticks at most.
        if (!isHit)
        {
            recoveryTimer = 0;
            lives--;
            comboCount = 0;
            isHit = true;
            playAnimation(10);
            SoundManager.playHurt();

            // Only the decrement that reaches exactly 0 triggers game over. Any other hit places
            // the hurt effect at the player instead.
            if (lives == 0)
            {
                showGameOver();
            }
            else
            {
                hurtEffect.setPosition(bounds.left + GameImages.hurtOffsetX, bounds.top + GameImages.hurtOffsetY);
            }
        }
    }

    /**
     * Uses the same shrunken overlap test and damage steps as checkEnemyCollision(), including
     * Spiker's margin. A crow that is not flying is ignored.
     */
    public void checkCrowCollision(Crow crow)
    {
        if (!crow.isActive() || !crow.isFlying())
        {
            return;
        }

        if (bounds.right <= crow.getBounds().left + Spiker.stepWidth || bounds.bottom <= crow.getBounds().top + 10 || bounds.left >= crow.getBounds().right - Spiker.stepWidth || bounds.top >= crow.getBounds().bottom - 10)
        {
            return;
        }

        if (state == 5 || ObstacleManager.dart.isActive)
        {
            crow.hit();
            return;
        }

        if (!isHit)
        {
            recoveryTimer = 0;
            lives--;
            comboCount = 0;
            isHit = true;
            playAnimation(10);
            SoundManager.playHurt();

            if (lives == 0)
            {
                showGameOver();
            }
            else
            {
                hurtEffect.setPosition(bounds.left + GameImages.hurtOffsetX, bounds.top + GameImages.hurtOffsetY);
            }
        }
    }

    /**
     * This test shrinks the box only vertically, by 10 pixels. In state 5, or while the dart is
     * active, the rectangle is ignored entirely instead of being destroyed.
     */
    public void checkRectCollision(Rect targetRect)
    {
        if (state != 5 && !ObstacleManager.dart.isActive)
        {
            if (bounds.right > targetRect.left && bounds.bottom > targetRect.top + 10 && bounds.left < targetRect.right && bounds.top < targetRect.bottom - 10)
            {
                if (isHit)
                {
                    return;
                }

                recoveryTimer = 0;
                lives--;
                isHit = true;
                comboCount = 0;
                playAnimation(10);
                SoundManager.playHurt();

                if (lives == 0)
                {
                    showGameOver();
                }
                else
                {
                    hurtEffect.setPosition(bounds.left + GameImages.hurtOffsetX, bounds.top + GameImages.hurtOffsetY);
                }
            }
        }
    }

    /**
     * The pickup is consumed and the sound plays even at 5 lives. Only the increment is capped.
     */
    public void collectLife()
    {
        if (ObstacleManager.isLifeActive && bounds.right > ObstacleManager.lifeRect.left && bounds.bottom > ObstacleManager.lifeRect.top + 10 && bounds.left < ObstacleManager.lifeRect.right && bounds.top < ObstacleManager.lifeRect.bottom - 10)
        {
            ObstacleManager.clearLife();
            renewEffect.reset();

            if (lives < 5)
            {
                lives++;
            }

            SoundManager.playEat();
        }
    }

    public void collectCoin()
    {
        if (ObstacleManager.isCoinActive)
        {
            Rect coinRect = ObstacleManager.coin.getBounds();

            if (bounds.right > coinRect.left && bounds.bottom > coinRect.top + 10 && bounds.left < coinRect.right && bounds.top < coinRect.bottom - 10)
            {
                coinRect.setEmpty();
                // Clearing this stops ObstacleManager moving and drawing the coin, and lets
                // trySpawnCoin() spawn another.
                ObstacleManager.isCoinActive = false;
                comboCount++;
                changeEffect.reset();
                SoundManager.playEat();

                // Every third coin taken without damage in between triggers changeToDart(). Damage resets
                // comboCount to 0.
                if (comboCount == 3)
                {
                    changeToDart();
                    comboCount = 0;
                }
            }
        }
    }

    /**
     * Saves whether a dash was running, because updateRecovery() uses it to choose where the
     * scroll speed settles: 20 after a dash, 10 otherwise. isDashing itself stays set, and
     * startDash() and endDash() do nothing in state 5.
     */
    public void changeToDart()
    {
        // Leaving the rope state detaches the rope so that it does not keep swinging.
        if (state == 4)
        {
            rope.reset();
        }

        if (isDashing)
        {
            wasDashing = true;
        }
        else
        {
            wasDashing = false;
        }

        jumpCount = 0;
        frameCount = 0;

        setAnimation(11);
        playAnimation(12);
        SoundManager.playChanging();
        SoundManager.playChanged();

        // Scrolling stops here, and updateRise() then raises the speed by 1 per tick up to 30.
        Obstacle.scrollSpeed = 0;
        Scenery.setSpeed(Obstacle.scrollSpeed);
        state = 5;
        leafEmitter.setActive(true);
    }

    /**
     * Jumps start at speed 12, and updateState() takes 2 off every second tick: 12, 12, 10, 10, …,
     * 2, 2, 0. At 0 it switches to falling, so a full jump rises 2 * (12 + 10 + 8 + 6 + 4 + 2) =
     * 84 pixels. Ground jumps set jumpOrigin to -1 and jumps from a fall set it to 0.
     */
    public void jump()
    {
        if (jumpCount < 2 && state != 5)
        {
            if (jumpCount == 0)
            {
                if (state == 0)
                {
                    GameImages.jumpOrigin = -1;
                }
                else if (state == 2)
                {
                    GameImages.jumpOrigin = 0;
                }
            }

            verticalSpeed = 12;
            state = 1;
            jumpCount++;
            frameCount = 0;

            setAnimation(1);
            SoundManager.playJump();
            MusicManager.pauseRun();
            GameImages.totalJump++;
            leafEmitter.setAngle(Math.PI * 3 / 4);
        }
    }

    /**
     * Keeps the current verticalSpeed and frameCount, so a fall after a jump starts at 0 and a
     * fall from reset() starts at whatever speed is held.
     */
    public void startFall()
    {
        state = 2;
        MusicManager.pauseRun();
        setAnimation(2);
        leafEmitter.setActive(true);
    }

    /**
     * Called from outside when the player touches ground. It also completes the tutorial when
     * gameMode is 0 and the tutorial is at step 7.
     */
    public void land()
    {
        state = 0;
        SoundManager.playLand();
        MusicManager.resumeRun();
        setAnimation(0);
        GameImages.jumpOrigin = -1;

        if (GameImages.gameMode == 0 && Tutorial.step == 7)
        {
            Tutorial.finishTutorial();
        }

        leafEmitter.setActive(false);
        leafEmitter.setAngle(Math.PI);
    }

    /**
     * Only raises GameImages.roundOver. The player's own state is left unchanged.
     */
    public void showGameOver()
    {
        SoundManager.playDead();
        GameImages.roundOver = true;
    }

    /**
     * Launches from the right edge at half the player's height. A throw is refused only in state
     * 5.
     */
    public void throwShuriken()
    {
        if (state == 5)
        {
            return;
        }

        shurikens[shurikenIndex].reset();
        shurikens[shurikenIndex].setPosition(bounds.right, (bounds.top + bounds.bottom) / 2);
        shurikens[shurikenIndex].activate();
        // The pool of 20 is used as a ring, so each new shuriken resets the oldest slot.
        shurikenIndex = (shurikenIndex + 1) % 20;
        playAnimation(9);
        SoundManager.playShoot();
    }

    /**
     * In state 4 the player descends at 3 pixels per tick, losing 1 every third tick. When the
     * speed falls below 0 the player moves up 1 pixel, drops the rope and leaves as a jump at
     * speed 6.
     */
    public void attachRope()
    {
        if (state == 5)
        {
            return;
        }

        verticalSpeed = 3;
        rope.attach(this);
        state = 4;
        playAnimation(4);
        SoundManager.playWoop();
    }

    /**
     * Scrolls at 20 until endDash() restores 8. The trail points are reseeded at the player only
     * when no trail is in progress.
     */
    public void startDash()
    {
        if (state == 5 || isDashing)
        {
            return;
        }

        isDashing = true;

        if (trailCount == 0)
        {
            for (int i = 0; i < 5; i++)
            {
                trailX[i] = bounds.left;
                trailY[i] = bounds.top;
            }
        }

        MusicManager.resumeWind();
        dashStart = (int)Score.distance;
        Obstacle.scrollSpeed = 20;
        Scenery.setSpeed(Obstacle.scrollSpeed);
    }

    public void endDash()
    {
        if (state == 5 || !isDashing)
        {
            return;
        }

        isDashing = false;
        trailCount = 0;
        Obstacle.scrollSpeed = 8;
        Scenery.setSpeed(Obstacle.scrollSpeed);
        MusicManager.pauseWind();
    }

    /**
     * The rope hangs from the player's right edge.
     */
    public void updateRope(int ropeLength)
    {
        rope.setLength(bounds.right, ropeLength);
    }

    /**
     * The trail is recorded before updateState() moves the body, so it trails the previous
     * position. The rope and effects come after the move so that they sit on the new one.
     */
    public void update()
    {
        updateTrail();
        updateState();
        rope.update(this);
        updateShurikens();
        changeEffect.setPosition(bounds.left, bounds.top);
        renewEffect.setPosition(bounds.left, bounds.top);
        updateLeaves();
    }

    private void updateLeaves()
    {
        leafEmitter.setPosition(bounds.left + 10, bounds.bottom - 10);
        leafEmitter.emitAndUpdate();
    }

    private void updateShurikens()
    {
        for (int i = 0; i < 20; i++)
        {
            shurikens[i].update();
        }
    }

    private void updateState()
    {
        switch (state)
        {
        case 0:
            verticalSpeed = 0;
            jumpCount = 0;
            frameCount++;
            break;

        case 1:
            // While the player's bottom edge is at or below half the screen height, the sprite
            // itself rises. Higher than that, the scenery scrolls instead, and the trail shifts
            // with it to stay fixed against the background.
            if (bounds.top + GameImages.playerHeight >= GameImages.halfScreenHeight)
            {
                setY(bounds.top - verticalSpeed);
            }
            else
            {
                Scenery.moveUp(verticalSpeed);
                shiftTrailDown(verticalSpeed);
            }

            if (verticalSpeed < 1)
            {
                startFall();
            }

            if ((frameCount++) % 2 == 1)
            {
                verticalSpeed -= 2;
            }
            break;

        case 2:
            // The sprite itself falls only once the camera has reached the bottom of the
            // background. Until then the camera scrolls down.
            if (Scenery.bg1Height - Scenery.cameraSrc.bottom <= 0)
            {
                setY(bounds.top + verticalSpeed);
            }
            else
            {
                Scenery.moveDown(verticalSpeed);
                shiftTrailUp(verticalSpeed);
            }

            // Gravity adds 2 every second tick and stops adding once the speed reaches 10 or more.
            if ((frameCount++) % 2 == 1 && verticalSpeed < 10)
            {
                verticalSpeed += 2;
            }
            break;

        case 4:
            if ((frameCount++) % 3 == 1)
            {
                verticalSpeed--;
            }

            setY(bounds.top + verticalSpeed);

            if (verticalSpeed < 0)
            {
                verticalSpeed = 6;
                state = 1;
                rope.reset();
            }
            break;

        case 5:
            GameImages.jumpOrigin = -1;

            // Rises 2 pixels per tick until the top edge reaches yMin - 10 - height. For example,
            // with yMin 200 and a height of 50, it stops at a top of 140.
            if (bounds.top > Obstacle.yMin - 10 + bounds.top - bounds.bottom)
            {
                setY(bounds.top - 2);
            }
            else if (isReadyToFall)
            {
                Obstacle.scrollSpeed = 30;
                Scenery.setSpeed(Obstacle.scrollSpeed);
                isReadyToFall = false;
            }

            // For the first 50 ticks the speed ramps from 0 to 30, which takes 30 ticks. From a
            // count of 151 onward, updateRecovery() lowers it by 1 per tick: 10 ticks to reach 20,
            // or 20 ticks to reach 10.
            if (frameCount < 50)
            {
                updateRise();
            }

            if (frameCount++ > 150)
            {
                updateRecovery();
            }
            break;
        }

        recoveryTimer++;

        if (recoveryTimer == 20)
        {
            recoveryTimer = 0;
            isHit = false;
        }

        if (isDashing)
        {
            GameImages.highSpeedRun = (int)Score.distance - dashStart;
        }

        // Moves the dart to just behind and above the player every tick. Dart.moveTo() returns at
        // once while the dart is inactive.
        ObstacleManager.dart.moveTo(bounds.left - Dart.frameWidth / 6, bounds.top - 4);
    }

    /**
     * Equality is tested, so state 5 ends on the single tick when the decrement lands on 20 or 10.
     * It ends with a fall and a burst of ten shurikens.
     */
    private void updateRecovery()
    {
        Obstacle.scrollSpeed--;
        Scenery.setSpeed(Obstacle.scrollSpeed);

        if (wasDashing)
        {
            if (Obstacle.scrollSpeed == 20)
            {
                verticalSpeed = 0;
                startFall();
                throwShurikenBurst();
            }
        }
        else if (Obstacle.scrollSpeed == 10)
        {
            verticalSpeed = 0;
            startFall();
            throwShurikenBurst();
        }
    }

    private void updateRise()
    {
        if (Obstacle.scrollSpeed < 30)
        {
            Obstacle.scrollSpeed++;
            Scenery.setSpeed(Obstacle.scrollSpeed);
        }
        else
        {
            isReadyToFall = true;
        }
    }

    /**
     * Ten shurikens are placed at the right edge, at y = tenthScreenHeight * i for i from 0 to 9. In
     * the pool of 20, they take the ten oldest slots.
     */
    private void throwShurikenBurst()
    {
        for (int i = 0; i < 10; i++)
        {
            shurikens[shurikenIndex].reset();
            shurikens[shurikenIndex].setPosition(bounds.right, GameImages.tenthScreenHeight * i);
            shurikens[shurikenIndex].activate();
            shurikenIndex = (shurikenIndex + 1) % 20;
        }
    }

    /**
     * In state 5 the points are spaced 20 pixels apart and offset 2 down. During a dash they are
     * spaced 10 apart and offset 5 down. For example, a dash with left at 100 and trailCount at 3
     * gives trailX[0] = 100 - 10 - 3 = 87.
     */
    private void updateTrail()
    {
        if (!isDashing && state != 5)
        {
            return;
        }

        if (isBlocked)
        {
            return;
        }

        if (state == 5)
        {
            for (int i = 4; i > 0; i--)
            {
                trailX[i] = trailX[i - 1] - 20;
                trailY[i] = trailY[i - 1];
            }

            trailX[0] = bounds.left - 20 - (trailCount++) % 10;
            trailY[0] = bounds.top + 2;
        }
        else
        {
            for (int i = 4; i > 0; i--)
            {
                trailX[i] = trailX[i - 1] - 10;
                trailY[i] = trailY[i - 1];
            }

            trailX[0] = bounds.left - 10 - (trailCount++) % 10;
            trailY[0] = bounds.top + 5;
        }
    }

    /**
     * Offsets the trail by the camera scroll so that the afterimages keep their place in the
     * world.
     */
    private void shiftTrailDown(int distance)
    {
        for (int i = 0; i < 5; i++)
        {
            trailY[i] += distance;
        }
    }

    private void shiftTrailUp(int distance)
    {
        for (int i = 0; i < 5; i++)
        {
            trailY[i] -= distance;
        }
    }

    /**
     * Picks one of the first four leaf frames anew on every draw call.
     */
    private void drawLeaves(Canvas canvas)
    {
        Random random = new Random();
        leafEmitter.draw(canvas, GameImages.leafFrames[random.nextInt(4)]);
    }

    @Override
    public void draw(Canvas canvas)
    {
        // The draw order sets layering: trail, rope, sprite, dart (except in state 5), effects and
        // shurikens, with the leaf particles on top.
        drawTrail(canvas);
        rope.draw(canvas);
        super.draw(canvas);

        if (state != 5)
        {
            ObstacleManager.dart.draw(canvas);
        }

        renewEffect.draw(canvas);
        changeEffect.draw(canvas);
        hurtEffect.draw(canvas);
        drawShurikens(canvas);
        drawLeaves(canvas);
    }

    private void drawShurikens(Canvas canvas)
    {
        for (int i = 0; i < 20; i++)
        {
            shurikens[i].draw(canvas);
        }
    }

    private void drawTrail(Canvas canvas)
    {
        if (!isDashing && state != 5)
        {
            return;
        }

        if (isBlocked)
        {
            return;
        }

        // Draws at most trailCount points, and at most 5. The alpha values are 100, 80, 60, 40, 20
        // for the dart trail and 50, 40, 30, 20, 10 for the dash trail.
        Paint paint = new Paint();
        int trailLength = trailCount < 5 ? trailCount : 5;

        for (int i = 0; i < trailLength; i++)
        {
            if (state == 5)
            {
                paint.setAlpha(100 - i * 20);
            }
            else
            {
                paint.setAlpha(50 - i * 10);
            }

            if (state != 5)
            {
                DrawHelper.drawBitmap(canvas, trailBitmap, trailX[i], trailY[i], paint);
            }
            else
            {
                DrawHelper.drawBitmap(canvas, dartTrailBitmap, trailX[i], trailY[i], paint);
            }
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
