package com.cyrovio.mailapp.activity;

class NotifyDataChangedRunnable implements Runnable
{
	final ConversationAttachmentListener listener;
	
	NotifyDataChangedRunnable(ConversationAttachmentListener attachmentloadlistener2)
    {
        super();
        this.listener = attachmentloadlistener2;
    }

    /**
     * Redraws the list once an attachment has loaded.
     */
    public void run()
    {
        listener.conversation.adapter.notifyDataSetChanged();
    }
}
