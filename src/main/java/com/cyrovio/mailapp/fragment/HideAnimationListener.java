/*
 * When the hide animation ends, the popup view is removed from layout and focus moves to the
 * search field with the keyboard shown. Start and repeat events are ignored.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final MessageListFragment fragment;

    HideAnimationListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        this.fragment.popView.setVisibility(View.GONE);
        // Focus is requested before the keyboard opens, so typing goes into the search field.
        this.fragment.searchEditText.requestFocus();
        this.fragment.showKeyboard(this.fragment.searchEditText);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }

}
