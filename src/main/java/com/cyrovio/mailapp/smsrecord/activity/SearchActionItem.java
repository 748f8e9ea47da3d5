/*
 * Action-bar item that opens the search bar, shown with the search icon.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.view.ItemCountProvider;

class SearchActionItem implements ItemCountProvider {
    final SmsHistoryActivity activity;
    SearchActionItem(SmsHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void notifyChanged() {
        // An empty list leaves nothing to search, so the bar stays hidden.
        if(activity.adapter.getCount() > 0) {
            activity.showSearchBar();
        }
    }

    @Override
    public int getCount() {
        return DrawableIds.navigation_bar_search_btn;
    }
}
