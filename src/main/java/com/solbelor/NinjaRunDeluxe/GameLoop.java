/*
 * Runs the game on its own thread. init builds the world and popup and wires each ResultScreen
 * button and gesture to player actions, tutorial steps, pausing and navigation. It then calls
 * reset and raises ready. run waits for ready and then loops about every 40 ms, doing update and
 * render under a lock on the SurfaceHolder. Both branch on GameImages.screenState (0 running, 1
 * paused, 2 result). Game state is shared through static fields of GameImages, Score, Tutorial and
 * SoundManager, which both the callbacks and the loop thread read and write.
 */
package com.solbelor.NinjaRunDeluxe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.solbelor.NinjaRunDeluxe.achievement.Achievement;
import com.solbelor.NinjaRunDeluxe.achievement.AchievementListener;
import com.solbelor.NinjaRunDeluxe.achievement.AchievementManager;
import com.solbelor.NinjaRunDeluxe.audio.MusicManager;
import com.solbelor.NinjaRunDeluxe.audio.SoundManager;
import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.NinjaRunDeluxe.obj.ObstacleSpawner;
import com.solbelor.NinjaRunDeluxe.obj.Scenery;
import com.solbelor.NinjaRunDeluxe.obj.Score;
import com.solbelor.NinjaRunDeluxe.tutorial.Tutorial;
import com.solbelor.NinjaRunDeluxe.ui.Callback;
import com.solbelor.NinjaRunDeluxe.ui.MessagePopup;
import com.solbelor.NinjaRunDeluxe.ui.ResultScreen;
import com.solbelor.gamebox.GameBox;
import com.solbelor.util.prefs.PrefsHelper;

public class GameLoop implements Runnable
{
    /**
     * Volatile because callbacks and other threads write it while the loop thread reads it. The
     * loop exits when it turns false; reset and resumeLoop set it true.
     */
    private volatile boolean running;
    private ObstacleSpawner world;
    private MessagePopup popup;
    /**
     * Stays false until init finishes. run spins on it before its first frame, and onTouch drops
     * touches while it is false.
     */
    private volatile boolean ready = false;
    /**
     * Also used as the lock that keeps a frame's update and render apart from the reset done by
     * the try button.
     */
    private SurfaceHolder holder;
    private NinjaRunActivity activity;

    public GameLoop(SurfaceHolder holder, Context context)
    {
        this.holder = holder;
        // The context must be a NinjaRunActivity, or this cast throws ClassCastException.
        this.activity = (NinjaRunActivity) context;
    }

    public void init()
    {
        // Cleared first so that, if init runs again, touches are ignored until the new world and
        // listeners are in place.
        this.ready = false;
        this.world = new ObstacleSpawner();
        this.popup = new MessagePopup(this.activity.getApplicationContext());
        ResultScreen.init();

        Score.init(this.activity.getApplicationContext());
        Tutorial.init(this.activity.getApplicationContext());

        // Unlocked achievements are queued on the popup, which is only updated and drawn in
        // gameMode 1.
        AchievementManager.setListenerAll(new AchievementListener()
        {
            @Override
            public void onUnlocked(Achievement achievement)
            {
                GameLoop.this.popup.show(achievement);
            }
        });

        // In tutorial mode (gameMode 0) each gesture arms the tutorial only when its step
        // matches; in the normal game these checks are skipped.
        ResultScreen.dartButton.setOnClickListener(new Callback()
        {
            @Override
            public void run()
            {
                GameLoop.this.world.player.throwShuriken();
                if ((GameImages.gameMode == 0) && (Tutorial.step == 3))
                    Tutorial.armStep3();
            }
        });

        ResultScreen.setTapListener(new Callback()
        {
            @Override
            public void run()
            {
                // A tap below a platform in state 2 attaches the rope. Otherwise a grounded player
                // not in state 4 jumps. A tap matching neither case does nothing.
                if (GameLoop.this.world.player.isBelowPlatform && (GameLoop.this.world.player.state == 2))
                {
                    GameLoop.this.world.player.attachRope();
                    if ((GameImages.gameMode == 0) && (Tutorial.step == 6))
                        Tutorial.armStep6();
                }
                else if (!GameLoop.this.world.player.isBelowPlatform && GameLoop.this.world.player.isGrounded && GameLoop.this.world.player.state != 4)
                {
                    GameLoop.this.world.player.jump();
                    if (GameImages.gameMode == 0)
                    {
                        if (Tutorial.step == 1)
                            Tutorial.armStep1();

                        // Step 2 is armed only by the second jump of a sequence, when jumpCount
                        // reaches 2.
                        if ((Tutorial.step == 2) && (GameLoop.this.world.player.jumpCount == 2))
                            Tutorial.armStep2();
                    }
                }
            }
        });

        ResultScreen.setSwipeRightListener(new Callback()
        {
            @Override
            public void run()
            {
                GameLoop.this.world.player.startDash();
                if ((GameImages.gameMode == 0) && (Tutorial.step == 4))
                    Tutorial.armStep4();
            }
        });

        ResultScreen.setSwipeLeftListener(new Callback()
        {
            @Override
            public void run()
            {
                GameLoop.this.world.player.endDash();
                if ((GameImages.gameMode == 0) && (Tutorial.step == 5))
                    Tutorial.armStep5();
            }
        });

        ResultScreen.pauseButton.setOnClickListener(new Callback()
        {
            @Override
            public void run()
            {
                SoundManager.playSword();
                // Works as a toggle: from paused it returns to running and restarts music if sound
                // is on. From any other state it calls pauseGame, which only changes state when
                // running, so on the result screen it just pauses music.
                if (GameImages.screenState == 1)
                {
                    GameImages.screenState = 0;
                    GameLoop.this.resumeLoop();
                    if (SoundManager.enabled)
                        MusicManager.resumeBg();
                }
                else
                {
                    GameLoop.this.pauseGame();
                }
            }
        });

        ResultScreen.tryButton.setOnClickListener(new Callback()
        {
            @Override
            public void run()
            {
                SoundManager.playSword();
                GameLoop.this.activity.pauseAds();
                // Resetting under the holder lock stops the loop thread from updating or drawing a
                // half-reset world.
                synchronized (GameLoop.this.holder)
                {
                    GameLoop.this.reset();
                }
                GameImages.screenState = 0;
            }
        });
        
        ResultScreen.quitButton.setOnClickListener(new Callback()
        {
            @Override
            public void run()
            {
                SoundManager.playSword();
                ActivityNavigator.returnToStart(GameLoop.this.activity);
            }
        });

        ResultScreen.achiButton.setOnClickListener(new Callback()
        {
            @Override
            public void run()
            {
                SoundManager.playSword();
                Intent intent = new Intent(GameLoop.this.activity, AchievementActivity.class);
                GameLoop.this.activity.startActivity(intent);
            }
        });

        ResultScreen.submitButton.setOnClickListener(new Callback()
        {
            @Override
            public void run()
            {
                SoundManager.playSword();
                // The distance is truncated to an int, so 1234.9 is submitted as 1234.
                new GameBox(GameLoop.this.activity).submitScore(GameLoop.this.activity, (int) Score.distance);
            }
        });

        // Same action as the pause button, with ads paused first.
        ResultScreen.resumeButton.setOnClickListener(new Callback()
        {
            @Override
            public void run()
            {
                GameLoop.this.activity.pauseAds();
                ResultScreen.pauseButton.performClick();
            }
        });

        ResultScreen.voiceButton.setOnClickListener(new Callback()
        {
            @Override
            public void run()
            {
                SoundManager.playSword();
                // The pressed image marks sound off. The new setting is saved under NINJIA_SOUND,
                // which pauseGame reads back to choose the image.
                if (SoundManager.enabled)
                {
                    ResultScreen.voiceButton.setImages(GameImages.voicePressedBitmap, GameImages.voicePressedBitmap);
                    SoundManager.enabled = false;
                }
                else
                {
                    ResultScreen.voiceButton.setImages(GameImages.voiceBitmap, GameImages.voiceBitmap);
                    SoundManager.enabled = true;
                }
                PrefsHelper.saveBoolean(GameLoop.this.activity, "NINJIA_SOUND", SoundManager.enabled);
            }
        });

        // Same action as the quit button.
        ResultScreen.menuButton.setOnClickListener(new Callback()
        {
            @Override
            public void run()
            {
                ResultScreen.quitButton.performClick();
            }
        });

        // reset runs before ready is raised, so the first frame the loop draws already sees a
        // reset world.
        reset();
        this.ready = true;
    }

    /**
     * Returns to the running state (screenState 0) and clears the round flag and counters.
     */
    public void reset()
    {
        GameImages.screenState = 0;
        this.world.reset();
        this.popup.reset();
        GameImages.roundOver = false;
        GameImages.resetCounters();
        MusicManager.resumeBg();
        // Setting running true here restarts the loop flag after stopLoop, but only while run has
        // not yet returned.
        this.running = true;
    }

    @Override
    public void run()
    {
        try
        {
            // Delays the first frame by one second. An interruption is only logged, and the loop
            // still starts.
            Thread.sleep(1000L);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        long startTime = System.currentTimeMillis();

        // Busy-spins until init sets ready. It relies on ready being volatile to see that write.
        while (!this.ready)
            ;

        while (this.running)
        {
            // Frames are at least 40 ms apart, at most 25 per second. startTime becomes the time
            // the wait ended, so update and render time counts toward the next wait. If the wait
            // ends at 1040 and the frame takes 15 ms, the next wait spins only until 1080.
            long now;
            // busy-wait until at least 40 ms have passed since the last frame
            for (now = startTime; now < startTime + 40L; now = System.currentTimeMillis())
                ;
            synchronized (this.holder)
            {
                update();
                render();
                startTime = now;
            }
        }
    }

    // screenState holds the screen state: 0 running, 1 paused, 2 result
    private void update()
    {
        // A screenState outside 0 to 2 updates and draws nothing.
        switch(GameImages.screenState){
            case 0: updateRunning(); break;
            case 1: updatePaused(); break;
            case 2: updateResult(); break;
        }
    }

    private void render()
    {
        // lockCanvas returns null when the surface is not available, and the frame is then skipped
        // without posting.
        Canvas canvas = this.holder.lockCanvas();
        if (canvas != null)
        {
            switch(GameImages.screenState){
            case 0: drawRunning(canvas); break;
            case 1: drawPaused(canvas); break;
            case 2: drawResult(canvas); break;
        }
            this.holder.unlockCanvasAndPost(canvas);
        }
    }

    private void drawRunning(Canvas canvas)
    {
        Scenery.draw(canvas);
        this.world.draw(canvas);
        // The achievement popup belongs to the normal game and the tutorial overlay to tutorial
        // mode, so at most one of them is drawn.
        if (GameImages.gameMode == 1)
            this.popup.draw(canvas);
        if (GameImages.gameMode == 0)
            Tutorial.draw(canvas);
        ResultScreen.drawTopButtons(canvas);
    }
    
    private void drawResult(Canvas canvas)
    {
        ResultScreen.drawResults(canvas, this.activity);
    }

    private void drawPaused(Canvas canvas)
    {
        Scenery.draw(canvas);
        this.world.draw(canvas);
        ResultScreen.drawPausePanel(canvas);
    }

    private void gameOver()
    {
        // The result screen takes over, and the loop keeps running. The best score is stored only
        // when the distance strictly exceeds it: distance 1234.7 against best 1200 saves 1234.
        GameImages.screenState = 2;
        this.activity.resumeAds();
        MusicManager.pauseAll();

        if (Score.distance > Score.bestScore)
        {
            PrefsHelper.saveInt(this.activity, Score.bestScoreKey, (int) Score.distance);
            Score.bestScore = (int) Score.distance;
        }
    }

    private void updateRunning()
    {
        // Hazards, collisions and object updates run before roundOver is checked, so a round ended
        // by this frame's collision is handled in the same frame.
        this.world.checkHazards();
        this.world.checkPlayerCollision();
        this.world.updateObjects();

        if (GameImages.roundOver)
        {
            // The normal game ends on the result screen, while the tutorial simply restarts the
            // round.
            if (GameImages.gameMode == 1)
                gameOver();
            else
                reset();

            // tutorial finished: switch to the normal game
            if (Tutorial.step == 8)
            {
                GameImages.gameMode = 1;
                Tutorial.releaseImages();
            }
        }

        // Still runs in the frame where gameOver or reset was just called.
        this.world.update();
        Scenery.updateScroll();

        if (GameImages.gameMode == 0)
            Tutorial.update();

        if (GameImages.gameMode == 1)
        {
            // Stats are passed every running frame in the normal game only, so the tutorial never
            // unlocks achievements.
            AchievementManager.onStatsChanged(GameImages.dartKill, GameImages.platformJump,
                            GameImages.highSpeedRun, GameImages.totalKill,
                            GameImages.totalJump, GameImages.totalRun,
                            GameImages.totalBirdsKill, GameImages.totalBossesKill);
            this.popup.update();
        }
    }

    /**
     * The result and paused screens are static, and their frames only redraw.
     */
    private void updateResult()
    {
    }
    
    private void updatePaused(){
        
    }

    /**
     * run finishes its current frame and then returns.
     */
    public void stopLoop()
    {
        this.running = false;
    }

    public void pauseGame()
    {
        // Only a running game is paused, and only once voiceButton exists. The button image is
        // synced from the saved preference, with sound on by default.
        if ((GameImages.screenState == 0) && (ResultScreen.voiceButton != null))
        {
            this.activity.resumeAds();
            boolean voice = PrefsHelper.getBoolean(this.activity, "NINJIA_SOUND", true);
            if (voice)
                ResultScreen.voiceButton.setImages(GameImages.voiceBitmap, GameImages.voiceBitmap);
            else
                ResultScreen.voiceButton.setImages(GameImages.voicePressedBitmap, GameImages.voicePressedBitmap);
            GameImages.screenState = 1;
        }

        // Music is paused whenever sound is on, even if screenState was not 0.
        if (SoundManager.enabled)
            MusicManager.pauseAll();
    }

    /**
     * Only sets the flag. It does not restart run once run has returned.
     */
    public void resumeLoop()
    {
        this.running = true;
    }

    public boolean onTouch(MotionEvent event)
    {
        // Returns true even before ready, so every touch is consumed.
        if (this.ready)
            ResultScreen.onTouchEvent(event);

        return true;
    }
}
