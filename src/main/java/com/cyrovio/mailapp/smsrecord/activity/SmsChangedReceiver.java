/*
 * Repeats the activity's search with the current search text and puts the new cursor into the
 * adapter. Outside select mode it then calls prepareChecks. It reads and writes the activity's
 * fields directly.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到 com.cyrovio.mailapp.sms_changed 后按当前搜索词重新查询列表。不调用 requery()，
 * 因为 SmsHistoryActivity.requery() 自己会发出这个广播。
 */
class SmsChangedReceiver extends BroadcastReceiver {

	final SearchableListActivity activity;

	SmsChangedReceiver(SearchableListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The cursor field is replaced before the adapter switches, so the activity and its
		// adapter end up holding the same cursor.
		activity.cursor = activity.search(activity.searchEdit.getText().toString());
		activity.adapter.changeCursor(activity.cursor);
		// 选择模式下保留已勾选的项
		if (!activity.selectMode) {
			activity.prepareChecks();
		}
	}
}
