package com.cn21.android.k9ext.sync;

import com.cn21.android.util.DebugLog;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.internet.MimeUtility;

/**
 * 处理某个附件的进度
 * 
 */
public class AttachmentProgress {
	// 定义附件的下载模式
	public static final int STATE_COMPLETED = 3; 				 // 附件完整读取
	public static final int STATE_CANCELLED = 4; 				 // 取消读取

	// 定义附件的下载状态
	public static final int IDLE = 0; 						 	 // 空闲
	public static final int DOWNLOADING_PREPARING = 1; 		 	 // 正在准备下载
	public static final int DOWNLOADING = 2; 				 	 // 正在进行下载
	/**
	 * CANCEL_DOWNLOAD and STATE_COMPLETED are both 3; compare status only with the status
	 * constants and mode only with the mode constants.
	 */
	public static final int CANCEL_DOWNLOAD = 3; 			 	 // 下载取消

	// 处理进度相关
	private long totalBytes; 									 // 全部字节数
	private long fetchedBytes; 									 // 已经接收到的字节数
	private long lastUpdate; 									 // 最后一次状态更新的时间
	private boolean downloading; 								 // 此附件当前是否活动

	// 其他
	private String attachmentId;
	private String messageUid;
	private int status; 										 // 当前该附件内容获取状态
	private int mode; 											 // 当前该附件内容获取模式

	/**
	 * 该附件进度构造函数
	 * @param message 消息
	 * @param attachmentId 附件id
	 * @param bp 消息部分
	 */
	public AttachmentProgress(MessageSync message, String attachmentId, Part bp) {
		messageUid = message.getUid();
		this.attachmentId = attachmentId;
		this.status = IDLE;
		// A new attachment starts with status IDLE, mode STATE_CANCELLED and lastUpdate 0.
		this.mode = STATE_CANCELLED;
		try {
			String disposition = MimeUtility.unfoldAndDecode(bp.getDisposition());
			String size = MimeUtility.getHeaderParameter(disposition, "size");
			// A missing or non-numeric size leaves totalBytes at 0, and every later
			// addFetchedBytes then clamps to 0.
			this.totalBytes = Integer.parseInt(size);
		} catch (Exception oe) {
			oe.printStackTrace();
		}
	}

	/**
	 * 设置该附件的进度状态
	 * @param status 要设置的状态
	 * @return 返回设置后的状态
	 */
	public int setStatus(int status) {
		if (status != this.status) {
			this.status = status;
			// Only a real change stamps lastUpdate; setting the same status again leaves it
			// unchanged.
			lastUpdate = System.currentTimeMillis();
		}
		return this.status;
	}

	/**
	 * 添加已接收的字节进度
	 * @param fetched 字节数
	 * @return 返回添加后的已接收进度
	 */
	public long addFetchedBytes(long fetched) {
		this.fetchedBytes += fetched;
		// Clamped to the total: with a total of 1000, 900 fetched plus 200 gives 1000, not 1100.
		if (this.fetchedBytes > this.totalBytes) {
			DebugLog.logWarning("", "Fetched content is larger than total! " + "fetched:" + this.fetchedBytes + " total:"
					+ this.totalBytes);
			this.fetchedBytes = this.totalBytes;
		} else {
			DebugLog.logDebug("", "Fetched " + this.fetchedBytes + " bytes");
		}
		return this.fetchedBytes;
	}

	/**
	 * 设置附件是否活动进度
	 * @param downloading 是否下载的状态
	 */
	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	/**
	 * 设置附件下载模式
	 * @param mode 要设置的模式
	 * @return 返回设置好的模式
	 */
	public int setMode(int mode) {
		if (mode != this.mode) {
			// Unlike setStatus, a mode change does not touch lastUpdate.
			this.mode = mode;
		}
		return this.mode;
	}

	/**
	 * 获取附件的id
	 * @return 返回附件id
	 */
	public String getAttachmentId() {
		return this.attachmentId;
	}

	/**
	 * 设置附件的最后更新时间
	 * @param lastUpdate 要设置的最后更新时间
	 */
	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	/**
	 * 设置附件已接收的进度
	 * @param fetchedBytes 附件接收的字节数
	 */
	public void setFetchedBytes(long fetchedBytes) {
		this.fetchedBytes = fetchedBytes;
	}

	/**
	 * 判断下载状态
	 * @return 如果附件在下载中返回true否则返回false
	 */
	public boolean isDownloading() {
		return this.downloading;
	}

	/**
	 * 获取附件的下载模式
	 * @return 返回下载模式(STATE_CANCELLED/STATE_COMPLETED)
	 */
	public int getMode() {
		return this.mode;
	}

	/**
	 * 获取附件下载状态
	 * @return
	 */
	public int getStatus() {
		return this.status;
	}

	/**
	 * 最后的更新时间
	 * @return 返回最后一次更新的时刻
	 */
	public long getLastUpdate() {
		return this.lastUpdate;
	}

	/**
	 * 获取已接收数据的进度
	 * @return 返回已经接收了字节数
	 */
	public long getFetchedBytes() {
		return fetchedBytes;
	}

	/**
	 * 判断附件下载是否完成
	 * @return 如果下载完成就返回true
	 */
	public boolean isComplete() {
		// Also true when the size is unknown (0) and nothing has been fetched.
		return this.fetchedBytes == this.totalBytes;
	}

	/**
	 * 把添加转换为只读的信息表示形式。
	 * @return 返回附件的信息，该信息只能用来查看
	 */
	public AttachmentInfo toInfo() {
		// Every field is copied into a new object, so the result does not change as the download
		// goes on.
		AttachmentInfo ret = new AttachmentInfo();
		ret.totalBytes = this.totalBytes;
		ret.fetchedBytes = this.fetchedBytes;
		ret.mode = this.mode;
		ret.status = this.status;
		ret.lastUpdate = this.lastUpdate;
		ret.attachmentId = this.attachmentId;
		ret.messageUid = this.messageUid;
		ret.downloading = this.downloading;
		return ret;
	}

}
