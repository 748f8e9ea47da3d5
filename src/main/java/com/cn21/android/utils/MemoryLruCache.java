/*
 * Strong-reference bitmap LRU whose size unit is bytes, computed as row bytes times height; e.g. a
 * 100 by 100 ARGB_8888 bitmap counts 40,000. Every value it evicts, removes or replaces is handed
 * to BitmapCache's soft map.
 */
package com.cn21.android.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

class MemoryLruCache extends LruCache {
	
	MemoryLruCache(BitmapCache cache, int size) {
		super(size);
		owner = cache;
	}

	protected int bitmapSize(String key, Bitmap bitmap) {
		return bitmap != null ? bitmap.getRowBytes() * bitmap.getHeight() : 0;
	}

	protected void moveToSoftCache(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
		if (oldValue != null) {
			BitmapCache.softCache.put(key,
					new SoftReference<Bitmap>(oldValue));
		}
	}

	@Override
	protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
		moveToSoftCache(evicted, (String) key, (Bitmap) oldValue, (Bitmap) newValue);
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return bitmapSize((String) key, (Bitmap) value);
	}

	final BitmapCache owner;
}
