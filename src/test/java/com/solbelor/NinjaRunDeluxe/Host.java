package com.solbelor.NinjaRunDeluxe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.solbelor.NinjaRunDeluxe.achievement.AchievementManager;
import com.solbelor.NinjaRunDeluxe.graphics.GameImages;
import com.solbelor.NinjaRunDeluxe.obj.ObstacleSpawner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the host gives the app here: media info for its sounds, a surface to draw on, and the
 * player's touches. Frames are stepped one at a time instead of on the game thread.
 */
public class Host {
	public static final PausedExecutorService background = new PausedExecutorService();

	public static void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the manifest's launcher activity, as the home screen does. */
	public static Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context().getPackageName());
		ResolveInfo info = context().getPackageManager().resolveActivity(main, 0);
		Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, main).setup().get();
	}

	/** Opens the activity that the given one started last. */
	public static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static void idle() {
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A press and release on a view, as a finger gives it. */
	public static void tap(View view) {
		view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
		view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5, 5));
	}

	public static MotionEvent event(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, x, y, 0);
	}

	/** From the launcher to the running game: Play, the images loaded, the surface ready. */
	public static NinjaRunActivity play() throws Exception {
		Activity start = next(launch());
		tap(start.findViewById(R.id.playBtn));
		NinjaRunActivity game = (NinjaRunActivity) next(start);
		idle();
		GameView view = (GameView) game.findViewById(R.id.game_view);
		view.surfaceChanged(view.getHolder(), 0, GameImages.screenWidth, GameImages.screenHeight);
		return game;
	}

	public static GameLoop loop(Activity game) {
		return ((GameView) game.findViewById(R.id.game_view)).getGameRunnable();
	}

	/** Runs n frames of the game's loop, each drawn onto the returned bitmap. */
	public static Bitmap frames(Activity game, int n) throws Exception {
		GameLoop loop = loop(game);
		Bitmap screen = Bitmap.createBitmap(GameImages.screenWidth, GameImages.screenHeight,
				Bitmap.Config.ARGB_8888);
		Field holder = GameLoop.class.getDeclaredField("holder");
		holder.setAccessible(true);
		holder.set(loop, new BitmapHolder(screen));
		Method update = GameLoop.class.getDeclaredMethod("update");
		Method render = GameLoop.class.getDeclaredMethod("render");
		update.setAccessible(true);
		render.setAccessible(true);
		for (int i = 0; i < n; i++) {
			update.invoke(loop);
			render.invoke(loop);
		}
		return screen;
	}

	/** A touch on the game's surface. */
	public static void touch(Activity game, int action, float x, float y) {
		game.findViewById(R.id.game_view).onTouchEvent(event(action, x, y));
	}

	/** Reads a private field: owner is a Class for a static field, else the instance. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner instanceof Class ? null : owner);
	}

	/** A finger's press and release in the middle of an in-game button's bounds. */
	public static void press(Activity game, Rect bounds) {
		touch(game, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY());
		touch(game, MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY());
	}

	/** The number of pixels of exactly this colour inside area. */
	public static int count(Bitmap bitmap, Rect area, int color) {
		int n = 0;
		for (int y = Math.max(0, area.top); y < Math.min(bitmap.getHeight(), area.bottom); y++)
			for (int x = Math.max(0, area.left); x < Math.min(bitmap.getWidth(), area.right); x++)
				if (bitmap.getPixel(x, y) == color)
					n++;
		return n;
	}

	/** Skips the tutorial and runs the normal round, without input, until its result page. */
	public static Bitmap roundOver(Activity game) throws Exception {
		press(game, com.solbelor.NinjaRunDeluxe.tutorial.Tutorial.skipButton.bounds);
		for (int i = 0; i < 3000 && GameImages.screenState != 2; i++)
			frames(game, 1);
		if (GameImages.screenState != 2)
			throw new AssertionError("the round did not end");
		return frames(game, 1);
	}

	/** A normal round: Play, then the round restarted with the tutorial done, as the app does. */
	public static NinjaRunActivity round() throws Exception {
		NinjaRunActivity game = play();
		GameImages.gameMode = 1;
		loop(game).reset();
		return game;
	}

	/** The running game's world: the ninja, obstacles, boss and crow. */
	public static ObstacleSpawner world(Activity game) throws Exception {
		return field(loop(game), "world");
	}

	/** A tap on the game's surface: down and up at one point. */
	public static void tap(Activity game, float x, float y) {
		touch(game, MotionEvent.ACTION_DOWN, x, y);
		touch(game, MotionEvent.ACTION_UP, x, y);
	}

	/** A swipe on the game's surface from x by dx: down, a move, up. */
	public static void swipe(Activity game, float x, float dx) {
		touch(game, MotionEvent.ACTION_DOWN, x, 200);
		touch(game, MotionEvent.ACTION_MOVE, x + dx, 200);
		touch(game, MotionEvent.ACTION_UP, x + dx, 200);
	}

	/** Achievements as on a fresh install: none saved or queued, loaded again at the next start. */
	public static void freshAchievements() {
		AchievementManager.flushStats(context());
		context().getSharedPreferences(context().getPackageName() + "_preferences", 0).edit().clear().commit();
		AchievementManager.initialized = false;
		AchievementManager.achievedCount = 0;
	}

	/** A surface whose canvas draws onto a bitmap. */
	static class BitmapHolder implements SurfaceHolder {
		private final Bitmap bitmap;

		BitmapHolder(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public Canvas lockCanvas() {
			return new Canvas(bitmap);
		}

		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		public void unlockCanvasAndPost(Canvas canvas) {
		}

		public void addCallback(Callback callback) {
		}

		public void removeCallback(Callback callback) {
		}

		public boolean isCreating() {
			return false;
		}

		public void setType(int type) {
		}

		public void setFixedSize(int width, int height) {
		}

		public void setSizeFromLayout() {
		}

		public void setFormat(int format) {
		}

		public void setKeepScreenOn(boolean screenOn) {
		}

		public Rect getSurfaceFrame() {
			return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}

		public Surface getSurface() {
			return null;
		}
	}
}
