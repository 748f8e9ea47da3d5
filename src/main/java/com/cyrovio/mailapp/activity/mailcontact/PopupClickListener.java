/*
 * Closes the activity's popup window if it is showing, then opens MailContactGroupActivity from
 * the host activity for the current account's UUID.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;

class PopupClickListener implements View.OnClickListener {

    final AbsMailContactActivity activity;

    PopupClickListener(AbsMailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
        MailContactGroupActivity.start(activity.activity, activity.account.getUuid());
    }

}
