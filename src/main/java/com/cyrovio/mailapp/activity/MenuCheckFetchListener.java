/*
 * Opens the mail check and fetch settings for the menu's current account through
 * MailCheckAndFetchSetting.launch.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.cyrovio.mailapp.activity.setup.MailCheckAndFetchSetting;

class MenuCheckFetchListener implements OnClickListener
{
    final MenuMoreActivity activity;

    MenuCheckFetchListener(final MenuMoreActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {

        MailCheckAndFetchSetting.launch(activity, activity.account);
    }
}
