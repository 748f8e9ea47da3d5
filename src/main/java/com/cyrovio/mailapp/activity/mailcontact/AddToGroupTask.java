/*
 * Calls ContactManager.removeContacts in the background with the activity's selectedContactIds and
 * accountId, then reports the result on the UI thread. When checkedCount is zero no remote call is
 * made, and the success path still runs. A failure is kept in error, and for a
 * ContactResponseException its message is kept in errorMessage. On success it broadcasts
 * "com.contact.modify" and finishes the activity; otherwise the activity stays open and shows a
 * failure toast.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cyrovio.mailapp.mailcontact.ContactManager;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;

import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;

class AddToGroupTask extends RegisteredTask<Void, Void, Void> {
	final MailContactChooseActivity activity;

	private TaskRegistry taskManager = null;

	private Exception error = null;

	/**
	 * Stays empty unless a ContactResponseException supplies a message. onPostExecute reads it
	 * only to pick a suffix for the failure toast.
	 */
	private String errorMessage = "";

	public AddToGroupTask(MailContactChooseActivity activity, TaskRegistry taskManager) {
		super(taskManager);
		this.activity = activity;
		this.taskManager = taskManager;
		taskManager.register(this);
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (activity.checkedCount != 0) {
			try {
				if (activity.contactSelector == null) {
					activity.contactSelector = new ContactManager(activity.activity,
							activity.account);
				}
				activity.contactSelector.removeContacts(
						activity.selectedContactIds, activity.accountId);
			} catch (CancellationException e) {
				error = e;
				e.printStackTrace();
			} catch (ContactResponseException e) {
				errorMessage = e.getMessage();
				error = e;
				e.printStackTrace();
			} catch (IOException e) {
				error = e;
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		activity.showLoadingDialog("请稍候...");
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.dismissLoadingDialog();
		activity.loadingDialog = null;
		taskManager.unregister(this);
		super.onPostExecute(result);

		if (error == null) {
			// With zero checked contacts no toast appears, but the broadcast and finish still run.
			if (activity.checkedCount > 0) {
				Toast.makeText(activity.activity, "加入到分组成功",
						Toast.LENGTH_SHORT).show();
			}
			Intent intent = new Intent();
			intent.setAction("com.contact.modify");
			activity.activity.sendBroadcast(intent);
			activity.activity.finish();
		} else {
			String str = "";
			if (TextUtils.isEmpty(errorMessage)) {
				str = "";
			} else {
				// Pattern.matches must match the whole message, hence the (.*) on both ends. For
				// example, "error: the group with id 42 dose not exist." matches and adds the
				// deleted-contact hint; any other message gets no suffix.
				if (Pattern.matches("(.*)(the group with id )(\\d)*( dose not exist)(.*)", errorMessage)) {
					str = ",存在已被删除的联系人,请重新操作";
				} else {
					str = "";
				}
			}
			Toast.makeText(activity.activity,
					"加入到分组失败" + str, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
