package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * Closes the contact activity on any click.
 */
class FinishClickListener4 implements View.OnClickListener {
    FinishClickListener4(MessageViewContactActivity contactInfoActivity) {
        this.contactInfoActivity = contactInfoActivity;
    }

    final MessageViewContactActivity contactInfoActivity;

    @Override
    public void onClick(View view) {
        contactInfoActivity.finish();
    }
}
