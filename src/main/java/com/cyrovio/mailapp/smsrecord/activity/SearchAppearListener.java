/*
 * Runs when the navigation bar's hide animation ends during showSearchBar, then focuses the search
 * field and raises the soft keyboard.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.view.animation.Animation;

class SearchAppearListener implements Animation.AnimationListener {

    final SearchableListActivity activity;

    SearchAppearListener(SearchableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Focus comes first so the keyboard attaches to the search field.
        activity.searchEdit.requestFocus();
        activity.showKeyboard(activity.searchEdit);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
