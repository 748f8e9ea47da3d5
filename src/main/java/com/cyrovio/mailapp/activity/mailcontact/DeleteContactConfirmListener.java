/*
 * On the confirm button, dismisses the dialog and runs a DeleteContactTask for contactId on the
 * application's single executor. The returned task is registered with the activity's helper, so
 * CancelDeleteTaskListener's cancelAll can stop it.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.content.DialogInterface;

import com.cyrovio.mailapp.Mail189App;

class DeleteContactConfirmListener implements DialogInterface.OnClickListener {
	final MailContactDetailActivity activity;
	
	private final long contactId;
	
	DeleteContactConfirmListener(MailContactDetailActivity activity, long contactId) {
		this.activity = activity;
		this.contactId = contactId;
	}
	
	@Override
	public void onClick(DialogInterface dialog, final int which) {
		dialog.dismiss();
		
        final DeleteContactTask task = new DeleteContactTask(activity);
        
        activity.getHelper().register(task.executeOnExecutor(
        		((Mail189App) activity.getApplicationContext()).getSingleExecutor(),
        		contactId));
	}
}
