/*
 * Keeps one lazily created instance that owns a transfer manager for a single account at a time.
 * init must store the application context before attach, because attach opens the database and
 * starts the manager with it. attach for a new account shuts down any previous manager via
 * dettach, opens a per-account database, and starts a fresh manager that writes temporary data
 * under the cloud directory. dettach clears both the manager and the account.
 */
package com.cyrovio.mailapp.service;

import android.content.Context;

import com.cn21.ecloud.transfer.ECloudTransferManager;
import com.cn21.ecloud.transfer.permanent.TransferDatabase;
import com.cn21.ecloud.transfer.permanent.dao.TransferTaskDao;
import com.cyrovio.mailapp.StorageConfig;

import java.io.File;

public final class ECloudTransferService {
	private static ECloudTransferService mInstance;
	private Context mAppContext;
	private ECloudTransferManager mTransferMgr;
	private String mAccount;

	public static ECloudTransferService get() {
		if (mInstance == null)
			mInstance = new ECloudTransferService();
		return mInstance;
	}

	private ECloudTransferService() {

	}

	public void init(Context appContext) {
		this.mAppContext = appContext;
	}

	public void attach(String account) {
		// A first attach (no account yet) or a different account rebuilds everything; attaching
		// the same account again leaves the running manager untouched.
		if (mAccount == null || !mAccount.equals(account)) {
			dettach();
			this.mAccount = account;

			// Each account gets its own database file, e.g. account "abc" uses "abc_tx.db".
			TransferDatabase ecloudTransferDb = new TransferDatabase(this.mAccount + "_tx.db");
			ecloudTransferDb.open(mAppContext);

			mTransferMgr = new ECloudTransferManager(new TransferTaskDao(ecloudTransferDb));
			String transferTempCachePath = StorageConfig.getCloudDir()+ File.separator + "txtemp";
			mTransferMgr.init(mAppContext, 1, transferTempCachePath);
		}
	}

	public void dettach() {
		if (this.mTransferMgr != null)
			mTransferMgr.shutdown();

		this.mTransferMgr = null;
		this.mAccount = null;
	}

	public String getCurAccount() {
		return mAccount;
	}

	
	public ECloudTransferManager getTransferManager() {
		return mTransferMgr;
	}


}
