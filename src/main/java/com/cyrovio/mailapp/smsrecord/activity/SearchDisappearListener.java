/*
 * Runs when the navigation bar's reappear animation ends during hideSearchBar, then clears the
 * search text and hides the keyboard.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.view.animation.Animation;

class SearchDisappearListener implements Animation.AnimationListener {

    final SearchableListActivity activity;

    SearchDisappearListener(SearchableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing the text fires SearchTextWatcher, which reruns search with an empty key and
        // shows the tips again.
        activity.searchEdit.setText("");
        activity.hideKeyboard();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
