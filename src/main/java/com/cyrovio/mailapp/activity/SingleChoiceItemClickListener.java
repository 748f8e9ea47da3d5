/*
 * Selects the tapped row of the single-choice list by storing its position in the activity's
 * selectedIndex and redrawing the list through the activity's adapter.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.AdapterView;

class SingleChoiceItemClickListener implements AdapterView.OnItemClickListener {
    final SettingSinglechoiceListActivity activity;

    SingleChoiceItemClickListener(SettingSinglechoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already selected skips the redraw.
        if (activity.selectedIndex != position) {
            activity.selectedIndex = position;
            activity.listAdapter.notifyDataSetChanged();
        }
    }
}
