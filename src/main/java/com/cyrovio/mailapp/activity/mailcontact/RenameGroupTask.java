/*
 * Sends a renamed group to the server off the UI thread and brings the group screen in line with
 * the result. The group object already carries the new name, and doInBackground passes it to
 * updateGroup. onPostExecute has three outcomes. On success it resorts the list and broadcasts a
 * contact-modify intent. If the group no longer exists, it removes the group locally and from
 * MailContactDao. Any other error only shows a toast.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.content.Intent;
import android.widget.Toast;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.mailcontact.ContactGroup;
import com.cyrovio.mailapp.mailcontact.ContactManager;
import com.cyrovio.mailapp.mailcontact.db.MailContactDao;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;

class RenameGroupTask extends RegisteredTask<Void, Void, Void> {

	final MailContactGroupActivity activity;
	private Exception error = null;
	private TaskRegistry loader;
	private ContactGroup group;

	public RenameGroupTask(MailContactGroupActivity activity,
			TaskRegistry loader, ContactGroup group) {
		super(loader);
		this.activity = activity;
		this.loader = loader;
		this.loader.register(this);
		this.group = group;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (activity.manager == null) {
				activity.manager = new ContactManager(activity, activity.account);
			}

			activity.manager.updateGroup(group);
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
		// Errors are stored in error rather than thrown, and onPostExecute uses them to pick its
		// branch.
		return null;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress("请稍候...");
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {
		loader.unregister(this);
		activity.dismissProgressDialog();
		if (error == null) {
			activity.canEdit = false;
			if (activity.groups != null) {
				// Resorting places the renamed group by its new name. GroupNameComparator keeps
				// the fixed IDs out of name order.
				Collections.sort(activity.groups, new GroupNameComparator(this));
			}
			MailUtils.showCenteredToastWithDuration(activity, "修改联系组成功",
					Toast.LENGTH_SHORT);
			activity.adapter.notifyDataSetChanged();
			Intent it = new Intent("com.contact.modify");
			activity.sendBroadcast(it);
		} else if (error.getMessage() != null
				&& Pattern.matches("(.*)(the group dose not exist)(.*)", error.getMessage())) {
			// Reached when the exception message contains "the group dose not exist" anywhere. For
			// example, "error: the group dose not exist!" matches because of the (.*) on both
			// sides. A null message falls through to the generic failure toast.
			MailUtils.showCenteredToastWithDuration(activity,
					"该联系组已被删除,修改失败", Toast.LENGTH_LONG);
			// The group is removed from the list and from this account's local database so that
			// both match the server. Other screens are told through the same broadcast as on
			// success.
			activity.groups.remove(group);
			MailContactDao dao = new MailContactDao(activity.getApplicationContext(),
					activity.account.getEmail());
			dao.deleteGroup(group.getLinkManGroupID());
			activity.adapter.notifyDataSetChanged();
			Intent it = new Intent("com.contact.modify");
			activity.sendBroadcast(it);
		} else {
			MailUtils.showCenteredToastWithDuration(activity, "修改联系组失败",
					Toast.LENGTH_SHORT);
		}
		super.onPostExecute(result);
	}
}
