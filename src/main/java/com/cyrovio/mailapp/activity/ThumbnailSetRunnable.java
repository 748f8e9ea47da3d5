/*
 * Puts a loaded thumbnail into the row whose picture view is tagged with the account UUID followed
 * by the part id, the same tag ConversationAdapter sets in getView.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

class ThumbnailSetRunnable implements Runnable
{
	private final Bitmap thumbnail;
	final ThumbnailCallback callback;
	private final ViewGroup parent;
	private final long id;
	
	ThumbnailSetRunnable(ThumbnailCallback callback, 
			ViewGroup parent, long id, Bitmap bitmap)
    {
        this.callback = callback;
        this.parent = parent;
        this.id = id;
        thumbnail = bitmap;
    }

    public void run()
    {
    	// findViewWithTag compares tags with equals, so this string must match the adapter's tag
    	// exactly. If no attached row still carries it, nothing is found and the bitmap is not
    	// shown.
    	StringBuilder tag = new StringBuilder(String.valueOf(callback.adapter.conversation.account.getUuid()));
    	ImageView pictureView = (ImageView)parent.findViewWithTag(tag.append(id).toString());
        if(pictureView != null)
            pictureView.setImageBitmap(thumbnail);
    }
}
