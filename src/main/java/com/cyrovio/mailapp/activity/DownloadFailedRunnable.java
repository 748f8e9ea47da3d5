/*
 * Shows a fixed long toast on the conversation screen. ConversationAttachmentListener posts it
 * when a part fetch stops unfinished with a cause.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.MailUtils;

class DownloadFailedRunnable implements Runnable
{
	final ConversationAttachmentListener listener;
	
	DownloadFailedRunnable(ConversationAttachmentListener listener)
    {
        super();
        this.listener = listener;
    }

    public void run()
    {
        MailUtils.showLongToast(listener.conversation, "\u4e0b\u8f7d\u5931\u8d25...");
    }
}
