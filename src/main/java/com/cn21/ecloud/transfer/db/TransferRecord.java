/*
 * One row of the transfer table, as built by insertRecord or readRecord.
 */
package com.cn21.ecloud.transfer.db;

public final class TransferRecord {
	public long recordId;
	public String taskName;
	public int transferType;
	public int lastState;
	public long createTime;
	public String contextString;
}
