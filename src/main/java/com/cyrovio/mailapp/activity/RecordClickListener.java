/*
 * Logs a "Record" analytics event, then opens WebPageActivity for the menu's current account,
 * passing an empty string and true as the remaining arguments.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.umeng.analytics.MobclickAgent;

class RecordClickListener implements OnClickListener
{

    final MenuMoreActivity activity;

    RecordClickListener(final MenuMoreActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Context context = activity.getApplicationContext();
        MobclickAgent.onEvent(context, "Record");

        WebPageActivity.startWithAccount(activity, activity.account.getUuid(), "", true);
    }
}
