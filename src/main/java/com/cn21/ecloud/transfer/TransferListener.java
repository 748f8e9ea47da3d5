/*
 * Callbacks from TransferManager: one after stored records load, then per task on add, start,
 * stop, completion or failure, keyed by task id or a TaskResult.
 */
package com.cn21.ecloud.transfer;

import com.cn21.android.transfer.BaseManager;
import com.cn21.android.transfer.TaskResult;

public interface TransferListener {
	void onRecordsLoaded(BaseManager manager);

	void onTransferAdded(BaseManager manager, long taskId);

	void onTransferStarted(BaseManager manager, long taskId);

	void onTransferCompleted(BaseManager manager, TaskResult taskResult);

	void onTransferStopped(BaseManager manager, long taskId);
	
	void onTransferFailed(BaseManager manager, TaskResult taskResult);
}
