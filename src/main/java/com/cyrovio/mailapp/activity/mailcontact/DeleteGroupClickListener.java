/*
 * Click handler for the delete button of one list row: it only asks the group activity to show the
 * delete confirmation for that row's position.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;

class DeleteGroupClickListener implements View.OnClickListener {

	final GroupListAdapter adapter;
	private final int position;

	DeleteGroupClickListener(GroupListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.showDeleteConfirm("删除分组", position);
	}

}
