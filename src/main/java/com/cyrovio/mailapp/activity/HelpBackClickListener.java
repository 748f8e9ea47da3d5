/*
 * Makes the help detail screen's back button behave like the system back key by calling the
 * activity's onBackPressed.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class HelpBackClickListener implements View.OnClickListener {
    final SettingHelpDetailActivity activity;

    HelpBackClickListener(SettingHelpDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
