/*
 * Passes the tapped row's position straight to the preference's selectEntry, so row positions must
 * match indexes into its entries.
 */
package com.cyrovio.mailapp.view;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final MailFetchListPreference preference;

    ListItemClickListener(MailFetchListPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        preference.selectEntry(position);
    }
}
