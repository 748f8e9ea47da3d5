/*
 * Caches the views of one conversation row, so a recycled row can be filled again without calling
 * findViewById. ConversationAdapter keeps it in the row's tag. A field is null when that row's
 * layout lacks the view.
 */
package com.cyrovio.mailapp.activity;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {
	TextView title;
	final MessageConversation conversation;
	TextView content;
	ImageView attachmentIcon;
	TextView attachmentCountView;
	ImageView readIcon;
	TextView time;
	LinearLayout container;
	ImageButton recordButton;
	ImageView pictureView;
	ImageView mailBoxIcon;
	
	ItemViewHolder(MessageConversation conversation)
    {
        super();
        this.conversation = conversation;
    }
}
