/*
 * Describes one finished transfer as a row of the completion table. The FIELD_ constants are the
 * column names used in TransferDatabase's create statement, the FINDEX_ constants give each
 * column's position in that statement, and the public fields hold one row's values.
 */
package com.cn21.ecloud.transfer.permanent;

/***
 * 传输完成记录
 */
public class CompletionRecord {
	public static final String FIELD_REC_ID = "recID"; 					// 完成记录ID
	public static final String FIELD_TASK_NAME = "taskName";			// 任务名称
	public static final String FIELD_TRANSFER_TYPE = "transferType"; 	// 传输记录类型
	public static final String FIELD_COMPLETE_TIME = "completeTime"; 	// 完成时间
	public static final String FIELD_LOCAL_FILE_PATH = "localFilePath"; // 本地文件路径
	public static final String FIELD_CONTEXT_STRING = "contextString";  // 上下文字符串
	public static final String FIELD_CONTENT_LENGTH = "contentLength";  // 内容长度
	
	/**
	 * These positions follow the column order of the completion table definition, recID at 0
	 * through contentLength at 6; adding or moving a column there means changing them too.
	 */
	public static final int FINDEX_REC_ID = 0;
	public static final int FINDEX_TASK_NAME = 1;
	public static final int FINDEX_TRANSFER_TYPE = 2;
	public static final int FINDEX_COMPLETE_TIME = 3;
	public static final int FINDEX_LOCAL_FILE_PATH = 4;
	public static final int FINDEX_CONTEXT_STRING = 5;
	public static final int FINDEX_CONTENT_LENGTH = 6;
	
	public long     mRecID;
	public String   mTaskName;
	public int      mTransferType;
	public long     mCompleteTime;
	public String   mLocalFilePath;
	public String   mContextString;
	public long     mContentLength;
	
}
