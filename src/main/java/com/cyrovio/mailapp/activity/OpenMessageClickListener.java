/*
 * Opens the tapped message in MessageView with an empty reference list. If the item was unread, it
 * also marks it read in memory and switches the row icon to the opened mail image.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.DrawableIds;
import com.melletix.k9.activity.MessageReference;

import java.util.ArrayList;

class OpenMessageClickListener implements View.OnClickListener
{
	private final ConversationItem item;
	private final ItemViewHolder holder;
	final ConversationAdapter adapter;
	
	OpenMessageClickListener(ConversationAdapter adapter, ConversationItem item, ItemViewHolder holder)
    {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    public void onClick(View view)
    {
        ArrayList<MessageReference> references = new ArrayList<MessageReference>();
        MessageView.actionView(adapter.conversation,item.reference, references, adapter.conversation.getIntent());
        // The read flag belongs to the adapter's item, so later binds also show the row as read
        // until setMessages builds new items.
        if(!item.read)
        {
            item.read = true;
            holder.readIcon.setImageResource(DrawableIds.ico_mailopen);
        }
    }
}
