/*
 * Click listener bound to one AttachmentItem; it forwards the click to the fragment's onItemClick
 * with that item, so all item handling stays in the fragment.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class FileItemClickListener implements View.OnClickListener {
	final ECloudAttachmentManageFragment fragment;
	private final AttachmentItem item;

	FileItemClickListener(ECloudAttachmentManageFragment fragment, AttachmentItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		this.fragment.onItemClick(this.item);
	}
}
