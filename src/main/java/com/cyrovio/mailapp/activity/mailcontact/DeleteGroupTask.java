/*
 * Deletes one contact group on the server off the UI thread and updates the group screen with the
 * result. onPreExecute shows a progress dialog. doInBackground calls deleteGroup with the group's
 * ID. onPostExecute unregisters from the TaskRegistry and hides the dialog; on success it also
 * removes the group from the activity's list and broadcasts a contact-modify intent.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.content.Intent;
import android.widget.Toast;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.mailcontact.ContactGroup;
import com.cyrovio.mailapp.mailcontact.ContactManager;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;

import java.io.IOException;
import java.util.concurrent.CancellationException;

class DeleteGroupTask extends RegisteredTask<Void, Void, Boolean> {

	final MailContactGroupActivity activity;
	private Exception error = null;
	private TaskRegistry loader;
	private ContactGroup group;

	public DeleteGroupTask(MailContactGroupActivity activity, TaskRegistry loader, ContactGroup group) {
		super(loader);
		this.activity = activity;
		this.loader = loader;
		// The task registers itself here and unregisters at the start of onPostExecute.
		this.loader.register(this);
		this.group = group;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			// The manager is created on first use and stored on the activity, so later group tasks
			// reuse it.
			if (activity.manager == null) {
				activity.manager = new ContactManager(activity, activity.account);
			}

			return activity.manager.deleteGroup(group
					.getLinkManGroupID());
		} catch (CancellationException e) {
			error = e;
			e.printStackTrace();
		} catch (ContactResponseException e) {
			error = e;
			e.printStackTrace();
		} catch (IOException e) {
			error = e;
			e.printStackTrace();
		}
		// Reached only after one of the caught exceptions, with error set, so onPostExecute
		// reports a failure.
		return false;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress("请稍候...");
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		loader.unregister(this);
		activity.dismissProgressDialog();
		// Success needs both no exception and a true result from deleteGroup. A false return
		// without an exception also shows the failure toast.
		if (error == null && result) {
			activity.canEdit = false;
			MailUtils.showCenteredToastWithDuration(activity, "删除联系组成功",
					Toast.LENGTH_SHORT);
			// The group is dropped from the local list only after the server delete succeeded, and
			// the adapter refresh removes its row.
			activity.groups.remove(group);
			activity.adapter.notifyDataSetChanged();
			Intent it = new Intent("com.contact.modify");
			activity.sendBroadcast(it);
		} else {
			MailUtils.showCenteredToastWithDuration(activity, "删除联系组失败",
					Toast.LENGTH_SHORT);
		}
		super.onPostExecute(result);
	}
}
