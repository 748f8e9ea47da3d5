package com.cyrovio.mailapp.activity;

class SendPendingStartedRunnable implements Runnable
{
	final ConversationListener listener;
	
	SendPendingStartedRunnable(ConversationListener conversationlistener)
    {
        super();
        this.listener = conversationlistener;
    }

    /**
     * Posted when pending sends start; running it changes nothing.
     */
    public void run()
    {
    }
}
