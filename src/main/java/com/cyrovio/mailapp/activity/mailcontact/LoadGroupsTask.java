/*
 * Loads all contact groups off the UI thread into a private list, then copies them into the
 * activity's groups list on the UI thread. onPreExecute shows a progress dialog whose dismissal
 * cancels the task. doInBackground fills the list through GroupUtils.loadGroups. Either
 * onPostExecute or onCancelled copies the result and refreshes the adapter. A load error closes
 * the activity and shows a toast.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.widget.Toast;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.mailcontact.ContactGroup;
import com.cyrovio.mailapp.mailcontact.ContactManager;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;

class LoadGroupsTask extends RegisteredTask<Void, Void, Void> {

	final MailContactGroupActivity activity;
	private Exception error = null;
	private TaskRegistry loader;
	/**
	 * This list is filled by the worker, created lazily in doInBackground, and set to null once
	 * its contents are copied to the activity, so no later callback copies it a second time.
	 */
	List<ContactGroup> groups;

	public LoadGroupsTask(MailContactGroupActivity activity,
			TaskRegistry loader) {
		super(loader);
		this.activity = activity;
		this.loader = loader;
		loader.register(this);
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (activity.manager == null) {
				activity.manager = new ContactManager(activity, activity.account);
			}
			if (groups == null) {
				groups = new ArrayList<ContactGroup>();
			}
			GroupUtils.loadGroups(groups, activity.manager);
		} catch (CancellationException e) {
			error = e;
			e.printStackTrace();
		} catch (ContactResponseException e) {
			error = e;
			e.printStackTrace();
		} catch (IOException e) {
			error = e;
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			// An out-of-memory error is wrapped in an Exception so that onPostExecute treats it
			// like any other load failure.
			error = new Exception(e);
			e.printStackTrace();
		} finally {
			// Sorting in finally also covers partial results left by an exception, so whatever was
			// loaded still ends with group 2147483644.
			if (groups != null && !groups.isEmpty()) {
				Collections.sort(groups, new GroupIdComparator(this));
			}
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress("请稍候...");
		// Dismissing the progress dialog aborts the task; onCancelled publishes any loaded groups.
		activity.progressDialog.setOnDismissListener(new GroupsDismissListener(this));
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {
		if (error != null) {
			// On failure the screen is closed, but any groups loaded before the error are still
			// copied into the activity below.
			activity.finish();
			MailUtils.showCenteredToastWithDuration(activity, "获取通讯录数据失败，请重试...", Toast.LENGTH_LONG);
		}

		// groups is nulled after copying. A cancelled task copies it in onCancelled instead.
		if (groups != null) {
			activity.groups.clear();
			activity.groups.addAll(groups);
			groups.clear();
			groups = null;
		}
		activity.adapter.notifyDataSetChanged();
		// Dismissing here also fires the dismiss listener set in onPreExecute, so cancel is called
		// on this task as well.
		activity.dismissProgressDialog();
		loader.unregister(this);
		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled() {
		// Runs on the UI thread once doInBackground has returned (or never started), so the worker
		// no longer touches groups.
		if (groups != null) {
			activity.groups.clear();
			activity.groups.addAll(groups);
			groups.clear();
			groups = null;
		}
		activity.adapter.notifyDataSetChanged();
		super.onCancelled();
	}

	@Override
	public void cancel() {
		super.cancel();
	}
}
