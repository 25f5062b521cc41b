/*
 * Hosts the game on a SurfaceView. It creates one GameLoop for its holder and runs it on a thread
 * started when the surface appears. It calls GameLoop.init on the first surface change after
 * GameImages.needsInit is set, and forwards touches to the loop. On surface loss or quit it stops
 * the loop and then joins the thread.
 */
package com.solbelor.NinjaRunDeluxe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solbelor.NinjaRunDeluxe.graphics.GameImages;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	private Context _ctx;
	private SurfaceHolder _holder;
	private GameLoop _gameRunnable;
	private Thread thread;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_ctx = context;
		_holder = getHolder();
		_holder.addCallback(this);
		setFocusable(true);
		setKeepScreenOn(true);
		_gameRunnable = new GameLoop(_holder, _ctx);
		// Setting the flag here makes the next surfaceChanged run init once and then clear the
		// flag.
		GameImages.needsInit = true;
	}

	public GameLoop getGameRunnable() {
		return _gameRunnable;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (GameImages.needsInit) {
			_gameRunnable.init();
			GameImages.needsInit = false;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new thread is started only when none is alive, so a recreated surface restarts the
		// same GameLoop object.
		if (thread == null || !thread.isAlive()) {
			thread = new Thread(_gameRunnable);
			thread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		// stopLoop comes before join so the thread can finish; an interrupt ends the wait without
		// retrying.
		_gameRunnable.stopLoop();
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return _gameRunnable.onTouch(event);
	}

	public void quit() {
		boolean retry = true;
		_gameRunnable.stopLoop();
		while (retry) {
			try {
				// thread is null if no surface was ever created, and then quit only stops the
				// loop.
				if (thread != null) {
					thread.join();
				}
				retry = false;
			} catch (InterruptedException e) {
				break;
			}
		}
	}
}
