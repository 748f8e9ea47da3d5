/*
 * Background task that queues uploads of picked files into folder parentId through the fragment's
 * transfer manager. It waits for a logged-in session before touching the manager. For each Uri it
 * resolves a file path, uses the part after the last slash as the file name, adds an upload, and
 * starts that upload when the returned task id is positive. A runtime failure on one Uri is
 * printed and the loop moves on to the next.
 */
package com.cyrovio.mailapp.fragment;

import android.net.Uri;

import com.cn21.android.util.AsyncFramework;
import com.cn21.ecloud.session.SessionManager;

import java.io.IOException;
import java.util.ArrayList;

class UploadFilesTask extends AsyncFramework<Void, Void, Void> {
	final ECloudAttachmentManageFragment fragment;
	private long parentId;
	private ArrayList<Uri> uris;

	public UploadFilesTask(ECloudAttachmentManageFragment fragment,
			long parentId, ArrayList uris) {
		this.fragment = fragment;
		this.parentId = parentId;
		this.uris = uris;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Busy-waits until the cloud session is ready.
		while (!SessionManager.getInstance().getSession().isLoggedIn())
			;
		try {
			if ((this.uris != null) && (!this.uris.isEmpty())) {
				for (Uri uri : this.uris) {
					try {
					String fileName;
					String path = this.fragment.getPathFromUri(uri);

					// For example, /sdcard/DCIM/a.jpg gives a.jpg. A path with no slash gives the
					// whole path, since lastIndexOf returns -1 and substring starts at 0.
					fileName = path
							.substring(path.lastIndexOf("/") + 1);
					long taskId = this.fragment.transferManager.addUpload(this.parentId,
							path, fileName);
					if (taskId > 0L)
						this.fragment.transferManager.startTask(taskId);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {
		// The task removes itself from the registry only while the activity is still alive.
		if (!this.fragment.isActivityFinished()) {
			this.fragment.getTaskRegistry().unregister(this);
		}
	}

	@Override
	public void cancel() {
		super.cancel();
	}
}
