package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;

import com.cyrovio.mailapp.avatar.AvatarCallback;

class ConversationImageLoadListener implements AvatarCallback {
    final MessageConversation conversation;

    ConversationImageLoadListener(MessageConversation conversation) {
        this.conversation = conversation;
    }

    /**
     * A null bitmap is dropped. The view update is posted with runOnUiThread, so it runs on the UI
     * thread whichever thread delivers this callback.
     */
    @Override
    public void onAvatarLoaded(String email, Bitmap bitmap) {
        if (bitmap == null) return;
        conversation.runOnUiThread(new ConversationBitmapUpdater(this, bitmap));
    }

    /**
     * Failures and stops are ignored, so the current image stays as it is.
     */
    @Override
    public void onAvatarFailed(String email, Throwable error) {

    }

    @Override
    public void onStopped() {

    }
}
