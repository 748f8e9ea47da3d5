/*
 * Thread body for the report worker; it only enters the manager's endless report loop.
 */
package com.cyrovio.mailapp.report;

class ReportRunnable implements Runnable {
	final ReportManager manager;

	ReportRunnable(ReportManager manager) {
		this.manager = manager;
	}

	public void run() {
		manager.runReportLoop();
	}
}
