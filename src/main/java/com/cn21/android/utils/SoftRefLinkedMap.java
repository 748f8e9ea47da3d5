/*
 * Access-ordered map (the third constructor argument) that drops its least recently used entry
 * whenever an insert pushes it past 15 entries.
 */
package com.cn21.android.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class SoftRefLinkedMap extends LinkedHashMap<String, SoftReference<Bitmap>> {
	SoftRefLinkedMap(BitmapCache cache, int i, float f, boolean flag) {
		super(i, f, flag);
		owner = cache;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
		return size() > 15;
	}

	final BitmapCache owner;
}
