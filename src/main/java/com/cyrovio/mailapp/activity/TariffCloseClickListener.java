/*
 * Closes the tariff package screen by finishing its activity when the close control is tapped.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class TariffCloseClickListener implements View.OnClickListener {
    final TariffPackageActivity activity;

    TariffCloseClickListener(TariffPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
