/*
 * Handles the edit-mode done button. Only when the activity is in select mode does it clear the
 * checks, leave select mode and call initFormats; otherwise a tap does nothing. getCount returns
 * the edit button's drawable id.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.view.ItemCountProvider;

/**
 * 编辑模式的顶栏完成的响应
 */
class SmsThreadDoneAction implements ItemCountProvider {

    final SmsThreadActivity activity;

    SmsThreadDoneAction(SmsThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void notifyChanged() {
        // 将编辑模式置为非编辑模式
        if (activity.selectMode) {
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
