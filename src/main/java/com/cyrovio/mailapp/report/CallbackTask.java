/*
 * Runs a report callback on a background thread of the async framework, so record inserts happen
 * off the caller's thread; a null callback does nothing.
 */
package com.cyrovio.mailapp.report;

import com.cn21.android.util.AsyncFramework;

class CallbackTask extends AsyncFramework<Void, Void, Void> {
	ReportCallback callback;

	final ReportManager manager;

	CallbackTask(ReportManager manager, ReportCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	protected Void doInBackground(Void... results) {
		if (null != callback) {
			callback.execute();
		}
		return null;
	}
}
