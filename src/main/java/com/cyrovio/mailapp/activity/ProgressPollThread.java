package com.cyrovio.mailapp.activity;

import android.os.Message;

import com.cn21.android.k9ext.sync.AttachmentInfo;

import java.util.Map;

class ProgressPollThread extends Thread
  {
    final AttachmentManagementActivity activity;

    ProgressPollThread(AttachmentManagementActivity paramAttachmentManagementActivity)
    {
      this.activity = paramAttachmentManagementActivity;
    }

    public void run()
    {
    	try
        {
          while (true)
          {
            synchronized (this.activity.pendingDownloads)
            {
              for (Map.Entry entry : activity.pendingDownloads.entrySet())
              {
                AttachmentItem localObject2 = (AttachmentItem)entry.getValue();
                AttachmentInfo localAttachmentInfo;
                synchronized (localObject2)
                {
                  String messageUid = localObject2.messageUid;
                  String partId = localObject2.attachmentKey;
                  localAttachmentInfo = activity.attachmentStore.getSyncInfo(activity.account,
                		  activity.displayName, messageUid, partId);
                  if (localAttachmentInfo == null)
                  	continue;
                  localObject2.downloadInfo = localAttachmentInfo;
                  if (localAttachmentInfo.isReady()) {
                    activity.refreshHandler.sendMessage(new Message());
                  }
                }
              }
            }
            Thread.sleep(2000L);
          }
        }
      catch (InterruptedException localInterruptedException)
      {
        return;
      }
    }
  }
