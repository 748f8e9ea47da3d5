/*
 * Handles the edit button. It switches the activity to select mode and calls loadEditList only
 * when the adapter holds at least one thread, so an empty list never enters edit mode. getCount
 * returns the edit button's drawable id.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.view.ItemCountProvider;

/**
 * 顶栏编辑功能的响应
 */
class SmsThreadEditAction implements ItemCountProvider {

    final SmsThreadActivity activity;

    SmsThreadEditAction(SmsThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void notifyChanged() {
        if (activity.adapter.getCount() > 0) {
            // 如果thread数量大于零，则进入编辑模式
            activity.setSelectMode(true);
            activity.loadEditList();
        }
    }

    @Override
    public int getCount() {
        return DrawableIds.navigation_bar_edit_btn;
    }

}
