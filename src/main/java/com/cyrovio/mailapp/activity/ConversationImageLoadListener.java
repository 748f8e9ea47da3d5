/*
 * Receives avatar load results for the conversation screen. A non-null bitmap is handed to
 * ConversationBitmapUpdater on the UI thread, while null bitmaps, load errors and termination are
 * ignored.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;

import com.cyrovio.mailapp.avatar.AvatarLoader;

class ConversationImageLoadListener implements AvatarLoader.AvatarLoadListener {
    final MessageConversation conversation;

    ConversationImageLoadListener(MessageConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onLoaded(String email, Bitmap bitmap) {
        if (bitmap == null) return;
        conversation.runOnUiThread(new ConversationBitmapUpdater(this, bitmap));
    }

    @Override
    public void onLoadError(String email, Throwable error) {

    }

    @Override
    public void onTerminated() {

    }
}
