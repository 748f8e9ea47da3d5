/*
 * Action-bar item that leaves selection mode, shown with the edit icon; getCount supplies a
 * drawable resource id rather than a count.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.view.ItemCountProvider;

class CancelActionItem implements ItemCountProvider {
    final SmsHistoryActivity activity;
    CancelActionItem(SmsHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void notifyChanged() {
        // resetChecks clears every check and briefly re-enters select mode; the next call turns it
        // off, and initFormats restores the normal list.
        if(activity.selectMode) {
            activity.resetChecks();
            activity.setSelectMode(false);
            activity.initFormats();
        }
    }

    @Override
    public int getCount() {
        return DrawableIds.navigation_bar_edit_btn;
    }
}
