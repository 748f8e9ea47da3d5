/*
 * Handles a tap on the account settings entry of MenuMoreActivity. It logs an "Account" analytics
 * event with the application context, then opens MailSetCustomActivity for the menu's current
 * account, identified only by its UUID.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.umeng.analytics.MobclickAgent;

class AccountSettingsListener implements OnClickListener
{
    final MenuMoreActivity activity;

    AccountSettingsListener(final MenuMoreActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Context context = activity.getApplicationContext();
        MobclickAgent.onEvent(context, "Account");

        MailSetCustomActivity.start(activity, activity.account.getUuid());
    }
}
