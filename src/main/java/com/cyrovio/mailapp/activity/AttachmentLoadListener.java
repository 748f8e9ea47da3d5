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

   AttachmentLoadListener(AttachmentManagementActivity paramAttachmentManagementActivity)
   {
     this.activity = paramAttachmentManagementActivity;
   }

   public void loadAttachmentFailed(Account paramAccount, Message paramMessage, com.melletix.k9.mail.Part paramb, Object paramObject, String paramString)
   {
     super.loadAttachmentFailed(paramAccount, paramMessage, paramb, paramObject, paramString);
     if ((this.activity.account != null) && (this.activity.account.getUuid().equals(paramAccount.getUuid())) && ((paramb instanceof LocalStore.LocalAttachmentBodyPart)))
     {
       LocalStore.LocalAttachmentBodyPart localLocalAttachmentBodyPart = (LocalStore.LocalAttachmentBodyPart)paramb;
       this.activity.activity.runOnUiThread(new MarkNotDownloadedRunnable(this, localLocalAttachmentBodyPart));
     }
   }

   public void loadAttachmentFinished(Account paramAccount, Message paramMessage, com.melletix.k9.mail.Part paramb, Object paramObject)
   {
     if ((this.activity.account != null) && (this.activity.account.getUuid().equals(paramAccount.getUuid())) && ((paramb instanceof LocalStore.LocalAttachmentBodyPart)))
     {
       LocalStore.LocalAttachmentBodyPart localLocalAttachmentBodyPart = (LocalStore.LocalAttachmentBodyPart)paramb;
       this.activity.activity.runOnUiThread(new MarkDownloadedRunnable(this, localLocalAttachmentBodyPart));
       File localFile1 = new File(Mail189App.getSaveDirPath());
       if (!localFile1.exists())
         localFile1.mkdirs();
       try
       {
         String str1 = MimeUtility.unfoldAndDecode(localLocalAttachmentBodyPart.getContentType());
         String str2 = MimeUtility.getHeaderParameter(str1, "name");
         File localFile2 = FileHelper.createUniqueFile(localFile1, StringUtils.isNullOrEmpty(str2) ? str2 : str2.replaceAll("/", "_"));
         FileOutputStream localFileOutputStream = null;
         InputStream localInputStream = null;
         try
         {
           Uri localUri = AttachmentProvider.getAttachmentUri( this.activity.account, localLocalAttachmentBodyPart.getAttachmentId());
           localInputStream = this.activity.activity.getContentResolver().openInputStream(localUri);
         }
         catch (Exception localException1)
         {
           try
           {
             localInputStream = paramb.getBody().getInputStream();
           }
           catch (MessagingException localMessagingException1)
           {
             throw localMessagingException1;
           }
         }
         try
         {
           localFileOutputStream = new FileOutputStream(localFile2);
           IOUtils.copy(localInputStream, localFileOutputStream);
           localFileOutputStream.flush();
           localFileOutputStream.close();
           localInputStream.close();
         }
         finally
         {
           IOUtils.closeQuietly(localFileOutputStream);
           IOUtils.closeQuietly(localInputStream);
         }
       }
       catch (Exception localException2)
       {
         this.activity.activity.runOnUiThread(new SaveFailedToastRunnable(AttachmentLoadListener.this));
         return;
       }
       this.activity.activity.runOnUiThread(new SaveSuccessToastRunnable(AttachmentLoadListener.this));
     }
   }

   public void loadAttachmentStarted(Account paramAccount, Message paramMessage, com.melletix.k9.mail.Part paramb, Object paramObject, boolean paramBoolean)
   {
   }

   public void onPartFetchStart(Message paramMessage, com.melletix.k9.mail.Part paramb, AttachmentInfo paramAttachmentInfo)
   {
     String str = this.activity.makeKey(paramAttachmentInfo.messageUid, paramAttachmentInfo.attachmentId);
     AttachmentItem localAttachmentInfo = null;
     synchronized (this.activity.adapter.attachments)
     {
	     for (AttachmentItem localObject : this.activity.adapter.attachments) {
	    	 synchronized (localObject) {
	    		if (!str.equals(localObject.key))
			           continue;
		    	localObject.downloadInfo = paramAttachmentInfo;
			}
	    	 localAttachmentInfo = localObject;
	    	 break;
	     }
     }
     
     if (localAttachmentInfo != null)
       synchronized (this.activity.pendingDownloads) {
         this.activity.pendingDownloads.put(str, localAttachmentInfo);
       }
     this.activity.refreshList();
   
   }

   public void onPartFetchStopped(Message paramMessage, com.melletix.k9.mail.Part paramb, AttachmentInfo paramAttachmentInfo, Throwable paramThrowable)
   {
     String str = this.activity.makeKey(paramAttachmentInfo.messageUid, paramAttachmentInfo.attachmentId);
     synchronized (this.activity.adapter.attachments)
     {
       for (AttachmentItem localObject : this.activity.adapter.attachments) {
    	   synchronized (localObject) {
    		   if (!str.equals(localObject.key))
    			   continue;
    		   localObject.downloadInfo = paramAttachmentInfo;
    	   }
    	   break;
       }
     }
       if ((!paramAttachmentInfo.isFinished()) && (paramThrowable != null))
           this.activity.activity.runOnUiThread(new DownloadFailedToastRunnable(this));
       	
       synchronized (this.activity.pendingDownloads) {
       this.activity.pendingDownloads.remove(this.activity.makeKey(paramAttachmentInfo.messageUid, paramAttachmentInfo.attachmentId));
     }
     this.activity.refreshList();
   }
 
 }
