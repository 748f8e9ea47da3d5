/*
 * Toolbar tap handler that requeries the folder list with the fragment's stored nickname and
 * password.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {
	final ECloudAttachmentManageFragment fragment;

	ToolbarClickListener(ECloudAttachmentManageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		this.fragment.queryFolderList(this.fragment.nickname, this.fragment.password);
	}
}
