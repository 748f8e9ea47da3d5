/*
 * Callbacks for one attachment's icon load, reporting either the decoded bitmap or the failure.
 */
package com.cn21.android.utils;

import android.graphics.Bitmap;

public interface BitmapLoadListener {
	public abstract void onBitmapLoaded(long attachmentId, Bitmap bitmap);

	public abstract void onLoadError(long attachmentId, Throwable exception);
}
