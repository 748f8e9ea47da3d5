/*
 * Binds a TransferDao to one record id, so a task can read, replace or delete its saved context
 * string without handling ids; getContextString gives null once the record is gone.
 */
package com.cn21.ecloud.transfer.db;

import com.cn21.ecloud.transfer.db.dao.TransferDao;

public final class TransferHandle {

	private TransferDao dao;
	private long recordId;
	
	public TransferHandle(TransferDao dao, long recordId) {
		this.dao = dao;
		this.recordId = recordId;
	}
	
	public String getContextString() {
		TransferRecord record = dao.findRecord(recordId);
		return null != record ? record.contextString : null;
	}
	
	public void updateContext(String context) {
		dao.updateContextString(recordId, context);
	}
	
	public boolean delete() {
		return dao.deleteRecord(recordId);
	}
}
