/*
 * Wraps a cache hit so AttachmentIconLoader.get can return null for a miss.
 */
package com.cn21.android.utils;

import android.graphics.Bitmap;

public class BitmapResult {
	public Bitmap bitmap;
	
	public BitmapResult(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
