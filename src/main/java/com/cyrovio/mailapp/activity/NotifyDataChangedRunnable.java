/*
 * Refreshes the conversation list after an attachment finishes loading. conversation.adapter must
 * be set when this runs.
 */
package com.cyrovio.mailapp.activity;

class NotifyDataChangedRunnable implements Runnable
{
	final ConversationAttachmentListener listener;
	
	NotifyDataChangedRunnable(ConversationAttachmentListener listener)
    {
        super();
        this.listener = listener;
    }

    public void run()
    {
        listener.conversation.adapter.notifyDataSetChanged();
    }
}
