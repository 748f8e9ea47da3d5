/*
 * Only records analytics for the session switch. A "Session" event is logged when the switch is
 * turned on, nothing happens when it is turned off, and no setting is stored here.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.umeng.analytics.MobclickAgent;

class SessionSwitchListener implements OnCheckedChangeListener
{

    final MenuMoreActivity activity;

    SessionSwitchListener(final MenuMoreActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

        if (isChecked) {
            Context context = activity.getApplicationContext();
            MobclickAgent.onEvent(context, "Session");
        }
    }

}
