/*
 * Copies a history row's checkbox state into the activity's checkStates, at the list position
 * captured when the row was bound.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.view.View;
import android.widget.CheckBox;

class HistoryCheckListener implements View.OnClickListener {

    final HistoryCursorAdapter adapter;

    HistoryCheckListener(HistoryCursorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.checkStates.set(position, ((CheckBox) v)
                .isChecked());
    }

    private final int position;
}
