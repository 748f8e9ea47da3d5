/*
 * Creates a contact group named by the activity's targetName on a background thread, then reports
 * the result on the UI thread. It shares state with MailContactChooseActivity: the lazily built
 * contactSelector, and accountId, which here holds the group id and stays -1 while no group
 * exists. On success it broadcasts the "com.contact.modify" action and starts a LoadContactsTask.
 * On failure it shows a toast and finishes the hosting activity.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.content.Intent;
import android.widget.Toast;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.mailcontact.ContactManager;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;
import com.melletix.k9.K9;

import java.io.IOException;
import java.util.concurrent.CancellationException;

class AddGroupTask extends RegisteredTask<Void, Void, Void> {
	final MailContactChooseActivity activity;

	private TaskRegistry taskManager = null;

	/**
	 * Set only after addGroup returns an id other than -1. Any caught exception leaves it false,
	 * so onPostExecute takes the failure branch.
	 */
	private boolean succeeded = false;

	public AddGroupTask(MailContactChooseActivity activity, TaskRegistry taskManager) {
		super(taskManager);
		this.activity = activity;
		this.taskManager = taskManager;
		taskManager.register(this);
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (activity.contactSelector == null) {
				activity.contactSelector = new ContactManager(activity.activity,
						activity.account);
			}
			// When accountId is already set, no second group is added. succeeded stays false, so
			// the failure toast and finish follow.
			if (activity.accountId != -1L)
				return null;

			activity.accountId = activity.contactSelector.addGroup(activity.targetName);
			if (activity.accountId == -1L) 
				return null;
			succeeded = true;
		} catch (CancellationException e) {
			e.printStackTrace();
		} catch (ContactResponseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		activity.showLoadingDialog("正在添加分组,请稍候...");
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.dismissLoadingDialog();
		// Drops the activity's reference to the dialog that was just dismissed.
		activity.loadingDialog = null;
		taskManager.unregister(this);
		if (succeeded) {
			Toast.makeText(activity.activity, "成功添加分组\"" + activity.targetName + "\"",
					Toast.LENGTH_SHORT).show();
			Intent intent = new Intent("com.contact.modify");
			activity.activity.sendBroadcast(intent);
			
			// Reloads the list with -1L as the third argument rather than the new accountId.
			new LoadContactsTask(activity, activity.getTaskRegistry(), -1L)
			.executeOnExecutor(((Mail189App)K9.app).getSingleExecutor());
		} else {
			Toast.makeText(activity.activity, "添加分组\"" + activity.targetName + "\"失败",
					Toast.LENGTH_LONG).show();
			activity.activity.finish();
		}
		super.onPostExecute(result);
	}
}
