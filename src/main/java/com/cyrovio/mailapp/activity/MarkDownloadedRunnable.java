package com.cyrovio.mailapp.activity;

import com.melletix.k9.mail.store.LocalStore;

import java.util.Iterator;

 class MarkDownloadedRunnable implements Runnable
 {
   final AttachmentLoadListener callback;
   private final LocalStore.LocalAttachmentBodyPart part;

   MarkDownloadedRunnable(AttachmentLoadListener paramj, LocalStore.LocalAttachmentBodyPart paramLocalAttachmentBodyPart)
   {
     this.callback = paramj;
     this.part = paramLocalAttachmentBodyPart;
   }

   public void run()
   {
     Iterator localIterator = this.callback.activity.adapter.attachments.iterator();
     while (localIterator.hasNext())
     {
       AttachmentItem localAttachmentInfo = (AttachmentItem)localIterator.next();
       if (localAttachmentInfo.attachmentId == this.part.getAttachmentId())
         localAttachmentInfo.downloaded = true;
     }
     this.callback.activity.adapter.notifyDataSetChanged();
   }
 }
