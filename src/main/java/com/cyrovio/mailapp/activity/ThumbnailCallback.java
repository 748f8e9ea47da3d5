/*
 * Receives thumbnail bitmaps and passes each one, with its part id, to a ThumbnailSetRunnable on
 * the UI thread. It keeps the list's parent view so that runnable can find the matching row. Load
 * errors are ignored.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.cn21.android.utils.BitmapLoadListener;

class ThumbnailCallback implements BitmapLoadListener
{
	private final ViewGroup parent;
	final ConversationAdapter adapter;
	
	ThumbnailCallback(ConversationAdapter adapter, ViewGroup parent)
    {
        this.adapter = adapter;
        this.parent = parent;
    }

	@Override
	public void onBitmapLoaded(long id, Bitmap bitmap) {
		adapter.conversation.runOnUiThread(new ThumbnailSetRunnable(this, parent, id, bitmap));
	}

	@Override
	public void onLoadError(long id, Throwable throwable) {
	}
}
