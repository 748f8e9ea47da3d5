/*
 * Background loop that refreshes the download info for each attachment in pendingDownloads from
 * the attachment store every two seconds. When any item is ready, it asks the UI handler to
 * redraw. It runs until it is interrupted.
 */
package com.cyrovio.mailapp.activity;

import android.os.Message;

import com.cn21.android.k9ext.sync.AttachmentInfo;

import java.util.Map;

class ProgressPollThread extends Thread
  {
    final AttachmentManagementActivity activity;

    ProgressPollThread(AttachmentManagementActivity activity)
    {
      this.activity = activity;
    }

    public void run()
    {
    	try
        {
          while (true)
          {
            // pendingDownloads stays locked for the whole pass, so AttachmentLoadListener cannot
            // add or remove entries during the iteration.
            synchronized (this.activity.pendingDownloads)
            {
              for (Map.Entry entry : activity.pendingDownloads.entrySet())
              {
                AttachmentItem item = (AttachmentItem)entry.getValue();
                AttachmentInfo syncInfo;
                synchronized (item)
                {
                  String messageUid = item.messageUid;
                  String partId = item.attachmentKey;
                  syncInfo = activity.attachmentStore.getSyncInfo(activity.account,
                		  activity.displayName, messageUid, partId);
                  // An item with no sync info keeps its previous download info.
                  if (syncInfo == null)
                  	continue;
                  item.downloadInfo = syncInfo;
                  if (syncInfo.isReady()) {
                    // One message is sent per ready item, and RefreshHandler redraws the list on
                    // the main thread.
                    activity.refreshHandler.sendMessage(new Message());
                  }
                }
              }
            }
            Thread.sleep(2000L);
          }
        }
      catch (InterruptedException e)
      {
        return;
      }
    }
  }
