package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.cyrovio.mailapp.ResourceIds;

 class BitmapSetRunnable	 implements Runnable
 {
   private final Bitmap bitmap;
   final BitmapLoadCallback callback;
   private final long id;

   BitmapSetRunnable(BitmapLoadCallback paramf, long paramLong,  Bitmap paramBitmap)
   {
     this.callback = paramf;
     this.id = paramLong;
     this.bitmap = paramBitmap;
   }

   public void run()
   {
     for (int i = 0; i < this.callback.adapter.activity.attachmentList.getChildCount(); i++)
     {
    	 
    	View localView = this.callback.adapter.activity.attachmentList.getChildAt(i);
       if (localView != null)
       {
         ImageView localImageView = (ImageView)localView.findViewById(ResourceIds.attachment_item_icon);
         if ((localImageView != null) && (((String)localImageView.getTag()).equals(this.callback.adapter.activity.account.getUuid() + this.id)))
         {
           localImageView.setImageBitmap(this.bitmap);
         }
       }
     }
   }
 }
