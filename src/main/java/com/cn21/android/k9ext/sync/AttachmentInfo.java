/*
 * Snapshot of one attachment's download progress, copied field by field by
 * AttachmentProgress.toInfo. status and mode are separate code sets, so 3 means CANCEL_DOWNLOAD as
 * a status but STATE_COMPLETED as a mode.
 */
package com.cn21.android.k9ext.sync;

public final class AttachmentInfo {
	
	public long totalBytes;
	public long fetchedBytes;
	public int status;
	public int mode;
	public long lastUpdate;
	public String attachmentId;
	public String messageUid;
	public boolean downloading;

	/**
	 * 返回附件同步器状态的活动状态
	 * 
	 * @return 如果是正在下载并标记为活动中就返回true
	 */
	public boolean isActive() {
		// Both conditions must hold; for example, status DOWNLOADING with downloading false is not
		// active.
		return (this.status == AttachmentProgress.DOWNLOADING || this.status == AttachmentProgress.DOWNLOADING_PREPARING)
				&& this.downloading;
	}

	/**
	 * 返回附件同步器同步状态的完成状态
	 * 
	 * @return 如果下载已取消或处于空闲返回true否则返回false
	 */
	public boolean isFinished() {
		return this.status == AttachmentProgress.CANCEL_DOWNLOAD || this.status == AttachmentProgress.IDLE;
	}

	/**
	 * 返回附件同步器的准备状态
	 * 
	 * @return
	 */
	public boolean isReady() {
		return this.mode == AttachmentProgress.STATE_COMPLETED;
	}
}
