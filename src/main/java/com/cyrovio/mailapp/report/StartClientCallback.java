/*
 * Builds a client-start report from the network type, app version, channel id and device model. It
 * serializes the report to JSON and, when the result is valid, stores it as a record and wakes the
 * report worker.
 */
package com.cyrovio.mailapp.report;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.cn21.android.utils.GsonUtils;
import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.report.model.ReportInfo;
import com.cyrovio.mailapp.report.model.ReportMessage;
import com.cyrovio.mailapp.report.eventbean.ReportEventBean;

/**
 * 上报应用启动
 */
class StartClientCallback implements ReportCallback {

	final ReportManager manager;

	/**
	 * Device identifier passed in by reportStartClient: the subscriber id, or the device id when
	 * the subscriber id is empty.
	 */
	private final String token;

	StartClientCallback(ReportManager manager, String token) {
		this.manager = manager;
		this.token = token;
	}

	@Override
	public void execute() {
		ReportInfo reportInfo = new ReportInfo();

		NetworkInfo activeNetwork = NetworkReporter
				.getActiveNetworkInfo2(Mail189App.app);
		// With no active network the shared onWifi flag keeps its previous value, so type reflects
		// the last known network.
		if (null != activeNetwork) {
			Mail189App.onWifi = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
		}
		// 0 marks Wi-Fi and 1 any other network, matching the netType values used for flow beans.
		reportInfo.type = Mail189App.onWifi ? 0 : 1;
		reportInfo.account = NetworkReporter.getVersionName(Mail189App.app);
		reportInfo.host = token;
		reportInfo.token = Integer.toString(NetworkReporter.getChannelId());
		reportInfo.version = 1;
		reportInfo.description = NetworkReporter.getModel(Mail189App.app
				.getApplicationContext());

		String json = GsonUtils.toJson(reportInfo);

		if (!TextUtils.isEmpty(json) && reportInfo.isValid()) {
			// 生成上报记录
			ReportMessage message = new ReportMessage();
			message.type = ReportEventBean.TYPE_CLIENT;
			message.createTime = MailUtils.getCurrentTimeMillis();
			message.detail = json;
			message.tag = "start_client";

			manager.store.insertMessage(message);
			manager.wakeSignal.open();
		}
	}

}
