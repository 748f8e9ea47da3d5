/*
 * Toggles the fragment between BROWSER and SELECTER mode when notified, showing the batch bar on
 * entering SELECTER and hiding it on leaving.
 */
package com.cyrovio.mailapp.fragment;

import android.content.Context;

import com.cyrovio.mailapp.view.ContextCountHolder;

class ModeToggleAction extends ContextCountHolder {

	final ECloudAttachmentManageFragment fragment;
	
	ModeToggleAction(ECloudAttachmentManageFragment fragment, Context context, int index) {
		super(context, index);
		this.fragment = fragment;
	}
	
	@Override
	public void notifyChanged() {
		// Any mode other than BROWSER switches back to BROWSER.
		if(fragment.mode == ECloudAttachmentManageFragment.ECloudFragmentModels.BROWSER) {
			fragment.showBatchBar();
			fragment.setMode(ECloudAttachmentManageFragment.ECloudFragmentModels.SELECTER);
		}
		else {
			fragment.hideBatchBar();
			fragment.setMode(ECloudAttachmentManageFragment.ECloudFragmentModels.BROWSER);
		}
	}

}
