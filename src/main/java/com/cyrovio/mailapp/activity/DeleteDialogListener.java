/*
 * Handles the delete-confirmation dialog of the POP settings list. Cancel clears the selected
 * index and email that PopSettingDeleteClickListener set. Confirm dismisses the dialog, creates a
 * progress dialog that cannot be cancelled, and calls refreshAccounts on the activity.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

class DeleteDialogListener implements DialogCallback {
	final PopSettingDeleteClickListener clickListener;
	
	DeleteDialogListener(PopSettingDeleteClickListener listener) {
		clickListener = listener;
	}
	
	@Override
	public void cancelClicked(TextView v) {
		clickListener.adapter.activity.selectedIndex = -1;
		clickListener.adapter.activity.selectedEmail = null;
	}

	@Override
	public void yesClicked(TextView v, Dialog dialog) {
		dialog.dismiss();
		
		clickListener.adapter.activity.progressDialog = CloudDialogs.createProgressDialog(
				clickListener.adapter.activity, "正在删除该代收邮箱...");
        clickListener.adapter.activity.progressDialog.setCancelable(false);
        clickListener.adapter.activity.progressDialog.setCanceledOnTouchOutside(false);
        
        clickListener.adapter.activity.refreshAccounts();
	}
}
