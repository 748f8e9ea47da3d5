/*
 * Forwards load results from IconLoadTask to whatever listener is currently set, dropping them
 * while none is. Delivery and setDelegate share the instance lock, so a listener swap never
 * interleaves with a callback in progress.
 */
package com.cn21.android.utils;

import android.graphics.Bitmap;

class CallbackDispatcher implements BitmapLoadListener {

	CallbackDispatcher(AttachmentIconLoader owner) {
		this.owner = owner;
		delegate = null;
	}

	@Override
	public synchronized void onBitmapLoaded(long attachmentId, Bitmap bitmap) {
		if (delegate != null) {
			delegate.onBitmapLoaded(attachmentId, bitmap);
		}
	}

	@Override
	public synchronized void onLoadError(long attachmentId, Throwable e) {
		if (delegate != null) {
			delegate.onLoadError(attachmentId, e);
		}
	}

	public synchronized void setDelegate(BitmapLoadListener delegate) {
		this.delegate = delegate;
		
	}

	
	BitmapLoadListener delegate;
	final AttachmentIconLoader owner;

}
