/*
 * Consumes every group click on the drawer's expandable list by returning true. The list's default
 * expand and collapse on a header tap therefore never runs.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {

	final MainActivityNavigationFragment navigationFragment;

	GroupClickBlocker(MainActivityNavigationFragment fragment) {
		navigationFragment = fragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
