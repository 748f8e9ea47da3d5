/*
 * Logs an "About" analytics event with the application context, then opens AboutActivity from the
 * menu screen with an explicit intent that carries no extras.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.umeng.analytics.MobclickAgent;

class MenuAboutClickListener implements OnClickListener
{

    final MenuMoreActivity activity;

    MenuAboutClickListener(final MenuMoreActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Context context = activity.getApplicationContext();
        MobclickAgent.onEvent(context, "About");

        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }
}
