/*
 * Click listener whose onClick does nothing, and it holds the conversation screen without using
 * it.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class ConversationNoopClickListener implements View.OnClickListener {
    final MessageConversation conversation;

    ConversationNoopClickListener(MessageConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onClick(View view) {
        // no-op
    }
}
