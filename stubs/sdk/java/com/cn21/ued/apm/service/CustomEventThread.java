// Stand-in for the cn21 UED APM analytics SDK (com.cn21.ued.apm.service.CustomEventThread): logs
// the custom-event report the SDK would send (no network): the event, its properties and times.
package com.cn21.ued.apm.service;

import android.content.Context;

import com.cn21.ued.apm.data.AgentState;
import com.cn21.ued.apm.util.LogUtil;

import java.util.Properties;

public class CustomEventThread extends Thread {

	private final Context context;
	private final String eventId;
	private final Properties props;
	private final String beginTime;
	private final String endTime;

	public CustomEventThread(Context context, String eventId, Properties props, String beginTime,
			String endTime) {
		this.context = context;
		this.eventId = eventId;
		this.props = props;
		this.beginTime = beginTime;
		this.endTime = endTime;
	}

	@Override
	public void run() {
		LogUtil.d("CustomEventThread", "event: app=" + context.getPackageName() + " visit="
				+ AgentState.visitId + " event=" + eventId + " props=" + props + " from " + beginTime
				+ " to " + endTime);
	}
}
