/*
 * Cancel-button handler that closes the search bar, which also brings back the navigation bar.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.view.View;

class SearchCancelListener implements View.OnClickListener {

    final SearchableListActivity activity;

    SearchCancelListener(SearchableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideSearchBar();
    }
}
