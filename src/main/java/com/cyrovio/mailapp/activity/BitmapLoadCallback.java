package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;

import com.cn21.android.utils.BitmapLoadListener;

 class BitmapLoadCallback implements BitmapLoadListener
 {
	 final AttachmentListAdapter adapter;
   BitmapLoadCallback(AttachmentListAdapter paramh)
   {
     this.adapter = paramh;
    }

   public void onBitmapLoaded(long paramLong, Bitmap paramBitmap)
   {
     this.adapter.activity.activity.runOnUiThread(new BitmapSetRunnable(this, paramLong, paramBitmap));
   }

   public void onLoadError(long paramLong, Throwable paramThrowable)
   {
   }
 }
