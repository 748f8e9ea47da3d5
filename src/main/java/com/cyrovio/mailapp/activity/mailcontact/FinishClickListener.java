/*
 * Finishes the group activity directly on click, without the onBackPressed route that
 * BackClickListener takes.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final MailContactGroupActivity activity;

    FinishClickListener(MailContactGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
