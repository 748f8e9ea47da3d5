/*
 * Turns a tap on a list row into onAttachmentClicked, passing the row's AttachmentItem from the
 * adapter, the holder kept in the row view's tag, and true.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.AdapterView;

class AttachmentItemClickListener implements AdapterView.OnItemClickListener {
	final AttachmentManagementActivity activity;

	AttachmentItemClickListener(AttachmentManagementActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		AttachmentItem item = (AttachmentItem) this.activity.adapter
				.getItem(position);
		// The row view's tag must hold an AttachmentViewHolder, or this cast throws
		// ClassCastException.
		AttachmentViewHolder holder = (AttachmentViewHolder) view
				.getTag();

		this.activity.onAttachmentClicked(item, holder, true);
	}
}
