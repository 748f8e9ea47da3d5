/*
 * When the show animation ends, the popup view comes back unless a search query is active, then
 * the search text is cleared and the keyboard hidden.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    final MessageListFragment fragment;

    ShowAnimationListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        if (this.fragment.searchQuery == null) {
            this.fragment.popView.setVisibility(View.VISIBLE);
        }
        // The search field is emptied even when a query is still active.
        this.fragment.searchEditText.setText("");
        this.fragment.hideKeyboard();
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }
}
