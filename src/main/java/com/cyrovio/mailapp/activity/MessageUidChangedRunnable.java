package com.cyrovio.mailapp.activity;

class MessageUidChangedRunnable implements Runnable
{
	final ConversationListener listener;
	
	MessageUidChangedRunnable(ConversationListener conversationlistener)
    {
        super();
        this.listener = conversationlistener;
    }

    /**
     * Posted when a message uid changes; running it changes nothing.
     */
    public void run()
    {
    }
}
