/*
 * Deletes invalid rows from the report database in one pass through
 * ReportDbDaoImpl.deleteInvalidData, either run directly or queued on the app's idle executor by
 * schedule. The cancel flag is read once at the start of run, so cancelling only stops a run that
 * has not yet begun.
 */
package com.cyrovio.mailapp.report;

import com.cn21.android.util.CancellableRunnable;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.report.dao.impl.ReportDbDaoImpl;
import com.melletix.k9.K9;

public final class CleanupAction implements CancellableRunnable {

	public static final int CLEAN_DB_DATA_TIME = 7*24*60*60*1000;	//7 day
	public static final int DISCARD_MAX_RETRY_TIMES = 9;
	public static final String LASTERROR_FAILED = "-1";
	public static final int RECORD_KEEP_COUNT = 150;

	boolean mbCancelled;

	public void cancel() {
		mbCancelled = true;
	}

	public boolean isCancelled() {
		return mbCancelled;
	}

	public void run() {
		if (!isCancelled()) {
			ReportDbDaoImpl rddImpl = new ReportDbDaoImpl(Mail189App.app);
			rddImpl.deleteInvalidData();
		}
	}

	public void schedule() {
		((Mail189App) K9.app).getIdleExecutor().execute(this);
	}
}
