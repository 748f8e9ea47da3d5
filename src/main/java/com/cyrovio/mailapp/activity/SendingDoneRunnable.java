package com.cyrovio.mailapp.activity;

class SendingDoneRunnable implements Runnable
{
	final ConversationListener listener;
	
	SendingDoneRunnable(ConversationListener conversationlistener)
    {
        super();
        this.listener = conversationlistener;
    }

    /**
     * Posted when sending is done; running it changes nothing.
     */
    public void run()
    {
    }
}
