/*
 * Shows the start menu. onCreate decodes the background and button bitmaps, wraps them in
 * drawables and binds them to the background and four buttons. Each button shows its pressed image
 * on touch down; on touch up it plays a sound and opens the game, achievements, high scores or
 * more games. startHandler queues ad work on the main thread: first the splash, then the SDK
 * login, whose completion requests the banner, all skipped when the app is ad-free. Back opens an
 * exit dialog that releases audio and ends the process, and onDestroy frees the buttons and
 * bitmaps.
 */
package com.solbelor.NinjaRunDeluxe;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.solbelor.NinjaRunDeluxe.achievement.AchievementManager;
import com.solbelor.NinjaRunDeluxe.audio.MusicManager;
import com.solbelor.NinjaRunDeluxe.audio.SoundManager;
import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.age.graphics.DrawHelper;
import com.solbelor.bannerad.BannerAdManager;
import com.solbelor.bannerad.ExitListener;
import com.solbelor.bannerad.more.MoreGames;
import com.solbelor.gamebox.HighScore;
import com.solbelor.platform.LoginListener;
import com.solbelor.platform.Platform;
import com.solbelor.util.AppConfig;

public class StartActivity extends Activity {

	private View backgroundView;
	private Button playButton;
	private Button achievementButton;
	private Button gameboxButton;
	private Button moreButton;

	private Bitmap initBitmap;
	private Bitmap playUpBitmap;
	private Bitmap achievementUpBitmap;
	private Bitmap openUpBitmap;
	private Bitmap moreUpBitmap;
	private Bitmap playDownBitmap;
	private Bitmap achievementDownBitmap;
	private Bitmap openDownBitmap;
	private Bitmap moreDownBitmap;
	private BitmapDrawable initDrawable;
	private BitmapDrawable playUpDrawable;
	private BitmapDrawable achievementUpDrawable;
	private BitmapDrawable openUpDrawable;
	private BitmapDrawable moreUpDrawable;
	private BitmapDrawable playDownDrawable;
	private BitmapDrawable achievementDownDrawable;
	private BitmapDrawable openDownDrawable;
	private BitmapDrawable moreDownDrawable;

	/**
	 * Message codes: 1 shows the splash ad, 2 starts the SDK login and 3 shows the banner;
	 * exceptions from 2 and 3 are printed and not rethrown.
	 */
	protected Handler startHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 3:
				try {
					BannerAdManager.showBanner(StartActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				BannerAdManager.showSplash(getApplicationContext());
				break;
			case 2:
				try {
					initSdkLogin();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.start);
		BannerAdManager.init(this);
		// Bitmaps must be loaded before initPlatform, whose initBackground and initButtons read
		// the drawables; with the order reversed they would set null backgrounds.
		loadBitmaps();
		AchievementManager.init(getApplicationContext());
		// Mode 0 is also the mode the play button selects.
		GameImages.gameMode = 0;
		initPlatform();
		setLanguage();
		// Both messages are queued in order, so the splash (what 1) is handled before the login
		// (what 2).
		showSplashAd();
		showSignupAd();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void initSdkLogin() {
		Platform.login(this, new LoginListener() {
			@Override
			public void onLoginFinished() {
				// The banner is requested only after login finishes, not at start-up.
				showBannerAd();
			}
		});
	}

	public void showBannerAd() {
		// Each of the three ad requests is skipped entirely for ad-free builds.
		if (!AppConfig.isAdFree()) {
			startHandler.sendEmptyMessage(3);
		}
	}

	public void showSignupAd() {
		if (!AppConfig.isAdFree()) {
			startHandler.sendEmptyMessage(2);
		}
	}

	public void showSplashAd() {
		if (!AppConfig.isAdFree()) {
			startHandler.sendEmptyMessage(1);
		}
	}

	private void setLanguage() {
		Resources res = getResources();
		Configuration config = res.getConfiguration();
		// The UI language code, for example "en" for English, becomes GameImages.assetName.
		String lang = config.locale.getLanguage();
		GameImages.assetName = lang;
	}

	public void loadBitmaps() {
		initBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.initbg);

		playUpBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.play_up);
		achievementUpBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.achi_up);
		openUpBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.open_up);

		moreUpBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.more1);
		playDownBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.play_down);
		achievementDownBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.achi_down);
		openDownBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.open_down);
		moreDownBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.more2);
		// Each drawable wraps the bitmap decoded above, and each bitmap stays in its own field so
		// recycleBitmaps can free it.
		initDrawable = new BitmapDrawable(initBitmap);
		playUpDrawable = new BitmapDrawable(playUpBitmap);
		achievementUpDrawable = new BitmapDrawable(achievementUpBitmap);
		openUpDrawable = new BitmapDrawable(openUpBitmap);
		moreUpDrawable = new BitmapDrawable(moreUpBitmap);
		playDownDrawable = new BitmapDrawable(playDownBitmap);
		achievementDownDrawable = new BitmapDrawable(achievementDownBitmap);
		openDownDrawable = new BitmapDrawable(openDownBitmap);
		moreDownDrawable = new BitmapDrawable(moreDownBitmap);
	}

	/**
	 * Frees every decoded bitmap and drops the drawables, so the views must not draw them again
	 * afterwards.
	 */
	public void recycleBitmaps() {
		DrawHelper.recycleBitmap(initBitmap);
		DrawHelper.recycleBitmap(playUpBitmap);
		DrawHelper.recycleBitmap(achievementUpBitmap);
		DrawHelper.recycleBitmap(openUpBitmap);
		DrawHelper.recycleBitmap(moreUpBitmap);
		DrawHelper.recycleBitmap(playDownBitmap);
		DrawHelper.recycleBitmap(achievementDownBitmap);
		DrawHelper.recycleBitmap(openDownBitmap);
		DrawHelper.recycleBitmap(moreDownBitmap);

		initDrawable = null;
		playUpDrawable = null;
		achievementUpDrawable = null;
		openUpDrawable = null;
		moreUpDrawable = null;
		playDownDrawable = null;
		achievementDownDrawable = null;
		openDownDrawable = null;
		moreDownDrawable = null;
	}

	/**
	 * Clears the buttons' click listeners and drops this activity's references to its views.
	 */
	public void releaseButtons() {
		playButton.setOnClickListener(null);
		achievementButton.setOnClickListener(null);
		gameboxButton.setOnClickListener(null);
		moreButton.setOnClickListener(null);
		backgroundView = null;
		playButton = null;
		achievementButton = null;
		gameboxButton = null;
		moreButton = null;
	}

	public void releaseResources() {
		releaseButtons();
		recycleBitmaps();
	}

	public void initPlatform() {
		initBackground();
		initButtons();
		SoundManager.init(getApplicationContext());
		MusicManager.init(getApplicationContext());
		// When the platform is disabled, the SDK is turned off; otherwise it is registered,
		// initialized with the package name and channel, and then started.
		if (!AppConfig.isPlatformEnabled()) {
			Platform.disable();
		} else {
			Platform.register(this, "YOUR_ANALYTICS_KEY",
					"YOUR_ANALYTICS_SECRET");
			Platform.init(this, "YOUR_AD_UNIT_ID", getPackageName(),
					AppConfig.getChannel());
			Platform.start();
		}
	}

	private void initBackground() {
		backgroundView = this.findViewById(R.id.bg);
		backgroundView.setBackgroundDrawable(initDrawable);
	}

	private void initButtons() {
		playButton = (Button) findViewById(R.id.playBtn);
		playButton.setBackgroundDrawable(playUpDrawable);
		playButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the event unconsumed, so the button's own touch handling
				// still runs.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Shows the pressed image; the matching up event restores the normal one.
					playButton.setBackgroundDrawable(playDownDrawable);
					break;
				case MotionEvent.ACTION_UP:
					playButton.setBackgroundDrawable(playUpDrawable);
					SoundManager.playSword();
					// Starting the game finishes this menu, while the other buttons open their
					// screens on top of it.
					GameImages.gameMode = 0;
					Intent intent = new Intent(StartActivity.this,
							NinjaRunActivity.class);
					startActivity(intent);
					finish();
					break;
				}
				return false;
			}
		});

		achievementButton = (Button) findViewById(R.id.achievementBtn);
		achievementButton.setBackgroundDrawable(achievementUpDrawable);
		achievementButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					achievementButton
							.setBackgroundDrawable(achievementDownDrawable);
					break;
				case MotionEvent.ACTION_UP:
					achievementButton
							.setBackgroundDrawable(achievementUpDrawable);
					SoundManager.playSword();
					Intent intent = new Intent(StartActivity.this,
							AchievementActivity.class);
					startActivity(intent);
					break;
				}
				return false;
			}
		});

		gameboxButton = (Button) findViewById(R.id.gameboxBtn);
		gameboxButton.setBackgroundDrawable(openUpDrawable);
		gameboxButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					gameboxButton.setBackgroundDrawable(openDownDrawable);
					break;
				case MotionEvent.ACTION_UP:
					gameboxButton.setBackgroundDrawable(openUpDrawable);
					SoundManager.playSword();
					Intent intent = new Intent(StartActivity.this,
							HighScore.class);
					// Passes this app's package name to HighScore under the key "package_name".
					intent.putExtra("package_name", getPackageName());
					startActivity(intent);
					break;
				}
				return false;
			}
		});

		moreButton = (Button) findViewById(R.id.moreBtn);
		// In ad-free builds the More button is hidden, but it still gets its drawable and
		// listener.
		if (AppConfig.isAdFree()) {
			moreButton.setVisibility(View.GONE);
		}
		moreButton.setBackgroundDrawable(moreUpDrawable);
		moreButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					moreButton.setBackgroundDrawable(moreDownDrawable);
					break;
				case MotionEvent.ACTION_UP:
					moreButton.setBackgroundDrawable(moreUpDrawable);
					SoundManager.playSword();
					MoreGames.show(StartActivity.this,
							getPackageName());
					break;
				}
				return false;
			}
		});
	}

	@Override
	public void onDestroy() {
		// Release starts before super.onDestroy and runs on the main thread after the task's
		// worker step, so it finishes after this method returns.
		new ReleaseResourcesTask().execute();
		super.onDestroy();
		System.gc();
		System.gc();
	}

	class ReleaseResourcesTask extends AsyncTask<Void, Void, Integer> {
		protected Integer doInBackground(Void... params) {
			// The task does no background work; it exists so releaseResources runs later on the
			// main thread in onPostExecute.
			return null;
		}

		protected void onPostExecute(Integer result) {
			releaseResources();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		// Search is consumed and does nothing.
		case KeyEvent.KEYCODE_SEARCH: {
			break;
		}
		case KeyEvent.KEYCODE_BACK: {
			// Back always returns true here, and the dialog decides whether to leave.
			BannerAdManager.showExitDialog(new ExitListener() {
				@Override
				public void onExit() {
					// Releases sound and music, finishes the activity, then exits the whole
					// process with status 0.
					SoundManager.release();
					MusicManager.release();
					finish();
					System.exit(0);
				}
			});
			break;
		}
		default: {
			result = super.onKeyDown(keyCode, event);
		}
		}
		return result;
	}
}
