/*
 * Closes LocalContactImportActivity when its view is clicked, by calling finish on the activity
 * passed in.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 功能： LocalContactImportActivity内部类
 */
class ContactImportBackClickListener implements View.OnClickListener {
    ContactImportBackClickListener(LocalContactImportActivity activity) {
        this.activity = activity;
    }

    final LocalContactImportActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
