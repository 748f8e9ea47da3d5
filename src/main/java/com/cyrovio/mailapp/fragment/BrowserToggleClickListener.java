/*
 * Handles a tap that moves up one folder. It does nothing while the current folder ID is -11.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class BrowserToggleClickListener implements View.OnClickListener {
	final ECloudAttachmentManageFragment fragment;

	BrowserToggleClickListener(ECloudAttachmentManageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (this.fragment.folderStack.getCurrentFolderID() != -11L) {
			if (this.fragment.isNormalMode()
					&& this.fragment.mode == ECloudAttachmentManageFragment.ECloudFragmentModels.SELECTER) {
				// In normal mode with SELECTER active, the batch bar is hidden and the mode
				// becomes BROWSER; navigation follows in either case.
				this.fragment.hideBatchBar();
				this.fragment.setMode(ECloudAttachmentManageFragment.ECloudFragmentModels.BROWSER);
			}

			this.fragment.navigateUp();
		}
	}
}
