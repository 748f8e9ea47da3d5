/*
 * UI-thread task posted after an attachment is copied to the save directory. It shows a long toast
 * whose string resource is formatted with that directory path.
 */
package com.cyrovio.mailapp.activity;

import android.widget.Toast;

import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;

 class SaveSuccessToastRunnable implements Runnable
 {
   final AttachmentLoadListener callback ;

   SaveSuccessToastRunnable(AttachmentLoadListener callback)
   {
     this.callback = callback;
     
   }

   public void run()
   {
     String  str= this.callback.activity.activity.getString(R.string.message_view_status_attachment_saved);
     Toast.makeText(this.callback.activity.activity, String.format(str, new Object[] { Mail189App.getSaveDirPath() }), Toast.LENGTH_LONG).show();
   }
 }
