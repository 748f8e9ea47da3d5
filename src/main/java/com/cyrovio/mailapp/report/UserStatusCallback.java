package com.cyrovio.mailapp.report;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.report.model.ReportMessage;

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
		message.type = 102;
		message.createTime = MailUtils.getCurrentTimeMillis();
		message.detail = payload;
		message.tag = "user_status";
		message.producer = email;
		
		// The time is recorded only after a successful insert. If the insert fails, isReportDue
		// has left the account with no entry, so the next call is due again.
		if (manager.store.insertMessage(message)) {
			final Long currentTime = new Date().getTime();
			synchronized (manager.lastReportTimes) {
				manager.lastReportTimes.remove(email);
				manager.lastReportTimes.put(email, currentTime);
			}
		}

		// 通知上报服务，有未完成的上报事务。
		manager.wakeSignal.open();
	}

}
