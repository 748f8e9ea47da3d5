/*
 * Shows a fixed short toast on the conversation screen. ConversationListener posts it when sending
 * pending messages fails.
 */
package com.cyrovio.mailapp.activity;

import android.widget.Toast;

class SendPendingFailedToastRunnable implements Runnable
{
	final ConversationListener listener;
	
	SendPendingFailedToastRunnable(ConversationListener listener)
    {
        super();
        this.listener = listener;
    }

    public void run()
    {
        Toast.makeText(listener.conversation, "\u53d1\u9001\u90ae\u4ef6\u5931\u8d25", Toast.LENGTH_SHORT).show();
    }
}
