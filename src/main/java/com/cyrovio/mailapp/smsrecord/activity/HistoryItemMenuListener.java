/*
 * Handles a choice from a history row's menu, acting on the message bean and list position
 * captured when the menu opened.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.activity.ChooseItemCallback;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryItemBean;

/**
 * Menu position 0 sends again, 1 forwards and 2 asks to delete. Any other position only dismisses.
 */
class HistoryItemMenuListener implements ChooseItemCallback {

    final SmsHistoryActivity activity;

    HistoryItemMenuListener(SmsHistoryActivity activity, SMSHistoryItemBean bean, int position) {
        this.activity = activity;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onItemChosen(AdapterView<?> parent, View v,int pos, long id,
            Dialog dialog) {
        switch(pos) {
        case 0: 
            activity.sendAgain(bean);
            break;
            
        case 1: 
            activity.forward(bean);
            break;
            
        case 2:
            // The single position is wrapped in a one-element array because confirmDelete and
            // DeleteTask take a batch of positions.
            Integer itemId[] = new Integer[1];
            itemId[0] = Integer.valueOf(position);
            activity.confirmDelete("是否删除该短信记录?", itemId);
            break;
        }
        // The menu is dismissed after every choice, including delete, whose confirmation dialog is
        // already open by this point.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Message the menu was opened for; passed to sendAgain or forward.
     */
    private final SMSHistoryItemBean bean;

    /**
     * List position of that row, used only for deletion.
     */
    private final int position;
}
