/*
 * Posted by ConversationListener when sending is done, except for accounts with one domain; its
 * run method is empty.
 */
package com.cyrovio.mailapp.activity;

class SendingDoneRunnable implements Runnable
{
	final ConversationListener listener;
	
	SendingDoneRunnable(ConversationListener listener)
    {
        super();
        this.listener = listener;
    }

    public void run()
    {
    }
}
