/*
 * Batches stored report events into one upload. startTimer arms a one-shot task on a shared daemon
 * Timer. When the task fires, report loads every pending event from the external report database,
 * sends them through ReportServiceAgent, and deletes them only if the send succeeds. The
 * mScheduled flag, guarded by the instance lock, keeps at most one task waiting at a time.
 */
package com.cn21.sdk.ecloud.netapi.report;

import com.cn21.android.util.DLog;
import com.cn21.sdk.ecloud.netapi.SdkContext;
import com.cn21.sdk.ecloud.netapi.impl.ReportServiceAgent;
import com.cn21.sdk.ecloud.netapi.report.bean.ActionReport;
import com.cn21.sdk.ecloud.netapi.report.db.impl.ReportDaoImpl;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时上报记下的事件: 每次 startTimer 在一分钟后上报一次 (已在等的不重复排), 上报成功才删掉事件.
 */
public final class ScheduledExternalReportManager {
	private static final long REPORT_DELAY = 60 * 1000;
	private static final String DB_NAME = "com_cn21_ecloud_report_external.db";
	private static ScheduledExternalReportManager sInstance;
	private Timer mTimer;
	private boolean mScheduled;

	public static synchronized ScheduledExternalReportManager getInstance() {
		if (sInstance == null) {
			sInstance = new ScheduledExternalReportManager();
		}
		return sInstance;
	}

	private ScheduledExternalReportManager() {
	}

	public synchronized void startTimer() {
		// Without a context no database can be opened, so nothing is armed. A later call can still
		// schedule once the context is set.
		if (mScheduled || SdkContext.mContext == null) {
			return;
		}
		if (mTimer == null) {
			// The Timer is created once and reused. Its daemon thread does not keep the process
			// alive.
			mTimer = new Timer("external_report_timer", true);
		}
		mScheduled = true;
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				report();
			}
		}, REPORT_DELAY);
	}

	void report() {
		synchronized (this) {
			// The flag is cleared before the upload, not after, so a startTimer call during a slow
			// upload can arm the next run.
			mScheduled = false;
		}
		ReportDaoImpl dao = new ReportDaoImpl(SdkContext.mContext, DB_NAME);
		try {
			ActionReport report = dao.loadReport();
			// An empty report is never sent. A failed send leaves every row in place for the next
			// run.
			if (!report.isEmpty() && new ReportServiceAgent().reportSdkAction(report)) {
				// Only rows up to report.lastId are removed, so events stored while the upload ran
				// survive until the next run.
				dao.deleteReport(report);
			}
		} catch (Exception e) {
			// 事件留在库里, 下次再报
			DLog.w(getClass().getSimpleName(), "report failed", e);
		} finally {
			// The connection is closed on every path, including when an exception was thrown.
			dao.close();
		}
	}
}
