/*
 * Describes one active transfer as a row of the transfer table. The FIELD_ constants are the
 * column names used in TransferDatabase's create statement, and the FINDEX_ constants are each
 * column's position there. The public fields hold one row's values, and mContextString carries the
 * JSON that an upload task saves and restores.
 */
package com.cn21.ecloud.transfer.permanent;

public final class TransferRecord {
	public static final String FIELD_REC_ID = "recID"; 					// 传输记录ID
	public static final String FIELD_TASK_NAME = "taskName";			// 任务名称
	public static final String FIELD_TRANSFER_TYPE = "transferType"; 	// 传输记录类型
	public static final String FIELD_LAST_STATE = "lastState"; 			// 传输状态
	public static final String FIELD_CREATE_TIME = "createTime"; 		// 创建时间
	public static final String FIELD_CONTEXT_STRING = "contextString";  // 上下文字符串
	
	/**
	 * Positions follow the table definition, recID at 0 through contextString at 5.
	 */
	public static final int FINDEX_REC_ID = 0;
	public static final int FINDEX_TASK_NAME = 1;
	public static final int FINDEX_TRANSFER_TYPE = 2;
	public static final int FINDEX_LAST_STATE = 3;
	public static final int FINDEX_CREATE_TIME = 4;
	public static final int FINDEX_CONTEXT_STRING = 5;
	
	public long 	mRecID;
	public String 	mTaskName;
	public int 		mTransferType;
	public int 		mLastState;
	public long 	mCreatTime;
	public String 	mContextString;
	
}
