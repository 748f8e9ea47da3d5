/*
 * Opens the tapped picture's attachment. It fetches the message and finds the part by partId. If
 * the part's body is present, it opens it at once with file type 0. Otherwise it cancels pending
 * downloads, starts loading the attachment, and shows a short toast.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.Toast;

import com.cn21.android.k9ext.MessageFetcher;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.Part;

import java.util.concurrent.CancellationException;

class ConversationPictureClickListener implements View.OnClickListener
{
	private final ConversationItem item;
	final ConversationAdapter adapter;
	
	ConversationPictureClickListener(ConversationAdapter adapter, ConversationItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view)
    {
    	Message message;
		// A failed fetch is printed and the click does nothing more.
		try {
			message = MessageFetcher.create().fetchMessage(adapter.conversation.account, item.folder, item.uid);
		} catch (CancellationException e1) {
			e1.printStackTrace();
			return;
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}
        Part part = adapter.conversation.findPart(message, item.partId, adapter.conversation.account);
        if(part.getBody() != null)
            adapter.conversation.openAttachment(part, item.contentType, 0);
        else
        {
            // Any pending downloads are cancelled before this part's load is requested.
            if(adapter.conversation.pendingAttachments != null && adapter.conversation.pendingAttachments.size() > 0)
                adapter.conversation.cancelPendingDownloads();
            // The item is tracked under item.key only when messageController.loadAttachment returns true.
            // ConversationAttachmentListener looks it up by that key when the fetch stops.
            if(adapter.conversation.messageController.loadAttachment(adapter.conversation.account, message, part))
                synchronized(adapter.conversation.pendingAttachments)
                {
                    adapter.conversation.pendingAttachments.put(item.key, item);
                }
            // The toast is shown even when loadAttachment returns false and nothing is tracked.
            Toast.makeText(adapter.conversation.getApplicationContext(), "\u5f00\u59cb\u4e0b\u8f7d", Toast.LENGTH_SHORT).show();
        }
    }
}
