/*
 * Action-bar item that switches the list into selection mode, shown with the edit icon.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.view.ItemCountProvider;

class EditActionItem implements ItemCountProvider {
    final SmsHistoryActivity activity;

    EditActionItem(SmsHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void notifyChanged() {
        // Only when rows exist; prepareChecks sizes checkStates to the row count before the rows
        // rebind with checkboxes.
        if(activity.adapter.getCount() > 0) {
            activity.prepareChecks();
            activity.setSelectMode(true);
            activity.loadEditList();
        }
    }

    @Override
    public int getCount() {
        return DrawableIds.navigation_bar_edit_btn;
    }
}
