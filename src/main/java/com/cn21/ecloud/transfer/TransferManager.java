/*
 * Manages download and upload tasks backed by stored records. startWithContext starts the base
 * manager, sets the download cache directory, then rebuilds tasks from every stored record,
 * deleting records that cannot be rebuilt. addDownload and addUpload insert a new record before
 * queuing its task. Lifecycle hooks from the base manager are forwarded to registered listeners
 * under the listener set's lock, and a completed task is then asked to clean up through
 * checkNotRunning.
 */
package com.cn21.ecloud.transfer;

import android.content.Context;

import com.cn21.android.transfer.BaseManager;
import com.cn21.android.transfer.BaseTransfer;
import com.cn21.android.transfer.TaskResult;
import com.cn21.android.transfer.TransferTask;
import com.cn21.android.util.DebugLog;
import com.cn21.ecloud.transfer.db.TransferHandle;
import com.cn21.ecloud.transfer.db.TransferRecord;
import com.cn21.ecloud.transfer.db.dao.TransferDao;
import com.cn21.ecloud.transfer.db.dao.TransferRecordCursor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

public final class TransferManager extends BaseManager {
	/**
	 * Guarded by synchronizing on the set itself; every callback loop holds that lock, so two
	 * loops never notify listeners at the same time.
	 */
	protected HashSet<TransferListener> listeners = new HashSet<>(2);
	protected TransferDao recordStore;

	public TransferManager(TransferDao ts) {
		this.recordStore = ts;
	}

	/**
	 * Record type 0 becomes a DownloadTask and 1 an UploadTask. Any other type, or a context that
	 * fails to load, returns false so the caller deletes the record.
	 */
	private boolean addRecordTransfer(TransferRecord record) {
		BaseTransfer transfer = null;
		switch (record.transferType) {
		case 0: // 下载
			try {
				TransferHandle handle = new TransferHandle(this.recordStore, record.recordId);
				transfer = new DownloadTask(handle);
			} catch (IOException e) {
                DebugLog.logWarning("addTransferFromRecord", "Failed to parse downlaod task context!", e);
			}
			break;
		case 1: // 上传
			try {
				TransferHandle handle = new TransferHandle(this.recordStore, record.recordId);
				transfer = new UploadTask(handle);
			} catch (IOException e) {
                DebugLog.logWarning("addTransferFromRecord", "Failed to parse downlaod task context!", e);
			}
		}

		boolean valid;
		if (transfer != null) {
			long taskId = this.addTransfer(transfer);
			DebugLog.logDebug("addTransferFromRecord", "Transfer Task:" + record.taskName + " id:" + taskId + " Added");
			valid = true;
		} else {
			DebugLog.logWarning("", "Transfer record " + record.recordId +
                    " invalid! context:" + record.contextString);
			valid = false;
		}

		return valid;
	}

	/**
	 * Invalid record ids are gathered and deleted in one batch after the scan, then listeners are
	 * told the load finished; the cursor is closed even if a step throws.
	 */
	private void loadRecords() {
		TransferRecordCursor records = this.recordStore.queryAll();

		try {
			ArrayList<Long> invalidIds = new ArrayList<>();

			while (records.hasNext()) {
				TransferRecord record = records.readRecord();
				if (!this.addRecordTransfer(record)) {
					invalidIds.add(Long.valueOf(record.recordId));
				}
			}

			if (!invalidIds.isEmpty()) {
				int count = this.recordStore.deleteRecords(invalidIds);
				if (count > 0) {
                    DebugLog.logDebug("", "删除" + count + "条无效传输任务记录");
				}
			}

			synchronized (this.listeners) {
				for (TransferListener l : this.listeners) {
					l.onRecordsLoaded(this);
				}
			}
		} finally {
			records.close();
		}

	}

	public long addDownload(long fileId, long size, String hash, String destPath) throws IOException {
		// The record is inserted before the task is created so the task holds a handle to its own
		// record id.
		synchronized (this.lock) {
			File destFile = new File(destPath);
			DownloadTaskContext taskCtx = new DownloadTaskContext(fileId, size, hash, destPath);
			taskCtx.setTaskName(destFile.getName());
			taskCtx.setCurrent(new Date().getTime());
			TransferRecord record = this.recordStore.insertRecord(destFile.getName(), 0,
                    0, taskCtx.toJson());
			TransferHandle handle = new TransferHandle(this.recordStore, record.recordId);
			DownloadTask task = new DownloadTask(taskCtx, handle);
			task.setTaskName(destFile.getName());
			long taskId = this.addTransfer(task);
			// A non-positive id means the task was not queued; checkNotRunning is then called to
			// discard the context and delete the record just inserted.
			if (taskId <= 0L) {
				task.checkNotRunning();
			}

            DebugLog.logDebug("addDownload", "Download task:" + destFile.getName() + " added. id="
                    + taskId);
			return taskId;
		}
	}

	public long addUpload(long dirId, String filePath, String fileName) throws IOException {
		String name;
		// A null or empty fileName falls back to the last path segment, e.g. /sdcard/a.txt gives
		// a.txt; the record itself is still named after the source file.
		if (fileName != null && fileName.length() != 0) {
			name = fileName;
		} else {
			name = new File(filePath).getName();
		}

		synchronized (this.lock) {
			File sourceFile = new File(filePath);
			UploadContext taskCtx = new UploadContext(dirId, null, filePath, name);
			taskCtx.setTaskName(name);
			taskCtx.setCurrent(new Date().getTime());
			TransferRecord record = this.recordStore.insertRecord(sourceFile.getName(),
                    1, 0, taskCtx.toJson());
			TransferHandle handle = new TransferHandle(this.recordStore, record.recordId);
			UploadTask task = new UploadTask(taskCtx, handle);
			long taskId = this.addTransfer(task);
			// As in addDownload, a rejected task is passed to checkNotRunning.
			if (taskId <= 0L) {
				task.checkNotRunning();
			}

            DebugLog.logDebug("addUpload", "Upload task:" + sourceFile.getName() + " added. id="
                    + taskId);
			return taskId;
		}
	}

	@Override
	public void release() {
		super.release();
		synchronized (this.listeners) {
			this.listeners.clear();
		}
	}

	/**
	 * The cache directory must be set before loadRecords, since loading a download context without
	 * a temp file path creates one in that directory.
	 */
	public void startWithContext(Context ctx, int maxThread, String cacheDir) {
		super.start(ctx, maxThread);
		this.setCacheDirectory(cacheDir);
		this.loadRecords();
	}

	public void setCacheDirectory(String dir) {
		DownloadTaskContext.setDefaultCacheDir(dir);
	}

	@Override
	protected void onAdded(TransferTask task) {
		super.onAdded(task);
		synchronized (this.listeners) {
			for (TransferListener l : this.listeners) {
				l.onTransferAdded(this, task.offset);
			}
		}
	}

	@Override
	protected void onCompleted(TransferTask task) {
		super.onCompleted(task);
        DebugLog.logDebug("transferLoop", "Transfer task:" + task.name
                + " completed");
		TaskResult result = new TaskResult(task.offset, task.state, task.name, task.counter, task.error);
		synchronized (this.listeners) {
			for (TransferListener l : this.listeners) {
				l.onTransferCompleted(this, result);
			}
		}

		// After listeners are notified, the transfer cleans up; a DownloadTask deletes its record
		// and any remaining temp file.
		task.transfer.checkNotRunning();
	}

	/**
	 * Because listeners is a set, adding a listener that is already registered returns false, and
	 * removing an absent one also returns false.
	 */
	public boolean addListener(TransferListener listener) {
		synchronized (this.listeners) {
			return this.listeners.add(listener);
		}
	}

	public boolean removeListener(TransferListener listener) {
		synchronized (this.listeners) {
			return this.listeners.remove(listener);
		}
	}

	@Override
	protected void onStarted(TransferTask task) {
		super.onStarted(task);
        DebugLog.logDebug("transferLoop", "Transfer task:" + task.name
                + " start now");
		synchronized (this.listeners) {
			for (TransferListener l : this.listeners) {
				l.onTransferStarted(this, task.offset);
			}
		}
	}

	@Override
	protected void onStopped(TransferTask task) {
		super.onStopped(task);
        DebugLog.logDebug("transferLoop", "Transfer task:" + task.name
                + " stopped");
		synchronized (this.listeners) {
			for (TransferListener l : this.listeners) {
				l.onTransferStopped(this, task.offset);
			}
		}
	}

	@Override
	protected void onFailed(TransferTask task) {
		super.onStopped(task);
		TaskResult result = new TaskResult(task.offset, task.state, task.name, task.counter, task.error);
		synchronized (this.listeners) {
			for (TransferListener l : this.listeners) {
				l.onTransferFailed(this, result);
			}
		}
	}
}
