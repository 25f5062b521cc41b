// Replacement of the maker's engine library com.solbelor.age: a small working stand-in written
// for this project. The record of the bitmaps the engine loaded for the game: DrawHelper adds
// each bitmap it makes, DrawHelper.release() recycles them, then release() here forgets them.
package com.solbelor.age.core;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class ResourceCache {

	private static final Set<Bitmap> bitmaps = Collections.newSetFromMap(new IdentityHashMap<Bitmap, Boolean>());

	public static synchronized Bitmap add(Bitmap bitmap) {
		if (bitmap != null) {
			bitmaps.add(bitmap);
		}
		return bitmap;
	}

	public static synchronized void remove(Bitmap bitmap) {
		bitmaps.remove(bitmap);
	}

	public static synchronized Bitmap[] bitmaps() {
		return bitmaps.toArray(new Bitmap[bitmaps.size()]);
	}

	/** Forgets every recorded bitmap (DrawHelper.release() recycles them first). */
	public static synchronized void release() {
		bitmaps.clear();
	}
}
