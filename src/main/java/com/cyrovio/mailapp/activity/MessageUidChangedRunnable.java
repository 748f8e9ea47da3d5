/*
 * Posted to the UI thread when a message UID changes; its run method is empty.
 */
package com.cyrovio.mailapp.activity;

class MessageUidChangedRunnable implements Runnable
{
	final ConversationListener listener;
	
	MessageUidChangedRunnable(ConversationListener listener)
    {
        super();
        this.listener = listener;
    }

    public void run()
    {
    }
}
