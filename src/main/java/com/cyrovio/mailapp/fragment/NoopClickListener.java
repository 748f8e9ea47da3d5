/*
 * Click listener whose onClick does nothing, so a click on the view it is set on has no effect.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
	final ECloudAttachmentManageFragment fragment;

	NoopClickListener(ECloudAttachmentManageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
	}
}
