/*
 * Plain holder bundling a transfer's byte total, status, message, counter and error; the
 * constructor copies each argument into its public field.
 */
package com.cn21.android.transfer;

public class TaskResult {

	public long totalBytes;
	public String message;
	public TransferCounter progress;
	public int status;
	public Throwable error;
	
	
	
	public TaskResult(final long totalBytes, final int status, final String message, final TransferCounter progress, final Throwable error) {
		super();
		this.totalBytes = totalBytes;
		this.message = message;
		this.progress = progress;
		this.status = status;
		this.error = error;
	}
}
