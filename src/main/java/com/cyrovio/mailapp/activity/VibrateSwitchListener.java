/*
 * Gives feedback when vibration is switched on. It fetches the system Vibrator, keeps it in
 * activity.vibrator and vibrates for 100 ms; turning the switch off does nothing here.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.os.Vibrator;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class VibrateSwitchListener implements OnCheckedChangeListener
{

    final MenuMoreActivity activity;

    VibrateSwitchListener(final MenuMoreActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

        if (isChecked) {
            activity.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            activity.vibrator.vibrate(100);
        }
    }
}
