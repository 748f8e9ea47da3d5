/*
 * Receives attachment download events from the messaging controller and reflects them on the
 * attachment management screen. Finished and failed loads for the activity's own account set or
 * clear the item's downloaded flag on the UI thread. A finished load is also copied into the app's
 * save directory, with a toast reporting the outcome. Part-fetch start and stop events copy the
 * AttachmentInfo onto the item with the matching key and add it to or remove it from
 * pendingDownloads, which ProgressPollThread polls, before refreshing the list. View work is
 * posted through runOnUiThread, while list scans lock the shared collections.
 */
package com.cyrovio.mailapp.activity;

import android.net.Uri;

import com.cn21.android.k9ext.sync.AttachmentInfo;
import com.cyrovio.mailapp.Mail189App;
import com.melletix.k9.Account;
import com.melletix.k9.helper.StringUtils;
import com.melletix.k9.helper.FileHelper;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeUtility;
import com.melletix.k9.mail.store.LocalStore;
import com.melletix.k9.provider.AttachmentProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

 class AttachmentLoadListener extends com.melletix.k9.controller.MessagingListener
 {
   final AttachmentManagementActivity activity;

   AttachmentLoadListener(AttachmentManagementActivity activity)
   {
     this.activity = activity;
   }

   public void loadAttachmentFailed(Account account, Message message, com.melletix.k9.mail.Part part, Object tag, String reason)
   {
     super.loadAttachmentFailed(account, message, part, tag, reason);
     // Events for other accounts, or for parts that are not local attachment parts, are ignored.
     if ((this.activity.account != null) && (this.activity.account.getUuid().equals(account.getUuid())) && ((part instanceof LocalStore.LocalAttachmentBodyPart)))
     {
       LocalStore.LocalAttachmentBodyPart attachmentPart = (LocalStore.LocalAttachmentBodyPart)part;
       this.activity.activity.runOnUiThread(new MarkNotDownloadedRunnable(this, attachmentPart));
     }
   }

   public void loadAttachmentFinished(Account account, Message message, com.melletix.k9.mail.Part part, Object tag)
   {
     if ((this.activity.account != null) && (this.activity.account.getUuid().equals(account.getUuid())) && ((part instanceof LocalStore.LocalAttachmentBodyPart)))
     {
       LocalStore.LocalAttachmentBodyPart attachmentPart = (LocalStore.LocalAttachmentBodyPart)part;
       this.activity.activity.runOnUiThread(new MarkDownloadedRunnable(this, attachmentPart));
       // Creates the save directory if needed before choosing a target file in it.
       File saveDir = new File(Mail189App.getSaveDirPath());
       if (!saveDir.exists())
         saveDir.mkdirs();
       try
       {
         String contentType = MimeUtility.unfoldAndDecode(attachmentPart.getContentType());
         String name = MimeUtility.getHeaderParameter(contentType, "name");
         // The name comes from the Content-Type name parameter, with slashes replaced by
         // underscores: 'a/b.txt' becomes 'a_b.txt'.
         File target = FileHelper.createUniqueFile(saveDir, StringUtils.isNullOrEmpty(name) ? name : name.replaceAll("/", "_"));
         FileOutputStream out = null;
         InputStream in = null;
         try
         {
           // The locally stored copy is read through the attachment content provider first. If
           // opening it fails, the part's body stream is used instead.
           Uri uri = AttachmentProvider.getAttachmentUri( this.activity.account, attachmentPart.getAttachmentId());
           in = this.activity.activity.getContentResolver().openInputStream(uri);
         }
         catch (Exception e)
         {
           try
           {
             in = part.getBody().getInputStream();
           }
           catch (MessagingException bodyError)
           {
             // A body failure propagates to the outer catch, which posts the save-failed toast.
             throw bodyError;
           }
         }
         try
         {
           out = new FileOutputStream(target);
           // Both streams are closed here and again quietly in finally, so an exception during the
           // copy still releases them.
           IOUtils.copy(in, out);
           out.flush();
           out.close();
           in.close();
         }
         finally
         {
           IOUtils.closeQuietly(out);
           IOUtils.closeQuietly(in);
         }
       }
       catch (Exception e)
       {
         this.activity.activity.runOnUiThread(new SaveFailedToastRunnable(AttachmentLoadListener.this));
         return;
       }
       // The success toast is posted only when the copy completed without an exception.
       this.activity.activity.runOnUiThread(new SaveSuccessToastRunnable(AttachmentLoadListener.this));
     }
   }

   public void loadAttachmentStarted(Account account, Message message, com.melletix.k9.mail.Part part, Object tag, boolean requiresDownload)
   {
   }

   /**
    * Finds the item whose key matches the fetched part and attaches the live info to it. The item
    * is then registered in pendingDownloads so the poll thread keeps updating its progress.
    */
   public void onPartFetchStart(Message message, com.melletix.k9.mail.Part part, AttachmentInfo info)
   {
     String key = this.activity.makeKey(info.messageUid, info.attachmentId);
     AttachmentItem found = null;
     synchronized (this.activity.adapter.attachments)
     {
	     for (AttachmentItem item : this.activity.adapter.attachments) {
	    	 // Each item is locked while it is written, because ProgressPollThread writes
	    	 // downloadInfo under the same lock.
	    	 synchronized (item) {
	    		if (!key.equals(item.key))
			           continue;
		    	item.downloadInfo = info;
			}
	    	 found = item;
	    	 break;
	     }
     }
     
     // A part with no matching item is not tracked, but the list is still refreshed.
     if (found != null)
       synchronized (this.activity.pendingDownloads) {
         this.activity.pendingDownloads.put(key, found);
       }
     this.activity.refreshList();
   
   }

   /**
    * Stores the final info on the matching item and reports a failure only for an unfinished fetch
    * that came with a cause. It then removes the entry from pendingDownloads so polling stops.
    */
   public void onPartFetchStopped(Message message, com.melletix.k9.mail.Part part, AttachmentInfo info, Throwable cause)
   {
     String key = this.activity.makeKey(info.messageUid, info.attachmentId);
     synchronized (this.activity.adapter.attachments)
     {
       for (AttachmentItem item : this.activity.adapter.attachments) {
    	   synchronized (item) {
    		   if (!key.equals(item.key))
    			   continue;
    		   item.downloadInfo = info;
    	   }
    	   break;
       }
     }
       // A stop without a cause, or a finished fetch, produces no toast.
       if ((!info.isFinished()) && (cause != null))
           this.activity.activity.runOnUiThread(new DownloadFailedToastRunnable(this));
       	
       synchronized (this.activity.pendingDownloads) {
       this.activity.pendingDownloads.remove(this.activity.makeKey(info.messageUid, info.attachmentId));
     }
     this.activity.refreshList();
   }
 
 }
