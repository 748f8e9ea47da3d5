/*
 * Moves the single-choice selection to the row this listener was made for when that row's checkbox
 * becomes checked, then refreshes the list so the previously checked row unchecks.
 */
package com.cyrovio.mailapp.activity;

import android.widget.CompoundButton;

class SingleChoiceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SingleChoiceAdapter adapter;
    private final int position;

    SingleChoiceCheckListener(SingleChoiceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // An uncheck event leaves selectedIndex as it is.
        if (isChecked) {
            adapter.activity.selectedIndex = position;
            adapter.notifyDataSetChanged();
        }
    }
}
