/*
 * Toggles the checked flag of a tapped row in a group list, then tells the adapter to redraw.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class GroupCheckItemClickListener implements AdapterView.OnItemClickListener
{
    private final ContactGroupAdapter adapter;

    final MailContactActivity activity;
    
    GroupCheckItemClickListener(MailContactActivity activity, ContactGroupAdapter adapter)
    {
        this.activity = activity;
        this.adapter = adapter;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
    {
        final List<Boolean> checkedStates = adapter.getCheckedStates();
        // Without a states list the tap is ignored. The tap position is used directly as an index,
        // so the list needs one entry per row.
        if (null != checkedStates)
        {
            checkedStates.set(pos, !checkedStates.get(pos));
            adapter.notifyDataSetChanged();
        }
    }
}
