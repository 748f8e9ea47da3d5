/*
 * Stores a user-status record for an account, then wakes the report worker. It runs after
 * isReportDue has already reserved the account's slot. It keeps the manager's per-account
 * last-report time in step with whether the insert worked, holding the same lastReportTimes lock.
 */
package com.cyrovio.mailapp.report;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.report.model.ReportMessage;
import com.cyrovio.mailapp.report.eventbean.ReportEventBean;

import java.util.Date;

/**
 * 上报用户状态信息
 */
class UserStatusCallback implements ReportCallback {

	final ReportManager manager;

	private final String payload;

	private final String email;

	UserStatusCallback(ReportManager manager, String payloadToSet,
			String emailToSet) {
		this.manager = manager;
		payload = payloadToSet;
		email = emailToSet;
	}

	@Override
	public void execute() {
		ReportMessage message = new ReportMessage();
		message.type = ReportEventBean.TYPE_STATUS;
		message.createTime = MailUtils.getCurrentTimeMillis();
		message.detail = payload;
		message.tag = "user_status";
		message.producer = email;
		
		// A successful insert restarts the hour window; a failed one frees the account, so the
		// next call is due again.
		if (manager.store.insertMessage(message)) {
			// The time is taken again at insert time, so the hour window counts from storage
			// rather than from the due check.
			final Long currentTime = new Date().getTime();
			synchronized (manager.lastReportTimes) {
				manager.lastReportTimes.remove(email);
				manager.lastReportTimes.put(email, currentTime);
			}
		} else {
			synchronized (manager.lastReportTimes) {
				manager.lastReportTimes.remove(email);
			}
		}

		// 通知上报服务，有未完成的上报事务。
		manager.wakeSignal.open();
	}

}
