/*
 * Runnable that shows the centered no-selected-file toast on the fragment's activity; the toolbar
 * listener posts it when a batch download has nothing selected.
 */
package com.cyrovio.mailapp.fragment;

import com.cn21.android.utils.MailUtils;

class NoSelectionToastRunnable implements Runnable {
	final AttachmentToolbarClickListener toolbarListener;

	NoSelectionToastRunnable(AttachmentToolbarClickListener toolbarListener) {
		this.toolbarListener = toolbarListener;
	}

	@Override
	public void run() {
		MailUtils
				.showCenteredToastWithDuration(this.toolbarListener.fragment.activity,
						"无选中文件", 0);
	}
}
