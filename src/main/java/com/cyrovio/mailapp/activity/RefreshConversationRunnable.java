/*
 * Runs conversation.clearAfterSend on the UI thread after ConversationListener is told that a send
 * succeeded.
 */
package com.cyrovio.mailapp.activity;

class RefreshConversationRunnable implements Runnable
{
	final ConversationListener listener;
	
	RefreshConversationRunnable(ConversationListener listener)
    {
        super();
        this.listener = listener;
    }

    public void run()
    {
    	listener.conversation.clearAfterSend();
    }
}
