/*
 * Plays short effects from one shared SoundPool, at a volume fraction sampled from the music
 * stream when init runs. init stores the context, fills the pool and computes the volume. Each
 * play method first checks the public enabled flag, which MusicManager also reads. It then calls
 * loadSounds, which rebuilds the pool lazily after release, and plays its stored sample id.
 * Exceptions from loading or playing are caught and dropped, so a failure just gives silence.
 */
package com.solbelor.NinjaRunDeluxe.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.solbelor.NinjaRunDeluxe.R;

/*
 * Sounds
 */
public class SoundManager {
	private static Context context = null;
	private static SoundPool soundPool = null;

	/**
	 * Global sound switch: when false, every play method returns before touching the pool, and the
	 * MusicManager resume calls do nothing.
	 */
	public static boolean enabled = true;

	/**
	 * These hold sample ids returned by SoundPool.load, which mean something only to the pool that
	 * issued them; loadSounds reassigns all of them whenever it creates a pool.
	 */
	private static int jumpSound, shootSound, woopSound, eatSound, landSound;
	private static int swordSound, enemyDieSound, deadSound, hurtSound,
			changedSound, changingSound;
	private static int bossHurtSound, bossDieSound;
	private static int crowHurtSound;
	/**
	 * The current music-stream level divided by its maximum, for example level 5 of 15 gives about
	 * 0.33; it is sampled only in init.
	 */
	private static float volume;

	/**
	 * The context must be stored before loadSounds, because every load call uses it.
	 */
	public static void init(Context context) {
		SoundManager.context = context;
		loadSounds();
		AudioManager mgr = (AudioManager) context.getSystemService(
				Context.AUDIO_SERVICE);
		int streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		volume = (float) streamVolume / mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * A pool is built only while soundPool is null, so the play methods pay one null check per
	 * call. If a load throws midway, the pool is already assigned, so later calls do not retry the
	 * remaining loads.
	 */
	private static void loadSounds() {
		try {
			if (soundPool == null) {
				// The pool allows up to 10 streams at once on the music stream with sample-rate
				// quality 5. The last argument of each load below is its priority, given as 1 to
				// 14 in load order.
				soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
				jumpSound = soundPool.load(context, R.raw.jump, 1);
				shootSound = soundPool.load(context, R.raw.shoot, 2);
				woopSound = soundPool.load(context, R.raw.woop, 3);
				eatSound = soundPool.load(context, R.raw.eat, 4);
				landSound = soundPool.load(context, R.raw.land, 5);
				swordSound = soundPool.load(context, R.raw.sword, 6);
				enemyDieSound = soundPool.load(context, R.raw.enemy_die, 7);
				deadSound = soundPool.load(context, R.raw.dead, 8);
				hurtSound = soundPool.load(context, R.raw.hurt, 9);
				changedSound = soundPool.load(context, R.raw.changed, 10);
				changingSound = soundPool.load(context, R.raw.changing, 11);
				bossHurtSound = soundPool.load(context, R.raw.boss_hurt, 12);
				crowHurtSound = soundPool.load(context, R.raw.crow_hurt, 13);
				bossDieSound = soundPool.load(context, R.raw.boss_die, 14);
			}
		} catch (Exception e) {

		}
	}

	public static void playBossHurt() {
		if (enabled) {
			loadSounds();
			if (soundPool != null) {
				try {
					// The arguments are the left and right volume, stream priority 0, loop 0 (play
					// once) and rate 1 (normal speed).
					soundPool.play(bossHurtSound, volume, volume, 0, 0, 1);
				} catch (Exception e) {

				}
			}
		}
	}

	public static void playBossDie() {
		if (enabled) {
			loadSounds();
			if (soundPool != null) {
				try {
					soundPool.play(bossDieSound, volume, volume, 0, 0, 1);
				} catch (Exception e) {

				}
			}
		}
	}

	public static void playCrowHurt() {
		if (enabled) {
			loadSounds();
			if (soundPool != null) {
				try {
					soundPool.play(crowHurtSound, volume, volume, 0, 0, 1);
				} catch (Exception e) {

				}
			}
		}
	}

	public static void playJump() {
		if (enabled) {
			loadSounds();
			if (soundPool != null) {
				try {
					// The right channel gets twice the left; with volume 0.33 this passes about
					// 1.33 and 2.67.
					soundPool.play(jumpSound, 4 * volume, 8 * volume, 0, 0, 1);
				} catch (Exception e) {

				}
			}
		}
	}

	public static void playShoot() {
		if (enabled) {
			loadSounds();
			if (soundPool != null) {
				try {
					// Shoot ignores the device-derived volume and always plays at a fixed 0.1 on
					// both channels.
					soundPool.play(shootSound, 0.1f, 0.1f, 0, 0, 1);
				} catch (Exception e) {

				}
			}
		}
	}

	public static void playWoop() {
		if (enabled) {
			loadSounds();
			if (soundPool != null) {
				try {
					soundPool.play(woopSound, volume, volume, 0, 0, 1);
				} catch (Exception e) {

				}
			}
		}
	}

	public static void playEat() {
		if (enabled) {
			loadSounds();
			if (soundPool != null) {
				try {
					soundPool.play(eatSound, volume, volume, 0, 0, 1);
				} catch (Exception e) {

				}
			}
		}
	}

	public static void playLand() {
		if (enabled) {
			loadSounds();
			if (soundPool != null) {
				try {
					soundPool.play(landSound, volume, volume, 0, 0, 1);
				} catch (Exception e) {

				}
			}
		}
	}

	public static void playSword() {
		if (enabled) {
			loadSounds();
			if (soundPool != null) {
				try {
					soundPool.play(swordSound, volume, volume, 0, 0, 1);
				} catch (Exception e) {

				}
			}
		}
	}

	public static void playEnemyDie() {
		if (enabled) {
			loadSounds();
			if (soundPool != null) {
				try {
					soundPool.play(enemyDieSound, volume, volume, 0, 0, 1);
				} catch (Exception e) {

				}
			}
		}
	}

	public static void playDead() {
		if (enabled) {
			loadSounds();
			if (soundPool != null) {
				try {
					soundPool.play(deadSound, volume, volume, 0, 0, 1);
				} catch (Exception e) {

				}
			}
		}
	}

	public static void playHurt() {
		if (enabled) {
			loadSounds();
			if (soundPool != null) {
				try {
					soundPool.play(hurtSound, volume, volume, 0, 0, 1);
				} catch (Exception e) {

				}
			}
		}
	}

	public static void playChanged() {
		if (enabled) {
			loadSounds();
			if (soundPool != null) {
				try {
					soundPool.play(changedSound, volume, volume, 0, 0, 1);
				} catch (Exception e) {

				}
			}
		}
	}

	public static void playChanging() {
		if (enabled) {
			loadSounds();
			if (soundPool != null) {
				try {
					soundPool.play(changingSound, volume, volume, 0, 0, 1);
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * After this, the next play call's loadSounds builds a fresh pool with new sample ids.
	 */
	public static void release() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

}
