/*
 * Runs one file download as a resumable transfer task, built either from a stored record or from a
 * fresh context and record. doTransfer gets a session and network clients, downloads into the
 * context's temp file from its current length, checks the result's size and hash, and renames it
 * to the destination. The instance lock guards the two client fields between doTransfer and
 * cancel, and checkNotRunning discards the temp file and record when the task is done with.
 */
package com.cn21.ecloud.transfer;

import com.cn21.android.transfer.BaseTransfer;
import com.cn21.android.transfer.TransferCounter;
import com.cn21.android.util.DebugLog;
import com.cn21.ecloud.session.SessionManager;
import com.cn21.ecloud.utils.FileHasher;
import com.cn21.ecloud.netapi.DownloadUrlProvider;
import com.cn21.ecloud.netapi.FileDownloader;
import com.cn21.ecloud.netapi.NetApiFactory;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.transfer.db.TransferHandle;
import com.cn21.ecloud.transfer.exception.FileChecksumFailedException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

public final class DownloadTask extends BaseTransfer {
	private FileDownloader downloader;
	private DownloadUrlProvider urlProvider;
	DownloadTaskContext taskContext;
	TransferHandle taskRecord;

	/**
	 * Restores a task from its record; a null handle or a missing context string throws, as does a
	 * context that fails to parse.
	 */
	public DownloadTask(TransferHandle handle) throws IOException {
		this.taskRecord = handle;
		if (this.taskRecord == null) {
			throw new NotSerializableException("No serializer for this context!");
		} else {
			String taskContextJson = this.taskRecord.getContextString();
			if (taskContextJson == null) {
				throw new IOException("No task context found");
			} else {
				this.taskContext = new DownloadTaskContext(taskContextJson);
				this.name = buildCacheKey(this.taskContext.getFileId(),
						this.taskContext.getDestFilePath());
			}
		}
	}

	/**
	 * Builds the task name from file id and destination, e.g. 42 and /sdcard/a.txt give
	 * d_42|/sdcard/a.txt, so one file sent to two paths yields two names.
	 */
	private static String buildCacheKey(long fileId, String destFilePath) {
		return "d_" + fileId + "|" + destFilePath;
	}

	public DownloadTask(DownloadTaskContext context, TransferHandle handle) {
		this.name = buildCacheKey(context.getFileId(), context.getDestFilePath());
		this.taskContext = context;
		this.taskRecord = handle;
	}

	public void setTaskName(String name) {
		this.taskContext.setTaskName(name);
	}

	@Override
	public void cancel() {
		// Because doTransfer creates and releases its clients under this same lock, cancel cannot
		// run while that is in progress.
		synchronized (this) {
			super.cancel();
			if (this.urlProvider != null) {
				this.urlProvider.cancel();
			}

			if (this.downloader != null) {
				this.downloader.cancel();
			}
		}

	}

	@Override
	public String getDescription() {
		return this.taskContext.getTaskName();
	}

	@Override
	public TransferCounter getCounter() {
		return this.taskContext;
	}

	@Override
	public boolean prepare() {
		return super.prepare();
	}

	@Override
	protected void doTransfer() throws ECloudResponseException, IOException {
		UserSession session = SessionManager.getInstance().getSession();
		if (session == null) {
			throw new ECloudResponseException(ECloudResponseException.InvalidSessionKey, "Session not available!");
		} else {
			boolean resumeable = true;

			long fileId;
			long contentSize;
			String destFilePath;
			File tempFile;
			long bytesCompleted;
			String fileChecksum;
			try {
				synchronized (this) {
					if (this.isCancelRequested()) {
						throw new CancellationException();
					}

					this.urlProvider = NetApiFactory.getInstance().createClient(session);
					this.downloader = NetApiFactory.getInstance().createDownloader(session);
				}

				// A discarded context cancels the run, and cancelRequested is set so later checks
				// agree.
				synchronized (this.taskContext) {
					if (this.isCancelRequested() || this.taskContext.isDiscarded()) {
						this.cancelRequested = true;
						throw new CancellationException();
					}

					this.taskContext.ensureTempFile();
					fileId = this.taskContext.getFileId();
					this.taskContext.getStart();
					contentSize = this.taskContext.getTotal();
					destFilePath = this.taskContext.getDestFilePath();
					tempFile = new File(this.taskContext.getTempFilePath());
					fileChecksum = this.taskContext.getFileHash();
					// The resume offset comes from the temp file's actual length, not the saved
					// start; a mismatch is only logged.
					bytesCompleted = tempFile.length();
					if (bytesCompleted != this.taskContext.getStart()) {
						DebugLog.logWarning("Download",
								"Last downloaded size not match current file length! last="
										+ this.taskContext.getStart() + " current="
										+ bytesCompleted);
					}
				}

				DebugLog.logDebug(this.getClass().getSimpleName(),
						"获取文件" + fileId + "的下载地址");
				String downloadUrl = this.urlProvider.getFileDownloadUrl(fileId);
				// E.g. expecting 1000 bytes with 400 on disk requests 600 from offset 400 and
				// appends. With 1200 on disk, resumeable is cleared and all 1000 bytes are
				// requested from offset 0, overwriting the file.
				if (bytesCompleted > contentSize) {
					resumeable = false;
					bytesCompleted = 0L;
				}

				long bytesRequested = contentSize - bytesCompleted;
				OutputStream writer = new FileOutputStream(tempFile, resumeable);

				try {
					this.downloader.download(downloadUrl, bytesCompleted, bytesRequested, writer, new DownloadProgressListener(this));
					writer.flush();
				} finally {
					if (writer != null) {
						writer.close();
					}

				}

				// A short or long file fails here without deleting the temp file, so the next run
				// resumes from its length or, if it is longer, restarts.
				if (contentSize != tempFile.length()) {
					throw new FileChecksumFailedException("Download file size not match!");
				}

				DebugLog.logDebug(this.getClass().getSimpleName(), "准备计算文件HASH");
				FileHasher hasher = new FileHasher();
				String localChecksum = hasher.hash(tempFile);
				// The stored hash and the FileHasher output are compared ignoring case.
				if (!localChecksum.equalsIgnoreCase(fileChecksum)) {
					// A corrupt temp file is dropped, so the next run starts again at byte 0.
					tempFile.delete();
					throw new FileChecksumFailedException("Download file hash not match!");
				}

				DebugLog.logDebug(this.getClass().getSimpleName(),
						"移动文件到最终完成文件路径");
				File destFile = new File(destFilePath);
				// Any existing file at the destination is replaced, and missing parent folders are
				// created before the rename.
				if (destFile.exists()) {
					destFile.delete();
				}

				destFile.getParentFile().mkdirs();
				if (!tempFile.renameTo(destFile)) {
					throw new IOException("Failed to move file to dest path!");
				}
			} finally {
				synchronized (this) {
					if (this.urlProvider != null) {
						NetApiFactory.getInstance().release(this.urlProvider);
						this.urlProvider = null;
					}

					if (this.downloader != null) {
						NetApiFactory.getInstance().release(this.downloader);
						this.downloader = null;
					}
				}

			}

		}
	}

	@Override
	public void checkNotRunning() {
		// Unless the task was killed, cleanup after the base check deletes the temp file, marks
		// the context discarded so a doTransfer not yet past its context check cancels, and
		// removes the stored record.
		if (!this.isKilled()) {
			super.checkNotRunning();

			this.taskContext.discard();

			if (this.taskRecord != null) {
				this.taskRecord.delete();
			}
		}

	}
}
