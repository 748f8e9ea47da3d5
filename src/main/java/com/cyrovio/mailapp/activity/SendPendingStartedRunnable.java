/*
 * Posted by ConversationListener when sending pending messages starts; its run method is empty.
 */
package com.cyrovio.mailapp.activity;

class SendPendingStartedRunnable implements Runnable
{
	final ConversationListener listener;
	
	SendPendingStartedRunnable(ConversationListener listener)
    {
        super();
        this.listener = listener;
    }

    public void run()
    {
    }
}
