/*
 * Writes each checkbox change into the adapter's checkedStates at the row position captured at
 * construction, which getSelectedGroupIds later reads.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.widget.CompoundButton;

class GroupCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final ContactGroupAdapter adapter;

	private final int position;

	GroupCheckChangeListener(ContactGroupAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.checkedStates.set(position, isChecked);
	}
}
