/*
 * Runs on the UI thread and places a loaded thumbnail into each visible row whose icon tag equals
 * the account UUID followed by the attachment id.
 */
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

   BitmapSetRunnable(BitmapLoadCallback callback, long id,  Bitmap bitmap)
   {
     this.callback = callback;
     this.id = id;
     this.bitmap = bitmap;
   }

   public void run()
   {
     // Only the list's current child views are scanned; rows not on screen are left for their next
     // bind.
     for (int i = 0; i < this.callback.adapter.activity.attachmentList.getChildCount(); i++)
     {
    	 
    	View view = this.callback.adapter.activity.attachmentList.getChildAt(i);
       if (view != null)
       {
         ImageView icon = (ImageView)view.findViewById(ResourceIds.attachment_item_icon);
         // The tag is built the same way as in getView: UUID 'abc' and id 7 give 'abc7'.
         if ((icon != null) && (((String)icon.getTag()).equals(this.callback.adapter.activity.account.getUuid() + this.id)))
         {
           icon.setImageBitmap(this.bitmap);
         }
       }
     }
   }
 }
