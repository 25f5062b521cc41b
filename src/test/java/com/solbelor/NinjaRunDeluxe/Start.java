package com.solbelor.NinjaRunDeluxe;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its launcher activity, goes on to the start screen and, on Play, to the
 * running game, and writes a screenshot of each to target/.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Host.setUp();
		Activity start = Host.next(Host.launch());
		View root = start.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		save(shot, "target/start-screen.png");
		Host.tap(start.findViewById(R.id.playBtn));
		Activity game = Host.next(start);
		Host.idle();
		GameView view = (GameView) game.findViewById(R.id.game_view);
		view.surfaceChanged(view.getHolder(), 0, view.getWidth(), view.getHeight());
		save(Host.frames(game, 100), "target/game.png");
	}

	private static void save(Bitmap bitmap, String path) throws Exception {
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + path);
	}
}
