/*
 * Toggles one group's check state each time its row in the chooser list is tapped, by flipping the
 * adapter's state list at the tapped position and asking the adapter to redraw.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final MailContactEditActivity activity;
    private final ContactGroupAdapter groupAdapter;

    GroupItemClickListener(MailContactEditActivity activity,
            ContactGroupAdapter groupAdapter) {
        this.activity = activity;
        this.groupAdapter = groupAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        List<Boolean> selectStatus = groupAdapter.getCheckedStates();
        // With no state list the tap is ignored. Otherwise the row position is used directly as
        // the index into that list.
        if (selectStatus != null) {
            selectStatus.set(position, !selectStatus.get(position));
            groupAdapter.notifyDataSetChanged();
        }
    }
}
