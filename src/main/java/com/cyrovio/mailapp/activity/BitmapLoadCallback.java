/*
 * Bridges the thumbnail loader back to the list: each loaded bitmap is posted to the UI thread as
 * a BitmapSetRunnable, and load errors are ignored.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;

import com.cn21.android.utils.BitmapLoadListener;

 class BitmapLoadCallback implements BitmapLoadListener
 {
	 final AttachmentListAdapter adapter;
   BitmapLoadCallback(AttachmentListAdapter adapter)
   {
     this.adapter = adapter;
    }

   public void onBitmapLoaded(long id, Bitmap bitmap)
   {
     this.adapter.activity.activity.runOnUiThread(new BitmapSetRunnable(this, id, bitmap));
   }

   public void onLoadError(long id, Throwable error)
   {
   }
 }
