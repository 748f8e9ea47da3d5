/*
 * Background poller that, every two seconds, asks the controller for the sync state of each
 * attachment of the shown message. It nudges the UI handler to redraw when a download is ready,
 * active or fully fetched. For the whole pass it holds the lock on the shared static attachment
 * map, then each entry's lock, so other code touching them waits. The loop ends only when an
 * interrupt reaches the sleep.
 */
package com.cyrovio.mailapp.activity;

import android.os.Message;

import com.cyrovio.mailapp.view.AttachmentInfo;

import java.util.Map;

class SyncPollThread extends Thread implements Runnable {
    final MessageView messageView;

    SyncPollThread(MessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public void run() {
        try {
            for (;;) {
                synchronized (MessageView.attachmentInfos) {
                    for (Map.Entry<String, AttachmentInfo> entry : MessageView.attachmentInfos
                            .entrySet()) {
                        AttachmentInfo attInfo = entry.getValue();
                        synchronized (attInfo) {
                            // The download is named by the shown message's uid and the part id.
                            String partId = attInfo.partId;

                            // With no message shown, the break leaves only the entry loop; the
                            // thread still sleeps and tries again.
                            if (messageView.message == null)
                                break;

                            String folderName = messageView.message.getFolder().getName();
                            String uid = messageView.message.getUid();

                            {
                                com.cn21.android.k9ext.sync.AttachmentInfo status = messageView.controller
                                        .getSyncInfo(messageView.account, folderName, uid,
                                                partId);

                                if (status != null) {

                                    attInfo.syncStatus = status;

                                    if (status.isReady() || status.isActive()) {
                                        messageView.uiHandler.sendMessage(new Message());

                                    } else {

                                        // Even when neither ready nor active, a download triggers
                                        // a refresh once fetched bytes reach the total: 5000 of
                                        // 5000 bytes qualifies.
                                        if (status.totalBytes <= status.fetchedBytes)
                                            messageView.uiHandler.sendMessage(new Message());
                                    }
                                } // if
                            }
                        } // synchronized (attInfo)
                    } // for
                } // synchronized (attachmentInfos)
            Thread.sleep(2000);
            }
        } catch (InterruptedException ie) {
            return;
        }
    }
}
