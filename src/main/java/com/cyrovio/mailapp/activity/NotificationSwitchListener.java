/*
 * Keeps the notification detail controls in step with the notification switch. Every change, on or
 * off, logs a "MessageNotification" event, then enables or disables the ringtone, vibrate, mail
 * mode and vibrate checkbox views to match.
 */
package com.cyrovio.mailapp.activity;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.cyrovio.mailapp.ResourceIds;
import com.umeng.analytics.MobclickAgent;

class NotificationSwitchListener implements OnCheckedChangeListener
{
    final MenuMoreActivity activity;

    NotificationSwitchListener(final MenuMoreActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        MobclickAgent.onEvent(activity, "MessageNotification");
        // Views are looked up by id on each change, so they must exist in the activity's current
        // layout or findViewById returns null.
        activity.findViewById(ResourceIds.menu_ringstone_tv).setEnabled(isChecked);
        activity.findViewById(ResourceIds.menu_notify_vibrate).setEnabled(isChecked);
        activity.findViewById(ResourceIds.menu_mailmode_tv).setEnabled(isChecked);
        activity.findViewById(ResourceIds.menu_notify_vibrate_cb).setEnabled(isChecked);
    }
}
