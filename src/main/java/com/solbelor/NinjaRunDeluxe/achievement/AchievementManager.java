/*
 * Builds nine fixed achievement groups, keyed 1 to 9, and drives them from game statistics. init
 * loads each group's saved level from preferences and creates its tiered count achievements with
 * goals and localized text. init must run before any other call, since the update methods fetch
 * groups by key and a missing key gives null. onStatsChanged passes each statistic to its group's
 * advance, and unlocks wait in pendingStats until flushStats writes them to preferences. The ninth
 * group is fed not by a statistic but by achievedCount, which each group raises once when it
 * finishes, so it unlocks once the other eight are done.
 */
package com.solbelor.NinjaRunDeluxe.achievement;

import android.content.Context;

import com.solbelor.NinjaRunDeluxe.R;
import com.solbelor.util.TextUtil;
import com.solbelor.util.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class AchievementManager {
	public static boolean initialized = false;

	/**
	 * Keys 1 to 8 are the statistic groups in the order the update methods use; key 9 is the group
	 * fed by the completed-group count.
	 */
	private static HashMap<Integer, AchievementGroup> groups = new HashMap<Integer, AchievementGroup>();
	/**
	 * Preference key mapped to the latest unlocked item index, waiting for flushStats.
	 */
	private static HashMap<String, Integer> pendingStats = new HashMap<String, Integer>();
	/**
	 * Each record is the saved index of the highest unlocked item in its group, or -1 when none is
	 * unlocked.
	 */
	private static int dartKillRecord = -1;
	private static int platformJumpRecord = -1;
	private static int highSpeedRunRecord = -1;
	private static int totalJumpRecord = -1;
	private static int totalKillRecord = -1;
	private static int totalBirdsKillRecord = -1;
	private static int totalBossesKillRecord = -1;
	private static int totalRunRecord = -1;
	private static int finishAllRecord = -1;

	public static int achievedCount = 0;

	/**
	 * The initialized flag turns repeat calls into no-ops, so groups are built once per process;
	 * records must load first because each group's starting level comes from them.
	 */
	public static final void init(Context context) {
		if (!initialized) {
			loadRecords(context);

			buildDartKill(context);
			buildPlatformJump(context);
			buildHighSpeedRun(context);
			buildTotalJump(context);
			buildTotalKill(context);
			buildTotalBirdsKill(context);
			buildTotalBossesKill(context);
			buildTotalRun(context);
			buildFinishAll(context);

			initialized = true;
		}
	}

	/**
	 * Groups are created in init, so a call made before init sets no listener at all.
	 */
	public static final void setListenerAll(AchievementListener listener) {
		for (Integer i : groups.keySet()) {
			groups.get(i).setListener(listener);
		}
	}

	/**
	 * These keys must match the group names given to AchievementGroup, because queueStat and
	 * flushStats save under the group name and this method reads the value back on the next start.
	 */
	private static final void loadRecords(Context context) {
		dartKillRecord = PrefsHelper.getInt(context, "dart_kill", -1);
		platformJumpRecord = PrefsHelper.getInt(context, "platfrom_jump", -1);
		highSpeedRunRecord = PrefsHelper.getInt(context, "high_speed_run", -1);
		totalKillRecord = PrefsHelper.getInt(context, "total_kill", -1);
		totalJumpRecord = PrefsHelper.getInt(context, "total_jump", -1);
		totalRunRecord = PrefsHelper.getInt(context, "total_run", -1);
		totalBirdsKillRecord = PrefsHelper.getInt(context, "total_birds_kill", -1);
		totalBossesKillRecord = PrefsHelper.getInt(context, "total_bosses_kill", -1);

		finishAllRecord = PrefsHelper.getInt(context, "finish_all", -1);
	}

	/**
	 * Returns the live achievement objects, so their unlocked flags follow later advance calls;
	 * the order follows the HashMap's key iteration.
	 */
	public static final ArrayList<Achievement> getAllAchievements(Context context) {
		ArrayList<Achievement> list = new ArrayList<Achievement>();

		for (Integer i : groups.keySet()) {
			list.addAll(groups.get(i).getItems());
		}

		return list;
	}

	/**
	 * Each call tests only the current item of each group, so a value that passes several tiers
	 * unlocks one tier per call. A total kill count jumping from 0 to 150 unlocks the 30 goal now
	 * and the 100 goal on the next call, while the 200 goal stays locked.
	 */
	public static final void onStatsChanged(int dartKill, int platformJump,
	        int highSpeedRun, int totalKill, int totalJump, int totalRun,
	        int totalBirdsKill, int totalBossesKill) {
		updateDartKill(dartKill);
		updatePlatformJump(platformJump);
		updateHighSpeedRun(highSpeedRun);
		updateTotalJump(totalJump);
		updateTotalKill(totalKill);
		updateTotalBirdsKill(totalBirdsKill);
		updateTotalBossesKill(totalBossesKill);
		updateTotalRun(totalRun);
		// Runs after the eight updates so a group completed in this same call is already counted.
		checkKingOfNinjas();
	}

	private static final void updateDartKill(int dartKill) {
		groups.get(1).advance(dartKill);
	}

	private static final void updatePlatformJump(int platformJump) {
		groups.get(2).advance(platformJump);
	}

	private static final void updateHighSpeedRun(int highSpeedRun) {
		groups.get(3).advance(highSpeedRun);
	}

	private static final void updateTotalJump(int totalJump) {
		groups.get(4).advance(totalJump);
	}

	private static final void updateTotalKill(int totalKill) {
		groups.get(5).advance(totalKill);
	}

	private static final void updateTotalBirdsKill(int totalBirdsKill) {
		groups.get(6).advance(totalBirdsKill);
	}

	private static final void updateTotalBossesKill(int totalBossesKill) {
		groups.get(7).advance(totalBossesKill);
	}

	private static final void updateTotalRun(int totalRun) {
		groups.get(8).advance(totalRun);
	}

	private static final void checkKingOfNinjas() {
		// Eight is the number of statistic groups, and each raises achievedCount only once, so the
		// count reaches 8 only when all eight have finished. The king group then unlocks with
		// progress 8 against goal 8, completes on the next call and pushes the count to 9, after
		// which this branch no longer fires.
		if (achievedCount == 8) {
			groups.get(9).advance(achievedCount);
		}
	}

	/**
	 * Goals must rise within a group, because advance tests items in insertion order and the saved
	 * level counts unlocked items from the front.
	 */
	private static final void buildDartKill(Context context) {
		AchievementGroup group = new AchievementGroup(dartKillRecord,
		        "dart_kill", context);
		group.addItem(dartKillItem(1, R.string.achi_title_dart_kill_1, context));
		group.addItem(dartKillItem(4, R.string.achi_title_dart_kill_2, context));
		group.addItem(dartKillItem(7, R.string.achi_title_dart_kill_3, context));
		group.addItem(dartKillItem(10, R.string.achi_title_dart_kill_4, context));
		groups.put(1, group);
	}

	private static final void buildPlatformJump(Context context) {
		AchievementGroup group = new AchievementGroup(platformJumpRecord,
		        "platfrom_jump", context);
		group.addItem(platformJumpItem(2, R.string.achi_title_platform_jump_1,
		        context));
		group.addItem(platformJumpItem(3, R.string.achi_title_platform_jump_2,
		        context));
		group.addItem(platformJumpItem(4, R.string.achi_title_platform_jump_3,
		        context));
		groups.put(2, group);
	}

	private static final void buildHighSpeedRun(Context context) {
		AchievementGroup group = new AchievementGroup(highSpeedRunRecord,
		        "high_speed_run", context);
		group.addItem(highSpeedRunItem(1000,
		        R.string.achi_title_high_speed_run_1, context));
		group.addItem(highSpeedRunItem(3000,
		        R.string.achi_title_high_speed_run_2, context));
		group.addItem(highSpeedRunItem(8000,
		        R.string.achi_title_high_speed_run_3, context));
		group.addItem(highSpeedRunItem(15000,
		        R.string.achi_title_high_speed_run_4, context));
		groups.put(3, group);
	}

	private static final void buildTotalJump(Context context) {
		AchievementGroup group = new AchievementGroup(totalJumpRecord,
		        "total_jump", context);
		group.addItem(totalJumpItem(30, R.string.achi_title_total_jump_1,
		        context));
		group.addItem(totalJumpItem(80, R.string.achi_title_total_jump_2,
		        context));
		group.addItem(totalJumpItem(150, R.string.achi_title_total_jump_3,
		        context));
		groups.put(4, group);
	}

	private static final void buildTotalKill(Context context) {
		AchievementGroup group = new AchievementGroup(totalKillRecord,
		        "total_kill", context);
		group.addItem(totalKillItem(30, R.string.achi_title_total_kill_1,
		        context));
		group.addItem(totalKillItem(100, R.string.achi_title_total_kill_2,
		        context));
		group.addItem(totalKillItem(200, R.string.achi_title_total_kill_3,
		        context));
		groups.put(5, group);
	}

	private static final void buildTotalBirdsKill(Context context) {
		AchievementGroup group = new AchievementGroup(totalBirdsKillRecord,
		        "total_birds_kill", context);
		group.addItem(totalBirdsKillItem(20,
		        R.string.achi_title_total_kill_birds_1, context));
		group.addItem(totalBirdsKillItem(40,
		        R.string.achi_title_total_kill_birds_2, context));
		group.addItem(totalBirdsKillItem(60,
		        R.string.achi_title_total_kill_birds_3, context));
		groups.put(6, group);
	}

	private static final void buildTotalBossesKill(Context context) {
		AchievementGroup group = new AchievementGroup(totalBossesKillRecord,
		        "total_bosses_kill", context);
		group.addItem(totalBossesKillItem(1,
		        R.string.achi_title_total_kill_boss_1, context));
		group.addItem(totalBossesKillItem(2,
		        R.string.achi_title_total_kill_boss_2, context));
		group.addItem(totalBossesKillItem(3,
		        R.string.achi_title_total_kill_boss_3, context));
		groups.put(7, group);
	}

	private static final void buildTotalRun(Context context) {
		AchievementGroup group = new AchievementGroup(totalRunRecord,
		        "total_run", context);
		group.addItem(totalRunItem(3000, R.string.achi_title_total_run_1,
		        context));
		group.addItem(totalRunItem(9000, R.string.achi_title_total_run_2,
		        context));
		group.addItem(totalRunItem(12000, R.string.achi_title_total_run_3,
		        context));
		group.addItem(totalRunItem(20000, R.string.achi_title_total_run_4,
		        context));
		groups.put(8, group);
	}

	/**
	 * A single item whose goal of 8 is compared with achievedCount by checkKingOfNinjas, not with
	 * a statistic.
	 */
	private static final void buildFinishAll(Context context) {
		AchievementGroup group = new AchievementGroup(finishAllRecord,
		        "finish_all", context);
		group.addItem(kingOfNinjasItem(R.string.achi_title_king_of_ninjia,
		        context));
		groups.put(9, group);
	}

	/**
	 * Each of these helpers fixes the description resource for its statistic and forwards the tier
	 * goal and title.
	 */
	private static final Achievement dartKillItem(int goal, int title,
	        Context context) {
		return createCountAchievement(goal, title,
		        R.string.achi_title_dart_kill_desc, context);
	}

	private static final Achievement platformJumpItem(int goal, int title,
	        Context context) {
		return createCountAchievement(goal, title,
		        R.string.achi_title_platform_jump_desc, context);
	}

	private static final Achievement highSpeedRunItem(int goal, int title,
	        Context context) {
		return createCountAchievement(goal, title,
		        R.string.achi_title_high_speed_run_desc, context);
	}

	private static final Achievement totalJumpItem(int goal, int title,
	        Context context) {
		return createCountAchievement(goal, title,
		        R.string.achi_title_total_jump_desc, context);
	}

	private static final Achievement totalKillItem(int goal, int title,
	        Context context) {
		return createCountAchievement(goal, title,
		        R.string.achi_title_total_kill_desc, context);
	}

	private static final Achievement totalBirdsKillItem(int goal, int title,
	        Context context) {
		return createCountAchievement(goal, title,
		        R.string.achi_title_total_kill_birds_desc, context);
	}

	private static final Achievement totalBossesKillItem(int goal, int title,
	        Context context) {
		return createCountAchievement(goal, title,
		        R.string.achi_title_total_kill_boss_desc, context);
	}

	private static final Achievement totalRunItem(int goal, int title,
	        Context context) {
		return createCountAchievement(goal, title,
		        R.string.achi_title_total_run_desc, context);
	}

	private static final Achievement kingOfNinjasItem(int title,
	        Context context) {
		return createCountAchievement(8, title,
		        R.string.achi_title_king_of_ninjia_desc, context);
	}

	/**
	 * The goal is passed to TextUtil.format with the description string, so each tier's
	 * description is built from its own goal number.
	 */
	private static final CountAchievement createCountAchievement(int goal,
	        int title, int desc, Context context) {
		CountAchievement achievement = new CountAchievement();
		achievement.goal = goal;
		achievement.title = context.getString(title);
		achievement.description = TextUtil.format(
		        context.getString(desc), achievement.goal);
		return achievement;
	}

	/**
	 * Called by AchievementGroup.advance with the group name and the index of the item that just
	 * unlocked; put replaces any pending value for that key, so two dart_kill unlocks before a
	 * flush save only index 1.
	 */
	public static final void queueStat(String key, int value) {
		pendingStats.put(key, value);
	}

	/**
	 * Writes each pending key through PrefsHelper and then empties the map so nothing is written
	 * twice; anything queued but never flushed is lost, and the next init restores the older
	 * level.
	 */
	public static final void flushStats(Context context) {
		if (pendingStats.size() > 0) {
			for (String key : pendingStats.keySet()) {
				PrefsHelper.saveInt(context, key, pendingStats.get(key));
			}
			pendingStats.clear();
		}
	}
}
