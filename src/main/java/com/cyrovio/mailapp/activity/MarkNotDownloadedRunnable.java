/*
 * Runs on the UI thread after a failed attachment load. It clears the downloaded flag on each list
 * item whose attachment id matches the part, then redraws the list so those rows show their
 * download state again.
 */
package com.cyrovio.mailapp.activity;

import com.melletix.k9.mail.store.LocalStore;

import java.util.Iterator;

 class MarkNotDownloadedRunnable implements Runnable
 {
   final AttachmentLoadListener callback;
   private final LocalStore.LocalAttachmentBodyPart part;

   MarkNotDownloadedRunnable(AttachmentLoadListener callback, LocalStore.LocalAttachmentBodyPart part)
   {
     this.callback = callback;
     this.part = part;
   }

   public void run()
   {
     Iterator iterator = this.callback.activity.adapter.attachments.iterator();
     while (iterator.hasNext())
     {
   	 AttachmentItem item =(AttachmentItem) iterator.next();
       if (item.attachmentId == this.part.getAttachmentId())
         item.downloaded = false;
     }
     this.callback.activity.adapter.notifyDataSetChanged();
   }
 }
