package com.cyrovio.mailapp.fragment;

import com.cn21.android.transfer.TaskResult;
import com.cn21.android.transfer.TransferTask;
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
	public void onRecordsLoaded(TransferTask type) {
	}

	@Override
	public void onTransferAdded(TransferTask type, long taskId) {
	}

	@Override
	public void onTransferStarted(TransferTask type, long taskId) {
	}

	@Override
	public void onTransferCompleted(TransferTask type, TaskResult result) {
		// Posts to the UI thread only for a non-null result with status 1 while the fragment is
		// alive. Other statuses are dropped.
		if ((result != null) && (!this.fragment.isFragmentDestroyed())
				&& (result.progress.getStatus() == 1))
			this.fragment.activity
					.runOnUiThread(new AttachmentUploadTask(this));
	}

	@Override
	public void onTransferFailed(TransferTask type, TaskResult result) {
	}

	@Override
	public void onTransferStopped(TransferTask type, long versionId) {
	}
}
