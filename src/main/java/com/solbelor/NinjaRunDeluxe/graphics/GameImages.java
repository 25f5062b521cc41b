/*
 * Holds the game's shared graphics state in static fields: screen-derived scale factors and sizes,
 * gameplay counters, fonts and text paint, and every bitmap and animation frame set used in play.
 * setScreenSize must run before loadImages, because nearly every image is scaled by the scaleX and
 * scaleY it computes; until then both are 0. loadImages decodes each resource sheet, crops or
 * splits it into frames, scales them, wraps frame sets with FrameLoader, and recycles the sheet
 * before moving on. It ends by caching the pixel sizes of the scaled bam bitmaps.
 */
package com.solbelor.NinjaRunDeluxe.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.solbelor.NinjaRunDeluxe.R;
import com.solbelor.NinjaRunDeluxe.obj.Scenery;
import com.solbelor.NinjaRunDeluxe.tutorial.Tutorial;
import com.solbelor.age.animation.AnimationFrame;
import com.solbelor.age.animation.FrameLoader;
import com.solbelor.age.graphics.DrawHelper;

/**
 * Every member is static, so the whole process shares one copy of this state, and a second
 * setScreenSize or loadImages call overwrites what the first one set.
 */
public class GameImages
{
	// bam sizes
	public static int	bamLeftWidth	= 0;
	/**
	 * These stay 0 until the end of loadImages fills them from the already scaled bam bitmaps, so
	 * they hold screen pixels rather than source pixels.
	 */
	public static int	bamLeftHeight	= 0;
	public static int	bamRightWidth	= 0;
	public static int	bamRightHeight	= 0;
	public static int	bamMidWidth		= 0;
	public static int	bamMidHeight	= 0;
	public static int	bamUnderWidth	= 0;
	public static int	bamUnderHeight	= 0;

	/**
	 * These eight counters are only ever zeroed in this class, by resetCounters, which
	 * setScreenSize also calls.
	 */
	public static int	highSpeedRun	= 0;
	public static int	platformJump	= 0;
	public static int	dartKill		= 0;
	public static int	totalBirdsKill	= 0;
	public static int	totalBossesKill	= 0;
	public static int	totalKill		= 0;
	public static int	totalRun		= 0;
	public static int	totalJump		= 0;

	/** *********** The game images ************ */
	public static Bitmap	bloodBitmap				= null;
	/**
	 * Every bitmap below is null until loadImages assigns it.
	 */
	public static Bitmap	dartShowBitmap			= null;
	public static Bitmap	flyBamLeftBitmap		= null;
	public static Bitmap	flyBamRightBitmap		= null;
	public static Bitmap	flyBamMidBitmap			= null;
	public static Bitmap	bamLeftBitmap			= null;
	public static Bitmap	bamRightBitmap			= null;
	public static Bitmap	bamMidBitmap			= null;
	public static Bitmap	bamUnderBitmap			= null;
	public static Bitmap	tailBitmap				= null;
	public static Bitmap	lightBitmap				= null;
	public static Bitmap	daoBitmap				= null;
	public static Bitmap	ropeBitmap				= null;
	public static Bitmap	ropeFBitmap				= null;
	public static Bitmap	weaponBitmap			= null;
	public static Bitmap	dartShadowBitmap		= null;
	public static Bitmap	dartButtonBitmap		= null;
	public static Bitmap	dartButtonPressedBitmap	= null;
	public static Bitmap	pauseButtonBitmap		= null;
	public static Bitmap	pauseButtonPressedBitmap= null;
	public static Bitmap	smallCupBitmap			= null;

	/** *************** The game overlay **************** */
	public static Bitmap	pageBitmap				= null;
	public static Bitmap	overTryUpBitmap			= null;
	public static Bitmap	overTryDownBitmap		= null;
	public static Bitmap	overQuitUpBitmap		= null;
	public static Bitmap	overQuitDownBitmap		= null;
	public static Bitmap	overAchiUpBitmap		= null;
	public static Bitmap	overAchiDownBitmap		= null;
	public static Bitmap	overSubmitUpBitmap		= null;
	public static Bitmap	overSubmitDownBitmap	= null;
	public static Bitmap	pausePanelBitmap		= null;
	public static Bitmap	resumePressedBitmap		= null;
	public static Bitmap	resumeBitmap			= null;
	public static Bitmap	voiceBitmap				= null;
	public static Bitmap	voicePressedBitmap		= null;
	public static Bitmap	quitPressedBitmap		= null;
	public static Bitmap	quitBitmap				= null;

	// unscaled sprite frames
	public static Bitmap[]	enemyDieFrames			= null;
	public static Bitmap[]	leafFrames				= null;
	// The boss light
	public static Bitmap	bossLightBitmap			= null;

	/**
	 * Unlike the arrays above, these AnimationFrame sets are rebuilt on every loadImages call.
	 */
	public static AnimationFrame[]	enemyFrames				= null;
	public static AnimationFrame[]	enemyReverseFrames		= null;
	public static AnimationFrame[]	runFrames1				= null;
	public static AnimationFrame[]	runFrames2				= null;
	public static AnimationFrame[]	runFrames3				= null;
	public static AnimationFrame[]	runFrames4				= null;
	public static AnimationFrame[]	runFrames5				= null;
	public static AnimationFrame[]	runFrames6				= null;
	public static AnimationFrame[]	changeToDartFrames1		= null;
	public static AnimationFrame[]	changeToDartFrames2		= null;
	public static AnimationFrame[]	changeFxFrames			= null;
	public static AnimationFrame[]	hurtBloodFrames			= null;
	public static AnimationFrame[]	renewBloodFrames		= null;
	public static AnimationFrame[]	dartFoodFrames			= null;
	public static AnimationFrame[]	crowFrames1				= null;
	public static AnimationFrame[]	crowFrames2				= null;
	public static Bitmap[]	crowFeatherFrames		= null;
	public static AnimationFrame[]	bossFrames1				= null;
	public static AnimationFrame[]	bossFrames2				= null;
	public static AnimationFrame[]	bossFrames3				= null;
	public static AnimationFrame[]	bossFrames4				= null;
	public static AnimationFrame[]	bossFrames5				= null;
	public static AnimationFrame[]	bossFrames6				= null;
	public static AnimationFrame[]	attackFireFrames1		= null;
	public static AnimationFrame[]	attackFireFrames2		= null;

	public static AnimationFrame[]	protectDartFrames		= null;
	public static Paint			textPaint				= null;

	public static Typeface		typefaceA				= null;
	public static Typeface		typefaceB				= null;
	public static int			gameMode				= 0;
	public static int			screenState				= 0;
	public static Rect			screenRect				= null;
	/**
	 * Ratios of the screen to an 854 x 480 base layout; a 1280 x 720 screen gives about 1.4988 and
	 * exactly 1.5.
	 */
	public static float			scaleX;
	public static float			scaleY;
	public static int			screenWidth				= 0;
	public static int			screenHeight			= 0;
	public static String		assetName;
	public static int			halfScreenHeight		= 0;
	public static int			tenthScreenHeight		= 0;
	/**
	 * These 60 x 82 defaults are the base size of one running frame; setScreenSize replaces them
	 * with the scaled size.
	 */
	public static int			playerWidth				= 60;
	public static int			playerHeight			= 82;
	public static int			hurtOffsetX				= 0;
	public static int			hurtOffsetY				= 0;
	public static boolean		flagV					= false;
	public static boolean		flagW					= false;
	public static boolean		roundOver				= false;
	public static boolean		needsInit				= false;
	public static int			jumpOrigin				= -1;

	/**
	 * Derives every screen-dependent value from the real pixel size, then zeroes the counters, so
	 * a size change also starts the counts over.
	 */
	public static void setScreenSize(final int width, final int height)
	{
		scaleX = width / 854.0F;
		scaleY = height / 480.0F;
		screenWidth = width;
		screenHeight = height;
		halfScreenHeight = screenHeight / 2;
		tenthScreenHeight = screenHeight / 10;
		// A new Rect is made on each call rather than the old one being updated, so anything still
		// holding the old Rect keeps the old size.
		screenRect = new Rect();

		screenRect.left = 0;
		screenRect.right = width;
		screenRect.top = 0;
		screenRect.bottom = height;
		// Uses the same 1.2 * scaleY factor that loadImages applies to the run frames, so these
		// match the scaled player sprite; at a height of 720, 60 * 1.5 * 1.2 = 108 and 82 * 1.5 *
		// 1.2 = 147.6, which the int cast truncates to 147.
		playerWidth = (int) (60.0F * scaleY * 1.2);
		playerHeight = (int) (82.0F * scaleY * 1.2);
		// The 30-pixel base offset scales per axis; a width of 1280 gives 30 * 1.4988 = 44.96,
		// truncated to 44.
		hurtOffsetX = (int) (scaleX * 30.0F);
		hurtOffsetY = (int) (scaleY * 30.0F);
		flagV = false;
		flagW = false;
		resetCounters();
	}

	/**
	 * Sets all eight counters to zero, leaving sizes and images untouched.
	 */
	public static void resetCounters()
	{
		totalKill = 0;
		totalRun = 0;
		totalJump = 0;
		highSpeedRun = 0;
		platformJump = 0;
		dartKill = 0;
		totalBirdsKill = 0;
		totalBossesKill = 0;
	}

	/**
	 * Expects setScreenSize to have run first; scenery is loaded first, then single images, then
	 * split sheets, then overlay art, fonts and tutorial images, and the bam sizes are read last.
	 */
	public static void loadImages(final Context context)
	{
		final Resources r = context.getResources();

		Scenery.load(context);
		// The fly bam images use one factor, 1.2 * scaleY, for both axes, so they keep their shape
		// on wide screens; the plain bam pieces use scaleY alone on both axes.
		flyBamLeftBitmap = DrawHelper.loadScaledBitmap(flyBamLeftBitmap, R.drawable.fly_bam_left, r, 1.2F * scaleY, 1.2F * scaleY);
		flyBamRightBitmap = DrawHelper.loadScaledBitmap(flyBamRightBitmap, R.drawable.fly_bam_right, r, 1.2F * scaleY, 1.2F * scaleY);
		flyBamMidBitmap = DrawHelper.loadScaledBitmap(flyBamMidBitmap, R.drawable.fly_bam_mid, r, 1.2F * scaleY, 1.2F * scaleY);
		bamLeftBitmap = DrawHelper.loadScaledBitmap(bamLeftBitmap, R.drawable.bam_left, r, scaleY, scaleY);
		bamRightBitmap = DrawHelper.loadScaledBitmap(bamRightBitmap, R.drawable.bam_right, r, scaleY, scaleY);
		bamMidBitmap = DrawHelper.loadScaledBitmap(bamMidBitmap, R.drawable.bam_mid, r, scaleY, scaleY);
		bamUnderBitmap = DrawHelper.loadScaledBitmap(bamUnderBitmap, R.drawable.bam_under, r, scaleY, scaleY);

		// The tail is scaled evenly by 1.5 * scaleY, while the light uses scaleX and scaleY
		// separately and so stretches with the screen's aspect.
		tailBitmap = DrawHelper.loadScaledBitmap(tailBitmap, R.drawable.dre4, r, 1.5F * scaleY, 1.5F * scaleY);
		lightBitmap = DrawHelper.loadScaledBitmap(lightBitmap, R.drawable.light, r, scaleX, scaleY);
		// A factor of 1 keeps the dao image at its source size, and the loadBitmap calls below
		// also apply no screen scaling.
		daoBitmap = DrawHelper.loadScaledBitmap(daoBitmap, R.drawable.dao, r, 1F, 1F);
		ropeBitmap = DrawHelper.loadBitmap(ropeBitmap, R.drawable.rope, r);
		ropeFBitmap = DrawHelper.loadBitmap(ropeFBitmap, R.drawable.ropef, r);
		weaponBitmap = DrawHelper.loadBitmap(weaponBitmap, R.drawable.weapon, r);
		dartShadowBitmap = DrawHelper.loadBitmap(dartShadowBitmap, R.drawable.dartshadow, r);
		
		// Asks the VM to collect garbage before the next sheet is decoded, to lower peak memory;
		// the VM may ignore the request.
		System.gc();
		// The dart button sheet holds two 93 x 93 cells in one row, the normal image at x 0 and
		// the pressed one at x 93; each is cropped and then scaled evenly by 1.3 * scaleY.
		Bitmap tempBitmap = BitmapFactory.decodeResource(r, R.drawable.dartbtn);

		Bitmap tempRunBitmap = DrawHelper.cropBitmap(dartButtonBitmap, tempBitmap, 0, 0, 93, 93);
		dartButtonBitmap = DrawHelper.scaleBitmap(tempRunBitmap, 93, 93, 1.3F * scaleY, 1.3F * scaleY);
		tempRunBitmap = DrawHelper.cropBitmap(dartButtonPressedBitmap, tempBitmap, 93, 0, 93, 93);
		dartButtonPressedBitmap = DrawHelper.scaleBitmap(tempRunBitmap, 93, 93, 1.3F * scaleY, 1.3F * scaleY);
		// The sheet is recycled only after both crops, since recycling it earlier would leave the
		// second crop reading a freed bitmap.
		DrawHelper.recycleBitmap(tempBitmap);

		// Same layout as the dart button: normal cell at x 0, pressed at x 70, each 70 x 70,
		// scaled evenly by scaleY.
		tempBitmap = BitmapFactory.decodeResource(r, R.drawable.pausebt);
		tempRunBitmap = DrawHelper.cropBitmap(pauseButtonBitmap, tempBitmap, 0, 0, 70, 70);
		pauseButtonBitmap = DrawHelper.scaleBitmap(tempRunBitmap, 70, 70, scaleY, scaleY);
		tempRunBitmap = DrawHelper.cropBitmap(pauseButtonPressedBitmap, tempBitmap, 70, 0, 70, 70);
		pauseButtonPressedBitmap = DrawHelper.scaleBitmap(tempRunBitmap, 70, 70, scaleY, scaleY);
		DrawHelper.recycleBitmap(tempBitmap);

		// Blood is shrunk to 0.8 of the screen factor on each axis, while the boss light below
		// fills the full scaleX and scaleY.
		bloodBitmap = DrawHelper.loadScaledBitmap(bloodBitmap, R.drawable.blood, r, 0.8F * scaleX, 0.8F * scaleY);
		dartShowBitmap = DrawHelper.loadBitmap(dartShowBitmap, R.drawable.dartshow, r);
		smallCupBitmap = DrawHelper.loadBitmap(smallCupBitmap, R.drawable.small_cup, context.getResources());
		bossLightBitmap = DrawHelper.loadScaledBitmap(bossLightBitmap, R.drawable.bosslight, r, scaleX, scaleY);
		System.gc();
		
		// The null check makes this a one-time load; clearing the field is the only way to force a
		// reload.
		if (null == enemyDieFrames)
		{
			tempBitmap = BitmapFactory.decodeResource(r, R.drawable.enemydie);
			enemyDieFrames = new Bitmap[9];

			for (int i = 0; i < 9; i++)
			{
				// Frame i starts at x = i * 14, so the last frame (i = 8) starts at 112 and the
				// sheet must be at least 126 pixels wide and 15 high, or Bitmap.createBitmap
				// throws IllegalArgumentException.
				enemyDieFrames[i] = Bitmap.createBitmap(tempBitmap, i * 14, 0, 14, 15);
			}

			DrawHelper.recycleBitmap(tempBitmap);
		}

		if (null == leafFrames)
		{
			tempBitmap = BitmapFactory.decodeResource(r, R.drawable.leaf);
			leafFrames = new Bitmap[4];

			for (int i = 0; i < 4; i++)
			{
				// Four 15-pixel cells need a sheet at least 60 wide; these leaves are not scaled
				// to the screen.
				leafFrames[i] = Bitmap.createBitmap(tempBitmap, i * 15, 0, 15, 15);
			}

			DrawHelper.recycleBitmap(tempBitmap);
		}

		if (null == crowFeatherFrames)
		{
			tempBitmap = BitmapFactory.decodeResource(r, R.drawable.crowfeather);
			crowFeatherFrames = new Bitmap[3];

			for (int i = 0; i < 3; i++)
			{
				// Three 28 x 20 cells need a sheet at least 84 wide.
				crowFeatherFrames[i] = Bitmap.createBitmap(tempBitmap, i * 28, 0, 28, 20);
			}

			DrawHelper.recycleBitmap(tempBitmap);
		}

		System.gc();
		System.gc();
		// One running-man sheet feeds all six run sets, so it is recycled only after the last
		// split below.
		tempBitmap = BitmapFactory.decodeResource(r, R.drawable.runningman);
		// Get the RunFrames1.
		Bitmap[] tempFrames = DrawHelper.splitFrames(tempBitmap, 1, 10, 0, 0, 60, 82, 10);
		// Scaling the 60 x 82 cells by 1.2 * scaleY matches the playerWidth and playerHeight that
		// setScreenSize computes.
		Bitmap[] tempScaledFrames = DrawHelper.scaleBitmaps(tempFrames, 60, 82, 1.2F * scaleY, 1.2F * scaleY);
		runFrames1 = FrameLoader.createFrames(tempScaledFrames, 2);

		// Get the RunFrames2.
		tempFrames = DrawHelper.splitFrames(tempBitmap, 1, 1, 120, 0, 60, 82, 1);
		tempScaledFrames = DrawHelper.scaleBitmaps(tempFrames, 60, 82, 1.2F * scaleY, 1.2F * scaleY);
		runFrames2 = FrameLoader.createFrames(tempScaledFrames, 2);

		// Get the RunFrames3.
		tempFrames = DrawHelper.splitFrames(tempBitmap, 1, 1, 360, 0, 60, 82, 1);
		tempScaledFrames = DrawHelper.scaleBitmaps(tempFrames, 60, 82, 1.2F * scaleY, 1.2F * scaleY);
		runFrames3 = FrameLoader.createFrames(tempScaledFrames, 2);

		// Get the RunFrames4.
		tempFrames = DrawHelper.splitFrames(tempBitmap, 1, 4, 660, 0, 60, 82, 4);
		tempScaledFrames = DrawHelper.scaleBitmaps(tempFrames, 60, 82, 1.2F * scaleY, 1.2F * scaleY);
		runFrames4 = FrameLoader.createFrames(tempScaledFrames, 2);

		// Get the RunFrames5.
		tempFrames = DrawHelper.splitFrames(tempBitmap, 1, 1, 600, 0, 60, 82, 1);
		tempScaledFrames = DrawHelper.scaleBitmaps(tempFrames, 60, 82, 1.2F * scaleY, 1.2F * scaleY);
		runFrames5 = FrameLoader.createFrames(tempScaledFrames, 2);

		// Get the RunFrames6.
		tempFrames = DrawHelper.splitFrames(tempBitmap, 1, 1, 1080, 0, 60, 82, 1);
		tempScaledFrames = DrawHelper.scaleBitmaps(tempFrames, 60, 82, 1.2F * scaleY, 1.2F * scaleY);
		runFrames6 = FrameLoader.createFrames(tempScaledFrames, 2);
		// Recycled here, after runFrames6 has its frames, and never earlier.
		DrawHelper.recycleBitmap(tempBitmap);
		System.gc();
		System.gc();

		// This sheet holds 100 x 100 cells; the first set reads from x 500 and the second from x
		// 0, and both splits happen before the sheet is recycled.
		tempBitmap = BitmapFactory.decodeResource(r, R.drawable.changetodart);
		tempFrames = DrawHelper.splitFrames(tempBitmap, 1, 5, 500, 0, 100, 100, 5);
		tempScaledFrames = DrawHelper.scaleBitmaps(tempFrames, 100, 100, 1.2F * scaleY, 1.2F * scaleY);
		changeToDartFrames1 = FrameLoader.createFrames(tempScaledFrames, 2);

		tempFrames = DrawHelper.splitFrames(tempBitmap, 1, 5, 0, 0, 100, 100, 5);
		tempScaledFrames = DrawHelper.scaleBitmaps(tempFrames, 100, 100, 1.2F * scaleY, 1.2F * scaleY);
		// This set passes 6 to createFrames, where most sets in this method pass 2.
		changeToDartFrames2 = FrameLoader.createFrames(tempScaledFrames, 6);
		DrawHelper.recycleBitmap(tempBitmap);

		// These loaders take a resource id directly, so no temporary sheet is decoded or recycled
		// in this method for them.
		changeFxFrames = FrameLoader.loadScaledFrames(r, R.drawable.changeff, 60, 0, 9, 2, 2.0F * scaleY, 2.0F * scaleY);
		// The hurt blood and dart food frames get no screen scaling, unlike the enemy frames that
		// follow.
		hurtBloodFrames = FrameLoader.loadFrames(r, R.drawable.hurtblood, 60, 0, 5, 2);
		dartFoodFrames = FrameLoader.loadFrames(r, R.drawable.dartfood, 35, 0, 3, 4);
		enemyFrames = FrameLoader.loadScaledFrames(r, R.drawable.enemy, 50, 0, 4, 2, 1.2F * scaleY, 1.2F * scaleY);
		enemyReverseFrames = FrameLoader.loadScaledFrames(r, R.drawable.enemy_reverse, 50, 0, 4, 2, 1.2F * scaleY, 1.2F * scaleY);

		tempBitmap = BitmapFactory.decodeResource(r, R.drawable.crow);
		tempFrames = DrawHelper.splitFrames(tempBitmap, 1, 6, 0, 0, 80, 76, 6);
		// Crow frames scale by scaleX and scaleY separately, so they stretch with the screen's
		// aspect, unlike the evenly scaled player frames.
		tempScaledFrames = DrawHelper.scaleBitmaps(tempFrames, 80, 76, scaleX, scaleY);
		crowFrames1 = FrameLoader.createFrames(tempScaledFrames, 2);

		tempFrames = DrawHelper.splitFrames(tempBitmap, 1, 1, 480, 0, 80, 76, 1);
		tempScaledFrames = DrawHelper.scaleBitmaps(tempFrames, 80, 76, scaleX, scaleY);
		crowFrames2 = FrameLoader.createFrames(tempScaledFrames, 2);
		DrawHelper.recycleBitmap(tempBitmap);
		System.gc();
		System.gc();

		protectDartFrames = FrameLoader.loadScaledFrames(r, R.drawable.protectdart, 122, 0, 5, 2, scaleY, scaleY);

		// Eight boss images are loaded as one sequence; the six slices below take indices 0-1, 2,
		// 3, 4-5, 6 and 7, which uses each of the eight exactly once.
		final Bitmap[] bosses = DrawHelper.loadBitmapSequence(null, context, "boss", 8, scaleX, scaleY);

		// Get the bossFrames1.
		tempFrames = DrawHelper.sliceFrames(bosses, 0, 2);
		bossFrames1 = FrameLoader.createFrames(tempFrames, 2);

		// Get the bossFrames2.
		tempFrames = DrawHelper.sliceFrames(bosses, 2, 1);
		bossFrames2 = FrameLoader.createFrames(tempFrames, 2);

		// Get the bossFrames3.
		tempFrames = DrawHelper.sliceFrames(bosses, 3, 1);
		bossFrames3 = FrameLoader.createFrames(tempFrames, 2);

		// Get the bossFrames4.
		tempFrames = DrawHelper.sliceFrames(bosses, 4, 2);
		bossFrames4 = FrameLoader.createFrames(tempFrames, 2);

		// Get the bossFrames5.
		tempFrames = DrawHelper.sliceFrames(bosses, 6, 1);
		bossFrames5 = FrameLoader.createFrames(tempFrames, 2);

		// Get the bossFrames6.
		tempFrames = DrawHelper.sliceFrames(bosses, 7, 1);
		bossFrames6 = FrameLoader.createFrames(tempFrames, 2);

		// Two sets come from one 35 x 35 sheet: four frames from x 0 and two from x 105, which is
		// the fourth cell; the first set passes 4 to createFrames.
		tempBitmap = BitmapFactory.decodeResource(r, R.drawable.attackfire);
		tempFrames = DrawHelper.splitFrames(tempBitmap, 1, 4, 0, 0, 35, 35, 4);
		tempScaledFrames = DrawHelper.scaleBitmaps(tempFrames, 35, 35, scaleX, scaleY);
		attackFireFrames1 = FrameLoader.createFrames(tempScaledFrames, 4);

		tempFrames = DrawHelper.splitFrames(tempBitmap, 1, 2, 105, 0, 35, 35, 2);
		tempScaledFrames = DrawHelper.scaleBitmaps(tempFrames, 35, 35, scaleX, scaleY);
		attackFireFrames2 = FrameLoader.createFrames(tempScaledFrames, 2);
		DrawHelper.recycleBitmap(tempBitmap);
		System.gc();
		// The overlay pages and buttons scale each axis on its own so they span the same share of
		// any screen; the pause panel gets an extra 1.2 on both axes.
		pageBitmap = DrawHelper.loadScaledBitmap(pageBitmap, R.drawable.b_page, r, scaleX, scaleY);
		overTryUpBitmap = DrawHelper.loadScaledBitmap(overTryUpBitmap, R.drawable.over_try_up, r, scaleX, scaleY);
		overTryDownBitmap = DrawHelper.loadScaledBitmap(overTryDownBitmap, R.drawable.over_try_down, r, scaleX, scaleY);
		overQuitUpBitmap = DrawHelper.loadScaledBitmap(overQuitUpBitmap, R.drawable.over_quit_up, r, scaleX, scaleY);
		overQuitDownBitmap = DrawHelper.loadScaledBitmap(overQuitDownBitmap, R.drawable.over_quit_down, r, scaleX, scaleY);
		overAchiUpBitmap = DrawHelper.loadScaledBitmap(overAchiUpBitmap, R.drawable.over_achi_up, r, scaleX, scaleY);
		overAchiDownBitmap = DrawHelper.loadScaledBitmap(overAchiDownBitmap, R.drawable.over_achi_down, r, scaleX, scaleY);
		overSubmitUpBitmap = DrawHelper.loadScaledBitmap(overSubmitUpBitmap, R.drawable.over_submit_up, r, scaleX, scaleY);
		overSubmitDownBitmap = DrawHelper.loadScaledBitmap(overSubmitDownBitmap, R.drawable.over_submit_down, r, scaleX, scaleY);
		pausePanelBitmap = DrawHelper.loadScaledBitmap(pausePanelBitmap, R.drawable.pausepanel, r, 1.2F * scaleX, 1.2F * scaleY);

		System.gc();

		// Like the buttons above, each sheet has a normal cell at x 0 and a pressed cell one cell
		// width to the right: 249 x 78 here, then 81 x 81 for voice and 161 x 62 for quit.
		tempBitmap = BitmapFactory.decodeResource(r, R.drawable.resume);
		tempRunBitmap = DrawHelper.cropBitmap(resumeBitmap, tempBitmap, 0, 0, 249, 78);
		resumeBitmap = DrawHelper.scaleBitmap(tempRunBitmap, 249, 78, scaleX, scaleY);
		tempRunBitmap = DrawHelper.cropBitmap(resumePressedBitmap, tempBitmap, 249, 0, 249, 78);
		resumePressedBitmap = DrawHelper.scaleBitmap(tempRunBitmap, 249, 78, scaleX, scaleY);
		DrawHelper.recycleBitmap(tempBitmap);

		tempBitmap = BitmapFactory.decodeResource(r, R.drawable.voice);
		tempRunBitmap = DrawHelper.cropBitmap(voiceBitmap, tempBitmap, 0, 0, 81, 81);
		voiceBitmap = DrawHelper.scaleBitmap(tempRunBitmap, 81, 81, scaleX, scaleY);
		tempRunBitmap = DrawHelper.cropBitmap(voicePressedBitmap, tempBitmap, 81, 0, 81, 81);
		voicePressedBitmap = DrawHelper.scaleBitmap(tempRunBitmap, 81, 81, scaleX, scaleY);
		DrawHelper.recycleBitmap(tempBitmap);

		tempBitmap = BitmapFactory.decodeResource(r, R.drawable.quit);
		tempRunBitmap = DrawHelper.cropBitmap(quitBitmap, tempBitmap, 0, 0, 161, 62);
		quitBitmap = DrawHelper.scaleBitmap(tempRunBitmap, 161, 62, scaleX, scaleY);
		tempRunBitmap = DrawHelper.cropBitmap(quitPressedBitmap, tempBitmap, 161, 0, 161, 62);
		quitPressedBitmap = DrawHelper.scaleBitmap(tempRunBitmap, 161, 62, scaleX, scaleY);
		DrawHelper.recycleBitmap(tempBitmap);

		// The shared text paint starts at size 32 with anti-aliasing and the first asset font; the
		// second font is only loaded here and not set on the paint.
		textPaint = new Paint();
		typefaceA = Typeface.createFromAsset(context.getAssets(), "a.ttf");
		typefaceB = Typeface.createFromAsset(context.getAssets(), "b.ttf");
		textPaint.setTextSize(32.0f);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTypeface(typefaceA);
		renewBloodFrames = FrameLoader.loadFrames(r, R.drawable.renewblood, 60, 0, 9, 2);
		// Tutorial images load after everything in this class, so peak memory includes all of the
		// game images above.
		Tutorial.loadImages(context);
		System.gc();
		// The sizes are read from the scaled bitmaps loaded above, so this step must stay after
		// those loads.
		bamLeftWidth = bamLeftBitmap.getWidth();
		bamLeftHeight = bamLeftBitmap.getHeight();
		bamRightWidth = bamRightBitmap.getWidth();
		bamRightHeight = bamRightBitmap.getHeight();
		bamMidWidth = bamMidBitmap.getWidth();
		bamMidHeight = bamMidBitmap.getHeight();
		bamUnderWidth = bamUnderBitmap.getWidth();
		bamUnderHeight = bamUnderBitmap.getHeight();
	}
}
