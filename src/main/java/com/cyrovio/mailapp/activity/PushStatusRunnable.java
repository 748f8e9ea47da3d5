/*
 * Sets the news push checkbox to match the push service, treating status 1 as on, the same value
 * PushSwitchListener checks; a null checkbox is skipped.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.newspushplug.PushManager;

class PushStatusRunnable implements Runnable
{
   final MenuMoreActivity activity;

    PushStatusRunnable(final MenuMoreActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        boolean pushEnabled = PushManager.getInstance().getPushServiceStatus() == 1;
        if (activity.newsPushCheckBox != null) {
            activity.newsPushCheckBox.setChecked(pushEnabled);
        }
    }
}
