/*
 * On pull-to-refresh, asks the fragment's message controller to synchronize the shown folder of
 * its account, reporting progress through the message adapter's listener.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.view.SimpleCallback;

/**
 * 列表下拉到底松手时收信：与服务器同步当前文件夹。
 */
class RefreshListener implements SimpleCallback {
	final MessageListFragment fragment;

	RefreshListener(MessageListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction() {
		fragment.messageController.synchronizeMailbox(fragment.account, fragment.folderName,
				fragment.messageAdapter.listener, null);
	}
}
