package com.cyrovio.mailapp.activity;

import android.view.animation.Animation;

/**
 * hideOnEnd is fixed at construction. Listeners built with true bring up the keyboard when the
 * panel's animation ends, and the others do nothing.
 */
class ConversationFadeListener implements Animation.AnimationListener {
    final MessageConversation conversation;
    private final boolean hideOnEnd;

    ConversationFadeListener(MessageConversation conversation, boolean hideOnEnd) {
        this.conversation = conversation;
        this.hideOnEnd = hideOnEnd;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (hideOnEnd) {
            conversation.showKeyboard();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
