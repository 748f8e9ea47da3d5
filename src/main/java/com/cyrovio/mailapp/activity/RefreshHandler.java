/*
 * Main-thread handler that redraws the attachment list for each message it receives, unless the
 * activity is already finishing.
 */
package com.cyrovio.mailapp.activity;

import android.os.Handler;
import android.os.Message;

 class RefreshHandler extends Handler
 {
   final AttachmentManagementActivity activity;

   RefreshHandler(AttachmentManagementActivity activity)
   {
     this.activity = activity;
   }

   public void handleMessage(Message msg)
   {
	 
     if (!this.activity.activity.isFinishing())
       this.activity.adapter.notifyDataSetChanged();
     
   }
 }
