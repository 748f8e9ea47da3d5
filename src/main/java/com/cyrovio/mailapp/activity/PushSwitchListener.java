/*
 * Starts or stops the push service when its switch changes.
 */
package com.cyrovio.mailapp.activity;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.cn21.newspushplug.PushManager;

class PushSwitchListener implements OnCheckedChangeListener
{

    final MenuMoreActivity activity;

    PushSwitchListener(final MenuMoreActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

        if (isChecked) {
            // Starting is skipped when the status is already 1, so turning the switch on while the
            // service runs does not start it twice.
            if (PushManager.getInstance().getPushServiceStatus() != 1)
                PushManager.getInstance().startPushService();
        }
        else {
            // Stop is called whatever the current status is.
            PushManager.getInstance().stopPushService();
        }
    }
}
