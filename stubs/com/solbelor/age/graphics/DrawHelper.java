// Replacement of the maker's engine library com.solbelor.age: a small working stand-in written
// for this project. Loads, cuts, scales, draws and recycles the game's bitmaps. Every bitmap it
// makes is recorded in ResourceCache, so release() can recycle them when the player quits.
package com.solbelor.age.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.age.core.ResourceCache;

import java.util.Arrays;

public class DrawHelper {

	/**
	 * Decodes a drawable at its resource size. old is the bitmap the caller's field held before:
	 * it is recycled.
	 */
	public static Bitmap loadBitmap(Bitmap old, int id, Resources res) {
		recycleBitmap(old);
		return ResourceCache.add(decode(res, id));
	}

	/** Decodes a drawable and scales it by sx and sy; old is recycled. */
	public static Bitmap loadScaledBitmap(Bitmap old, int id, Resources res, float sx, float sy) {
		recycleBitmap(old);
		Bitmap raw = decode(res, id);
		return ResourceCache.add(scale(raw, raw.getWidth(), raw.getHeight(), sx, sy));
	}

	/** Cuts the w x h area at (x, y) out of sheet; old is recycled, sheet is left as it is. */
	public static Bitmap cropBitmap(Bitmap old, Bitmap sheet, int x, int y, int w, int h) {
		recycleBitmap(old);
		return ResourceCache.add(cut(sheet, x, y, w, h));
	}

	/**
	 * Scales a w x h bitmap by sx and sy (sizes truncated to int). The given bitmap is recycled
	 * when a new one replaces it.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h, float sx, float sy) {
		Bitmap scaled = scale(bitmap, w, h, sx, sy);
		if (scaled != bitmap) {
			ResourceCache.remove(bitmap);
		}
		return ResourceCache.add(scaled);
	}

	/** scaleBitmap on each bitmap, into a new array. */
	public static Bitmap[] scaleBitmaps(Bitmap[] bitmaps, int w, int h, float sx, float sy) {
		Bitmap[] scaled = new Bitmap[bitmaps.length];
		for (int i = 0; i < bitmaps.length; i++) {
			scaled[i] = scaleBitmap(bitmaps[i], w, h, sx, sy);
		}
		return scaled;
	}

	/**
	 * Cuts count cells of w x h from a grid of rows x cols cells whose first cell is at (x, y),
	 * row by row. The sheet is left as it is.
	 */
	public static Bitmap[] splitFrames(Bitmap sheet, int rows, int cols, int x, int y, int w, int h, int count) {
		Bitmap[] frames = new Bitmap[Math.min(count, rows * cols)];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = ResourceCache.add(cut(sheet, x + (i % cols) * w, y + (i / cols) * h, w, h));
		}
		return frames;
	}

	/** The count bitmaps from index start on, in a new array (the bitmaps are shared). */
	public static Bitmap[] sliceFrames(Bitmap[] bitmaps, int start, int count) {
		return Arrays.copyOfRange(bitmaps, start, start + count);
	}

	/**
	 * Loads the numbered drawables name1 .. name+count, each scaled by sx and sy. old, the array
	 * the caller's field held before (or null), is recycled.
	 */
	public static Bitmap[] loadBitmapSequence(Bitmap[] old, Context context, String name, int count, float sx, float sy) {
		if (old != null) {
			for (Bitmap bitmap : old) {
				recycleBitmap(bitmap);
			}
		}
		Resources res = context.getResources();
		Bitmap[] bitmaps = new Bitmap[count];
		for (int i = 0; i < count; i++) {
			int id = res.getIdentifier(name + (i + 1), "drawable", context.getPackageName());
			if (id == 0) {
				throw new Resources.NotFoundException("drawable " + name + (i + 1));
			}
			bitmaps[i] = loadScaledBitmap(null, id, res, sx, sy);
		}
		return bitmaps;
	}

	/** Recycles a bitmap (null and recycled ones are ignored) and drops it from the record. */
	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		ResourceCache.remove(bitmap);
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/** Recycles every bitmap loaded through the engine since the last release. */
	public static void release() {
		for (Bitmap bitmap : ResourceCache.bitmaps()) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	/** Draws the src part of bitmap (all of it when src is null) stretched into dst. */
	public static void drawBitmap(Canvas canvas, Bitmap bitmap, Rect src, Rect dst, Paint paint) {
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, src, dst, paint);
		}
	}

	/** Draws bitmap at its own size with its top-left corner at (x, y). */
	public static void drawBitmap(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint) {
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, x, y, paint);
		}
	}

	private static Bitmap decode(Resources res, int id) {
		Bitmap bitmap = BitmapFactory.decodeResource(res, id);
		if (bitmap == null) {
			throw new Resources.NotFoundException("cannot decode drawable 0x" + Integer.toHexString(id));
		}
		return bitmap;
	}

	/** A new bitmap for the area, even when the area is the whole source. */
	private static Bitmap cut(Bitmap source, int x, int y, int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(source, x, y, w, h);
		if (bitmap == source) {
			bitmap = source.copy(Bitmap.Config.ARGB_8888, false);
		}
		return bitmap;
	}

	/** Scales w x h by sx and sy; the source is recycled when a new bitmap replaces it. */
	private static Bitmap scale(Bitmap source, int w, int h, float sx, float sy) {
		int width = Math.max(1, (int) (w * sx));
		int height = Math.max(1, (int) (h * sy));
		if (width == source.getWidth() && height == source.getHeight()) {
			return source;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
		if (scaled != source) {
			source.recycle();
		}
		return scaled;
	}
}
