/*
 * Handles a tap on an account cell by asking the navigation fragment to close its panel. It hands
 * over an AccountSelectCallback that carries the tapped position, and that callback's refresh
 * performs the selection.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivityNavigationFragment navigationFragment;

	AccountItemClickListener(MainActivityNavigationFragment fragment) {
		navigationFragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		navigationFragment.closePanel(new AccountSelectCallback(this, position));
	}
}
