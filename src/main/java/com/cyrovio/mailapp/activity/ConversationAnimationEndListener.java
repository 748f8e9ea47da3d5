package com.cyrovio.mailapp.activity;

import android.view.animation.Animation;

/**
 * Only the end of the animation matters here, where it hides the keyboard. Start and repeat
 * are ignored.
 */
class ConversationAnimationEndListener implements Animation.AnimationListener {
    final MessageConversation conversation;

    ConversationAnimationEndListener(MessageConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        conversation.hideKeyboard();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
