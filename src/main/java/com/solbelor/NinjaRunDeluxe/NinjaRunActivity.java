/*
 * Runs a game session. onCreate loads the saved best score, hands the activity to native code,
 * records the screen size and sets up the ad banner. It keeps the GameView hidden behind a loading
 * text while LoadResourcesTask loads GameImages on a worker thread. When loading ends, the task
 * posts UI_GAME_RUN to uiHandler, which shows the view, resumes the loop and sets gameStarted.
 * gameHandler hides or shows the banner, scoreHandler reports ranking results, and onPause and
 * onResume pause and resume the GameLoop.
 */
package com.solbelor.NinjaRunDeluxe;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solbelor.NinjaRunDeluxe.achievement.AchievementManager;
import com.solbelor.NinjaRunDeluxe.audio.SoundManager;
import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.NinjaRunDeluxe.obj.Score;
import com.solbelor.NinjaRunDeluxe.ui.ResultScreen;
import com.solbelor.bannerad.BannerAdManager;
import com.solbelor.gamebox.GameBoxSettings;
import com.solbelor.gamebox.ScoreHandlerProvider;
import com.solbelor.platform.AdBanner;
import com.solbelor.platform.Platform;
import com.solbelor.util.AppConfig;
import com.solbelor.util.UiUtil;
import com.solbelor.util.prefs.PrefsHelper;

public class NinjaRunActivity extends Activity implements ScoreHandlerProvider {
	private GameView gameView;
	private TextView loadingView;
	private boolean gameStarted = false;

	@Override
	public Handler getScoreHandler() {
		return scoreHandler;
	}

	/**
	 * Returned by getScoreHandler: what 999 carries an Integer rank in obj and what 998 reports a
	 * failed submit; both are ignored in silent mode.
	 */
	private Handler scoreHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (GameBoxSettings.silentMode) {
				return;
			}
			if (msg.what == 999) {
				String title = "\nYour rank in global: "
						+ ((Integer) msg.obj).intValue();
				UiUtil.showMessage(NinjaRunActivity.this, title);
			} else if (msg.what == 998) {
				UiUtil.showMessageRes(NinjaRunActivity.this, R.string.submit_failed);
			}
		}
	};

	static {
		// Loads the native library when the class loads, before onCreate calls the native
		// jniPassHander.
		System.loadLibrary("feelingtouchninjiarun");
	}

	/**
	 * Banner switch: what 1 hides adView and what 2 shows it; the null checks skip messages that
	 * arrive while adView is unset.
	 */
	protected Handler gameHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (adView != null) {
					adView.hide();
				}
				break;
			case 2:
				if (adView != null) {
					adView.show();
				}
				break;
			}
		}
	};

	/**
	 * ad
	 */
	private AdBanner adView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The best score comes from preferences and defaults to 0 when nothing is stored yet.
		Score.bestScore = PrefsHelper.getInt(
				NinjaRunActivity.this, Score.bestScoreKey, 0);
		jniPassHander(NinjaRunActivity.this);
		GameImages.setScreenSize(getWindowManager().getDefaultDisplay()
				.getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		setContentView(R.layout.game_view);
		initAds();
		resumeAds();
		gameView = (GameView) findViewById(R.id.game_view);
		// The game view stays hidden and the loading text stays shown until UI_GAME_RUN arrives.
		gameView.setVisibility(View.GONE);
		loadingView = (TextView) findViewById(R.id.loading);
		new LoadResourcesTask().execute();
	}

	private void initAds() {
		adView = new AdBanner(this, R.id.ad_wrapper);
		adView.attach(this);
		Platform.init(getApplicationContext(),
				"YOUR_APP_ID",
				"YOUR_APP_SECRET", AppConfig.getMarket());
	}

	public void pauseAds() {
		if (AppConfig.isPlatformEnabled()) {
			// Banner changes go through gameHandler, so they run on the main thread; nothing is
			// sent when the platform is disabled.
			gameHandler.sendEmptyMessage(1);
		}
	}

	public void resumeAds() {
		if (AppConfig.isPlatformEnabled()) {
			gameHandler.sendEmptyMessage(2);
		}
	}

	private void scheduleAdHide() {
		// The game is first shown with the banner visible, and a delayed what 1 hides it later.
		if (AppConfig.isPlatformEnabled()) {
			// Delay 10 seconds
			gameHandler.sendEmptyMessageDelayed(1, 10000);
		}
	}

	public void sendUiMessage(int msg) {
		// Lets the loading task's worker thread reach the UI, because uiHandler handles its
		// messages on the main thread.
		if (uiHandler != null) {
			uiHandler.sendEmptyMessage(msg);
		}
	}

	public void exitGame() {
		// Stops and joins the game thread before resources are released in the background.
		gameView.quit();
		new ReleaseResourcesTask().execute();
	}

	class ReleaseResourcesTask extends AsyncTask<Void, Void, Integer> {
		protected Integer doInBackground(Void... params) {
			ActivityNavigator.releaseResources();
			return null;
		}
	}

	class LoadResourcesTask extends AsyncTask<Void, Void, Integer> {
		protected Integer doInBackground(Void... arg0) {
			// Runs on a worker thread and requests garbage collection before the images are
			// decoded.
			System.gc();
			GameImages.loadImages(getApplicationContext());
			GameImages.resetCounters();
			// Passes control back to the main thread, which reveals the game only after the images
			// and counters are ready.
			sendUiMessage(UI_GAME_RUN);
			return null;
		}
	}

	private static final int UI_FIRE = 1;
	private static final int UI_GAME_RUN = 2;
	private static final int UI_AD_HIDE = 4;

	protected Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UI_FIRE:
				SoundManager.playShoot();
				break;
			case UI_GAME_RUN:
				scheduleAdHide();
				loadingView.setVisibility(View.GONE);
				gameView.setVisibility(View.VISIBLE);
				// The loop is resumed here as well as in onResume, since onResume can run before
				// loading has finished.
				gameView.getGameRunnable().resumeLoop();
				// From now on Back is routed to the in-game buttons instead of the default
				// handling.
				gameStarted = true;
				break;
			// Banner
			case UI_AD_HIDE:
				BannerAdManager.hide();
				break;
			case 5:
				BannerAdManager.showSplash(getApplicationContext());
				break;
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		Platform.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Platform.onStop(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Writes achievement stats out on every pause, then pauses the GameLoop.
		AchievementManager.flushStats(this);
		gameView.getGameRunnable().pauseGame();
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameView.getGameRunnable().resumeLoop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private native void jniPassHander(Activity activity);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		// Search is consumed and ignored.
		case KeyEvent.KEYCODE_SEARCH: {
			break;
		}
		case KeyEvent.KEYCODE_BACK: {
			if (gameStarted) {
				// Back is chosen by screenState: 0 and 1 click pause, and 2 clicks quit. Any other
				// value consumes the key without doing anything.
				switch (GameImages.screenState) {
				case 0:
					ResultScreen.pauseButton.performClick();
					break;
				case 1:
					ResultScreen.pauseButton.performClick();
					break;
				case 2:
					ResultScreen.quitButton.performClick();
					break;
				}
			} else {
				// Before the game starts, Back falls through to the default Activity behaviour.
				result = super.onKeyDown(keyCode, event);
			}
			break;
		}
		default: {
			result = super.onKeyDown(keyCode, event);
		}
		}
		return result;
	}
}
