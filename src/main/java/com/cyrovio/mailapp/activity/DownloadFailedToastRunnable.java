/*
 * UI-thread task that shows a long toast saying the attachment download failed, posted when a
 * fetch stops unfinished with an error.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.MailUtils;

 class DownloadFailedToastRunnable implements Runnable
 {
   final AttachmentLoadListener callback;

   DownloadFailedToastRunnable(AttachmentLoadListener callback)
   {
     this.callback = callback;
   }

   public void run()
   {
	   MailUtils.showLongToast(callback.activity.activity, "附件下载失败...");
   }
 }
