/*
 * Background task that copies one mail attachment part to the cloud store and reports the outcome.
 * onPreExecute shows a progress dialog. doInBackground builds an AttachmentUploader and uploads
 * the part under the current folder id. onPostExecute dismisses the dialog and shows a failure or
 * success toast, finishing the activity on success. cancel and the uploader creation both lock on
 * the task, so either the uploader is created and a later cancel reaches it, or a prior cancel
 * stops it from being created.
 */
package com.cyrovio.mailapp.fragment;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.ecloudstore.AttachmentUploader;
import com.cyrovio.mailapp.ecloudstore.exception.ECloudStoreException;

import java.util.concurrent.CancellationException;

class SaveAttachmentTask extends RegisteredTask<Void, Void, Void> {
	final ECloudAttachmentManageFragment fragment;
	private long accountId;
	private String subject;
	private String nickname;
	private int partId;
	private long internalDate;
	private AttachmentUploader store = null;
	private Exception error;

	public SaveAttachmentTask(ECloudAttachmentManageFragment fragment,
			String subject, long internalDate, String nickname, int partId) {
		super(fragment.getTaskRegistry());
		this.fragment = fragment;

		// accountId is taken from the folder stack's current folder id when the task is built, not
		// when it runs.
		this.accountId = fragment.folderStack.getCurrentFolderID();
		this.subject = subject;
		this.nickname = nickname;
		this.partId = partId;
		this.internalDate = internalDate;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		this.error = null;
		try {
			synchronized (this) {
				if (!isCancelled()) {
					this.store = new AttachmentUploader(nickname);
				} else {
					throw new CancellationException();
				}
			}
			store.uploadAttachment(this.subject, this.internalDate,
					this.partId, this.accountId);
		} catch (CancellationException e) {
			this.error = e;
			e.printStackTrace();
		} catch (ECloudStoreException e) {
			this.error = e;
			e.printStackTrace();
		} catch (Exception e) {
			this.error = e;
		} finally {
			// store.cancel runs after every attempt that created an uploader, whether the upload
			// returned or threw.
			if (store != null)
				store.cancel();
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		this.fragment.showProgress("正在保存文件...");
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {
		if (!this.fragment.isActivityFinished()) {
			if ((this.fragment.progressDialog) != null
					&& (this.fragment.progressDialog.isShowing())) {
				this.fragment.progressDialog.dismiss();
			}
			// Any exception recorded in doInBackground, cancellation included, leads to the
			// failure toast and leaves the activity open.
			if (this.error != null) {
				MailUtils.showLongToast(this.fragment.activity, "转存失败，请重试");
			} else {
				MailUtils.showLongToast(this.fragment.activity, "附件已另存至天翼云！");
				this.fragment.activity.finish();
			}
		}
	}

	@Override
	public void cancel() {
		synchronized (this) {
			super.cancel();

			if (store != null)
				store.cancel();
		}
	}
}
