/*
 * Moves the selection of the two-line choice list to this listener's row when its checkbox becomes
 * checked, storing the position in the activity's selectedIndex and redrawing the list.
 */
package com.cyrovio.mailapp.activity;

import android.widget.CompoundButton;

class SubtitleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SubtitleChoiceAdapter adapter;
    private final int position;

    SubtitleCheckListener(SubtitleChoiceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // An uncheck event leaves selectedIndex unchanged.
        if (isChecked) {
            adapter.activity.selectedIndex = position;
            adapter.notifyDataSetChanged();
        }
    }
}
