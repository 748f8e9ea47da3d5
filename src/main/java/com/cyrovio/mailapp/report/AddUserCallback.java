/*
 * Turns a prepared new-user JSON payload and its account into a report record, inserts it into the
 * manager's store, and then wakes the report worker so it can send the record.
 */
package com.cyrovio.mailapp.report;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.report.model.ReportMessage;
import com.cyrovio.mailapp.report.eventbean.ReportEventBean;

/**
 * 上报新增用户
 */
class AddUserCallback implements ReportCallback {

	final ReportManager manager;

	private final String payload;

	private final String email;

	AddUserCallback(ReportManager manager, String payloadToSet,
			String emailToSet) {
		this.manager = manager;
		payload = payloadToSet;
		email = emailToSet;
	}

	@Override
	public void execute() {
		ReportMessage message = new ReportMessage();
		message.type = ReportEventBean.TYPE_ADDUSER;
		message.createTime = MailUtils.getCurrentTimeMillis();
		// The payload is JSON that reportNewUser has already serialized and validated, and it is
		// stored unchanged.
		message.detail = payload;
		message.tag = "add_user";
		message.producer = email;
		
		manager.store.insertMessage(message);

		// 通知上报服务，有未完成的上报事务。
		manager.wakeSignal.open();
	}

}
