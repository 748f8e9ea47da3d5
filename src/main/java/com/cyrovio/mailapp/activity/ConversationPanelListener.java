package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.view.PlaybackControl;

/**
 * Maps the record panel's events onto the conversation: closing the panel goes back to text
 * input, and a finished recording shows the send button.
 */
class ConversationPanelListener implements PlaybackControl {
    final MessageConversation conversation;

    ConversationPanelListener(MessageConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onPlay() {
        conversation.setRecordVisible(false);
    }

    @Override
    public void onStop() {
        conversation.showSendingState();
    }
}
