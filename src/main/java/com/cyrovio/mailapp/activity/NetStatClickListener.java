/*
 * On click, records a stat event when statistics are enabled, then calls
 * activity.exitIfNoAccounts(true). The event is recorded before that call, so it is logged even if
 * the call ends the activity.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.BaseXmlParser;
import com.eshore.network.stat.NetStat;

class NetStatClickListener implements View.OnClickListener {
	final MainActivity activity;

	NetStatClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 埋点
		if (BaseXmlParser.isStatEnabled()) {
			NetStat.onEvent("0000020004", null, null);
		}
		activity.exitIfNoAccounts(true);
	}
}
