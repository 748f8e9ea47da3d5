/*
 * UI-thread task that shows a short toast with the not-saved string resource, posted when copying
 * a finished attachment to the save directory fails.
 */
package com.cyrovio.mailapp.activity;

import android.widget.Toast;

import com.cyrovio.mail21cn.R;

 class SaveFailedToastRunnable implements Runnable
 {
   final AttachmentLoadListener callback;

   SaveFailedToastRunnable(AttachmentLoadListener callback)
   {
     this.callback = callback;
   }

   public void run()
   {
     Toast.makeText(this.callback.activity.activity, this.callback.activity.activity.getString(R.string.message_view_status_attachment_not_saved), Toast.LENGTH_SHORT).show();
   }
 }
