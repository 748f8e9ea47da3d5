/*
 * An AttachmentIconLoader cache slot: soft bitmap reference plus last access time for eviction.
 */
package com.cn21.android.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

public class CacheEntry {
	public SoftReference<Bitmap> bitmapRef;
	public long lastAccess;
}
