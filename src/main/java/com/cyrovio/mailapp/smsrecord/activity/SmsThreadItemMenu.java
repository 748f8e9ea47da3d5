/*
 * Callback for the menu of one thread, holding the thread id and list position it was built with.
 * Choice 0 opens SendingSmsActivity to reply to that thread's address. Choice 1 asks the activity
 * to confirm deleting that single position. After any choice the dialog is dismissed if it is
 * still showing.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.activity.ChooseItemCallback;
import com.cyrovio.mailapp.activity.SendingSmsActivity;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryGroupBean;

import java.util.ArrayList;

/**
 * 短信菜单项的处理：对点击的操作于每个菜单文本的回调
 */
class SmsThreadItemMenu implements ChooseItemCallback {

    private final long threadId; // 记录点击的菜单项对应的thread id
    private final int position; // 记录点击的菜单项对应的position, 便于删除该菜单项

    final SmsThreadActivity activity;

    SmsThreadItemMenu(SmsThreadActivity activity, long threadId, int position) {
        this.activity = activity;
        this.threadId = threadId;
        this.position = position;
    }

    @Override
    public void onItemChosen(AdapterView<?> adapterView, View view, int which, long id, Dialog dialog) {
        if (which == 0) {
            // 在短信详情中回复
            ArrayList<PhoneAddress> phones = new ArrayList<PhoneAddress>();
            // The thread is looked up again through dataSource with the current searchKey; its
            // address and name become the only entry of the phone list passed as an extra.
            SMSHistoryGroupBean smsHistoryGroupBean = activity.dataSource.getThread(activity.searchKey, threadId);
            PhoneAddress phoneAddress = new PhoneAddress(smsHistoryGroupBean.address, smsHistoryGroupBean.name);
            phones.add(phoneAddress);
            Intent intent = new Intent(activity, SendingSmsActivity.class);
            // The account is passed by its uuid, so the receiving activity gets a string rather
            // than the account object.
            intent.putExtra("account", activity.account.getUuid());
            intent.putParcelableArrayListExtra("phones", phones);
            activity.startActivity(intent);
        } else if (which == 1) {
            // 删除短信
            Integer[] positions = {position};
            activity.confirmDelete("是否删除该条短信记录?", positions);
        }

        // Other choice indexes do nothing but close the dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
