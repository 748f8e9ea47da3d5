/*
 * Toggles the tariff detail text between shown and hidden and relabels the button to match: "查看详情"
 * (view details) while the text is hidden, "隐藏详情" (hide details) while it is shown.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class DetailToggleClickListener implements View.OnClickListener {
    final TariffPackageActivity activity;

    DetailToggleClickListener(TariffPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any state other than VISIBLE, INVISIBLE included, falls to the show branch.
        if (activity.queryDetailText.getVisibility() == View.VISIBLE) {
            activity.queryDetailText.setVisibility(View.GONE);
            activity.detailButton.setText("查看详情");
        } else {
            activity.queryDetailText.setVisibility(View.VISIBLE);
            activity.detailButton.setText("隐藏详情");
        }
    }
}
