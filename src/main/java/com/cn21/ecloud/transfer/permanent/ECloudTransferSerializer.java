/*
 * Binds one saved transfer row, by record ID, to a TransferTaskDao, so an upload task can write,
 * read back and delete its context string without touching the database.
 */
package com.cn21.ecloud.transfer.permanent;

import com.cn21.ecloud.transfer.permanent.dao.TransferTaskDao;

import java.io.IOException;

public final class ECloudTransferSerializer {
	private long				mRecID;
	private TransferTaskDao	mTransferTaskDao;
	
	public ECloudTransferSerializer(TransferTaskDao transferTaskDao, long recID) {
		mTransferTaskDao = transferTaskDao;
		mRecID = recID;
	}

	public void writeContext(String contextString) throws IOException {
		mTransferTaskDao.updateTransferContext(mRecID, contextString);
	}

	public String readContext() throws IOException {
		TransferRecord record = mTransferTaskDao.getTransfer(mRecID);
		// Returns null when no row has this ID; the restoring task constructor turns that into an
		// IOException.
		return ((record != null) ? record.mContextString : null);
	}

	public boolean destroy() {
		return mTransferTaskDao.removeTransfer(mRecID);
	}

}
