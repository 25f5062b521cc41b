/*
 * Holds three looping MediaPlayer tracks (bg, run and wind raw resources) as static state shared
 * by the whole app. init must run before the resume calls have any effect, because every other
 * method skips a null player. release stops, frees and nulls all three, so another init is needed
 * before anything plays again. The resume calls and the run and wind pause calls obey
 * SoundManager.enabled, while pauseAll ignores that flag.
 */
package com.solbelor.NinjaRunDeluxe.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.solbelor.NinjaRunDeluxe.R;

public class MusicManager {
	private static Context context = null;
	private static MediaPlayer bgPlayer = null;
	private static MediaPlayer runPlayer = null;
	private static MediaPlayer windPlayer = null;

	/**
	 * Keeps only the first context ever passed, so later calls build the players from that one. bg
	 * plays at 0.2 on both channels, and run and wind play at 0.5.
	 */
	public static void init(Context context) {
		if (MusicManager.context == null) {
			MusicManager.context = context;
		}
		bgPlayer = MediaPlayer.create(MusicManager.context, R.raw.bg);
		bgPlayer.setLooping(true);
		bgPlayer.setVolume(0.2f, 0.2f);

		runPlayer = MediaPlayer.create(MusicManager.context, R.raw.run);
		runPlayer.setLooping(true);
		runPlayer.setVolume(0.5f, 0.5f);

		windPlayer = MediaPlayer.create(MusicManager.context, R.raw.wind);
		windPlayer.setLooping(true);
		windPlayer.setVolume(0.5f, 0.5f);
	}

	public static void pauseAll() {
		if (bgPlayer != null && bgPlayer.isPlaying()) {
			bgPlayer.pause();
		}

		if (runPlayer != null && runPlayer.isPlaying()) {
			runPlayer.pause();
		}

		if (windPlayer != null && windPlayer.isPlaying()) {
			windPlayer.pause();
		}
	}

	/**
	 * The isPlaying guard means start is issued only when the track is not already playing, so
	 * calling this every frame does no harm.
	 */
	public static void resumeBg() {
		if (SoundManager.enabled && bgPlayer != null && !bgPlayer.isPlaying()) {
			bgPlayer.start();
		}
	}

	/**
	 * Because this checks enabled, it leaves the run loop untouched while sound is disabled;
	 * pauseAll is the call that stops it regardless.
	 */
	public static void pauseRun() {
		if (SoundManager.enabled && runPlayer != null
				&& runPlayer.isPlaying()) {
			runPlayer.pause();
		}
	}

	public static void resumeRun() {
		if (SoundManager.enabled && runPlayer != null
				&& !runPlayer.isPlaying()) {
			runPlayer.start();
		}
	}

	public static void resumeWind() {
		if (SoundManager.enabled && windPlayer != null
				&& !windPlayer.isPlaying()) {
			windPlayer.start();
		}
	}

	public static void pauseWind() {
		if (SoundManager.enabled && windPlayer != null && windPlayer.isPlaying()) {
			windPlayer.pause();
		}
	}

	/**
	 * Each player is stopped, released and then nulled, so later pause or resume calls see null
	 * and do nothing.
	 */
	public static void release() {
		if (bgPlayer != null) {
			bgPlayer.stop();
			bgPlayer.release();
			bgPlayer = null;
		}
		if (runPlayer != null) {
			runPlayer.stop();
			runPlayer.release();
			runPlayer = null;
		}
		if (windPlayer != null) {
			windPlayer.stop();
			windPlayer.release();
			windPlayer = null;
		}

	}

}
