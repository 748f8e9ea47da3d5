package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.view.PlaybackControl;

/**
 * Maps the playback control onto the conversation. Play calls updatePlayState(false), and stop
 * ends playback.
 */
class ConversationPanelListener implements PlaybackControl {
    final MessageConversation conversation;

    ConversationPanelListener(MessageConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onPlay() {
        conversation.updatePlayState(false);
    }

    @Override
    public void onStop() {
        conversation.stopPlayback();
    }
}
