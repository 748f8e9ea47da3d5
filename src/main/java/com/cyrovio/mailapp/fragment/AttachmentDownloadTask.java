/*
 * Runs on a worker thread to download one cloud file into the fragment's download directory and
 * then open it. The target path must stay inside that directory before the transfer manager queues
 * and starts the task. A loop then polls the task every 100 ms until it finishes, fails, is
 * cancelled or the activity ends. Failure messages reach the UI thread through small Runnable
 * classes.
 */
package com.cyrovio.mailapp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cn21.android.transfer.TaskResult;
import com.cn21.android.util.CancellableRunnable;
import com.cn21.ecloud.analysis.bean.File;
import com.melletix.k9.mail.internet.MimeUtility;

import java.io.IOException;

class AttachmentDownloadTask implements CancellableRunnable {
	final ECloudAttachmentManageFragment fragment;
	private final File file;
	private final AttachmentItem attachment;
	private final java.io.File localFile;
	/**
	 * Written by cancel() and read by the polling loop, both inside synchronized (this) blocks.
	 */
	private boolean cancelled;

	AttachmentDownloadTask(ECloudAttachmentManageFragment fragment, File file, AttachmentItem attachment, java.io.File localFile) {
		this.fragment = fragment;
		this.file = file;
		this.attachment = attachment;
		this.localFile = localFile;
		this.cancelled = false;
	}

	public boolean isCancelled() {
		return this.cancelled;
	}

	/**
	 * Canonical paths collapse ".." segments and links before the prefix test, and the directory
	 * gets a trailing separator first. For dir /data/dl and name ../x the target becomes /data/x
	 * and is rejected. An empty name resolves to /data/dl itself, which lacks the separator, so it
	 * is rejected too.
	 */
	private static boolean isInsideDirectory(String dir, String path) throws IOException {
		String base = new java.io.File(dir).getCanonicalPath();
		if (!base.endsWith(java.io.File.separator)) {
			base = base + java.io.File.separator;
		}
		String target = new java.io.File(path).getCanonicalPath();
		return target.startsWith(base);
	}

	@Override
	public void cancel() {
		synchronized (this) {
			this.cancelled = true;
		}
	}

	@Override
	public void run() {
		long taskId;
		try {
			String name = this.file._name;
			if (TextUtils.isEmpty(name)) {
				name = "";
			}

			// The path is built by plain concatenation, so downloadDir must already end with a
			// separator or even a plain name fails the check below.
			String targetPath = this.fragment.downloadDir + name;
			if (!isInsideDirectory(String.valueOf(this.fragment.downloadDir), targetPath)) {
				throw new IOException("Invalid file name: " + name);
			}

			taskId = this.fragment.transferManager.addDownload(this.file._id, this.file._size, this.file._md5, targetPath);
		} catch (IOException e) {
			// Reached both for a rejected name and for a failing add; no message is posted once
			// the activity has finished.
			if (!this.fragment.isActivityFinished()) {
				this.fragment.activity.runOnUiThread(new DownloadIoFailureNotifier(this, this.file));
			}
			return;
		}

		// Only a positive ID counts as a created task; otherwise the start-failure message is
		// shown.
		if (taskId > 0L) {
			this.attachment.taskId = taskId;
			// The ID is stored on the attachment before starting because the loop reads the task
			// back through attachment.taskId.
			this.attachment.transState = 1;
			this.fragment.transferManager.startTask(taskId);

			TaskResult result;
			do {
				if (this.fragment.isActivityFinished()) {
					return;
				}

				// Holds the same lock as cancel() so a flag set on another thread is seen before
				// the next poll.
				synchronized (this) {
					if (this.isCancelled()) {
						this.fragment.getTaskRegistry().unregister(this);
						return;
					}
				}

				// Interrupts are swallowed, so an interrupt neither ends the loop nor skips the
				// next status check.
				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
				}

				result = this.fragment.transferManager.getTask(this.attachment.taskId);
				if (result == null) {
					this.fragment.activity.runOnUiThread(new ClearMessageRunnable(this));
					return;
				}

				// status 4: the download has finished, open the local file
				if (result.status == 4) {
					this.fragment.getTaskRegistry().unregister(this);
					if (this.localFile.exists()) {
						Uri uri = Uri.fromFile(this.localFile);
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.setAction("android.intent.action.VIEW");
						String mimeType = MimeUtility.getMimeTypeByExtension(this.file._name);
						intent.setDataAndType(uri, mimeType);
						if (!mimeType.equals("*/*")) {
							try {
								this.fragment.showToast(null);
								this.fragment.startActivity(intent);
							} catch (Exception e) {
								this.fragment.activity.runOnUiThread(new OpenActivityFailureNotifier(this));
							}

							return;
						}

						this.fragment.activity.runOnUiThread(new UnsupportedFileTypeNotifier(this));
						return;
					}

					this.fragment.activity.runOnUiThread(new MissingDownloadedFileNotifier(this, this.file));
					return;
				}
			} while (result.status == 1 || result.status == 2);

			// Reached when the status leaves 1 and 2 without becoming 4; the transfer is then
			// removed from the manager.
			this.fragment.activity.runOnUiThread(new DownloadTaskFailureNotifier(this, this.file));
			this.fragment.transferManager.removeTask(this.attachment.taskId);
		} else {
			if (!this.fragment.isActivityFinished()) {
				this.fragment.activity.runOnUiThread(new DownloadStartFailureNotifier(this, this.file));
			}

		}
	}
}
