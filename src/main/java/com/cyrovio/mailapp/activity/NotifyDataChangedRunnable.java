package com.cyrovio.mailapp.activity;

class NotifyDataChangedRunnable implements Runnable
{
	final AttachmentLoadListener2 listener;
	
	NotifyDataChangedRunnable(AttachmentLoadListener2 attachmentloadlistener2)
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
