/*
 * Action-bar item that asks for confirmation before deleting the rows currently checked in the
 * list, shown with the delete icon.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.view.ItemCountProvider;

class DeleteActionItem implements ItemCountProvider {
    final SmsHistoryActivity activity;
    DeleteActionItem(SmsHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void notifyChanged() {
        Integer[] indices = activity.getSelectedPositions();
        // With nothing selected, no dialog opens; confirmDelete gets the positions only after this
        // check.
        if(indices == null || indices.length == 0) {
            return;
        }
        activity.confirmDelete("是否删除所选短信记录?", indices);
    }

    @Override
    public int getCount() {
        return DrawableIds.delete_icon;
    }
}
