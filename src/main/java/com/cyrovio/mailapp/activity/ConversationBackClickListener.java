/*
 * Click listener that makes a tapped view act like the back key by calling onBackPressed on the
 * conversation screen.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class ConversationBackClickListener implements View.OnClickListener {
    final MessageConversation conversation;

    ConversationBackClickListener(final MessageConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onClick(View view) {
        conversation.onBackPressed();
    }
}
