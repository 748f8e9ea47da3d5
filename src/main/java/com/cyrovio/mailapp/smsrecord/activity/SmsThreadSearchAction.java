/*
 * Handles the search button. The activity's search bar is shown only when the adapter holds at
 * least one thread, so a tap on an empty list is ignored. getCount returns the search button's
 * drawable id.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.view.ItemCountProvider;

/**
 * 顶栏搜索功能的响应
 */
class SmsThreadSearchAction implements ItemCountProvider {

    final SmsThreadActivity activity;

    SmsThreadSearchAction(SmsThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void notifyChanged() {
        if (activity.adapter.getCount() > 0) {
            activity.showSearchBar();
        }
    }

    @Override
    public int getCount() {
        return DrawableIds.navigation_bar_search_btn;
    }
}
