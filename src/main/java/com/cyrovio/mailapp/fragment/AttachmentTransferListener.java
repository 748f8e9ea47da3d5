package com.cyrovio.mailapp.fragment;

import com.cn21.android.transfer.TaskResult;
import com.cn21.android.transfer.BaseManager;
import com.cn21.ecloud.transfer.TransferListener;

/**
 * Only a completed transfer is acted on. Every other transfer event is ignored.
 */
class AttachmentTransferListener implements TransferListener {
	final ECloudAttachmentManageFragment fragment;

	AttachmentTransferListener(ECloudAttachmentManageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRecordsLoaded(BaseManager type) {
	}

	@Override
	public void onTransferAdded(BaseManager type, long taskId) {
	}

	@Override
	public void onTransferStarted(BaseManager type, long taskId) {
	}

	@Override
	public void onTransferCompleted(BaseManager type, TaskResult result) {
		// Posts to the UI thread only for a non-null result of an upload (type 1) while the
		// fragment is alive. Completed downloads are dropped.
		if ((result != null) && (!this.fragment.isActivityFinished())
				&& (result.progress.getThreadCount() == 1))
			this.fragment.activity
					.runOnUiThread(new AttachmentUploadTask(this));
	}

	@Override
	public void onTransferFailed(BaseManager type, TaskResult result) {
	}

	@Override
	public void onTransferStopped(BaseManager type, long versionId) {
	}
}
