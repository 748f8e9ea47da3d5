/*
 * Handles the edit activity's delete button by showing a confirm dialog that names the contact,
 * using OK and cancel labels from resources. DeleteConfirmListener receives the answer.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.CloudDialogs;

class DeleteClickListener implements View.OnClickListener {
    final MailContactEditActivity activity;

    DeleteClickListener(MailContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String mOkString = activity.getResources().getString(R.string.okay_action);
        String mCancelString = activity.getResources().getString(
                R.string.cancel_action);
        // linkMan must already be loaded here, since its name is quoted inside the prompt.
        CloudDialogs.createMultiDialog(activity, "温馨提示",
                "您确定要删除联系人" + "\"" + activity.linkMan.getLinkManName() + "\"么?",
                mOkString, mCancelString, new DeleteConfirmListener(this));
    }
}
