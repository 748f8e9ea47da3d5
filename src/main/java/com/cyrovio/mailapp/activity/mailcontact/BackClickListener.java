/*
 * Routes a tap on a view in the group activity to that activity's normal back-button handling.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MailContactGroupActivity activity;

    BackClickListener(MailContactGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
