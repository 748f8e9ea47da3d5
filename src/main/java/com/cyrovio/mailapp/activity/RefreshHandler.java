package com.cyrovio.mailapp.activity;

import android.os.Handler;
import android.os.Message;

 class RefreshHandler extends Handler
 {
   final AttachmentManagementActivity activity;

   RefreshHandler(AttachmentManagementActivity paramAttachmentManagementActivity)
   {
     this.activity = paramAttachmentManagementActivity;
   }

   public void handleMessage(Message paramMessage)
   {
	 
     if (!this.activity.activity.isFinishing())
       this.activity.adapter.notifyDataSetChanged();
     
   }
 }
