/*
 * Closes the menu screen, calling saveSettings before finish() so that changes made on the screen
 * are kept.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MenuFinishListener implements OnClickListener
{
    final MenuMoreActivity activity;

    MenuFinishListener(final MenuMoreActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {

        activity.saveSettings();
        activity.finish();
    }
}
