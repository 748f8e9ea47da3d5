/*
 * Keeps one cloud-drive transfer manager tied to one account at a time. setContext must run before
 * initForAccount, which uses the context to open the per-account database and start the transfer.
 * getTransfer returns null until initForAccount has run and again after close.
 */
package com.cyrovio.mailapp.service;

import android.content.Context;

import com.cn21.ecloud.transfer.db.TransferDbManager;
import com.cn21.ecloud.transfer.db.dao.TransferDao;
import com.cyrovio.mailapp.StorageDirs;

import java.io.File;

/**
 * Process-wide holder of one cloud-drive transfer manager for the current account.
 */
public final class TransferManager {

	private static TransferManager instance;
	
	public static TransferManager getInstance() {
		if (instance == null)
			instance = new TransferManager();

		return instance;
	}

	private Context context;
	private String accountName;
	private com.cn21.ecloud.transfer.TransferManager transfer;

	private TransferManager() {
	}

	public void setContext(Context context) {
		this.context = context;
	}
	
	public void initForAccount(String accountName) {
		// Rebuilds only when the account changes, releasing the previous transfer first; e.g.
		// account a then b gives database b_tx.db, and a repeat call for b does nothing.
		if (this.accountName == null || !this.accountName.equals(accountName)) {
			close();
			this.accountName = accountName;
			TransferDbManager dbManager = new TransferDbManager(this.accountName + "_tx.db");
			dbManager.init(context);
			TransferDao dao = new TransferDao(dbManager);
			transfer = new com.cn21.ecloud.transfer.TransferManager(dao);
			String txTempPath = StorageDirs.getEcloudDir() + File.separator +"txtemp";
			transfer.startWithContext(context, 1, txTempPath);
		}
	}

	public void close() {
		if (transfer != null)
			transfer.release();
		transfer = null;
		// Clearing the account means a later initForAccount, even for the same account, builds a
		// new transfer.
		this.accountName = null;
	}

	public String getAccountName() {
		return accountName;
	}

	public com.cn21.ecloud.transfer.TransferManager getTransfer() {
		return transfer;
	}
	
}
