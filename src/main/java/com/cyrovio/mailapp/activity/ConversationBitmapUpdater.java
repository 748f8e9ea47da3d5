/*
 * Stores a loaded avatar bitmap on the conversation. When an adapter exists, it also refreshes the
 * list so getView uses the cached bitmap on peer rows.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;

class ConversationBitmapUpdater implements Runnable {
	private final Bitmap bitmap;
	final ConversationImageLoadListener owner;
	
	ConversationBitmapUpdater(ConversationImageLoadListener owner, Bitmap bitmap)
    {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    public void run()
    {
        owner.conversation.avatarBitmap = bitmap;
        if(owner.conversation.adapter != null)
            owner.conversation.adapter.notifyDataSetChanged();
    }
}
