/*
 * Click listener that closes the host screen by calling finish on the fragment's activity.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final ECloudAttachmentManageFragment fragment;

	FinishClickListener(ECloudAttachmentManageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		this.fragment.activity.finish();
	}
}
