/*
 * Makes the single-choice screen's back button act like the system back key by delegating to the
 * activity's onBackPressed.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class SingleChoiceBackClickListener implements View.OnClickListener {
    final SettingSinglechoiceListActivity activity;

    SingleChoiceBackClickListener(SettingSinglechoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
