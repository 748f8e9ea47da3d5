/*
 * Click handler holding a single path entry. A tap shows a "Reconnecting..." progress, then asks
 * the fragment to load that same entry again.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

import com.cn21.ecloud.utils.ECloudPathNavigation;

class ReconnectClickListener implements View.OnClickListener {
	final ECloudAttachmentManageFragment fragment;
	private final ECloudPathNavigation item;

	ReconnectClickListener(ECloudAttachmentManageFragment fragment, ECloudPathNavigation item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		this.fragment.showProgress("重新连接中...");
		this.fragment.loadFolder(this.item);
	}
}
