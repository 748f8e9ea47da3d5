// Stand-in for the cn21 UED APM analytics SDK (com.cn21.ued.apm.service.VisitStartThread): starts
// a visit: gives it a new id in AgentState and logs the visit-start report the SDK would send
// (no network).
package com.cn21.ued.apm.service;

import android.content.Context;

import com.cn21.ued.apm.data.AgentState;
import com.cn21.ued.apm.util.LogUtil;

import java.util.UUID;

public class VisitStartThread extends Thread {

	private final Context context;
	private final String page;
	private final String pageName;

	public VisitStartThread(Context context, String page, String pageName) {
		this.context = context;
		this.page = page;
		this.pageName = pageName;
	}

	@Override
	public void run() {
		AgentState.visitId = UUID.randomUUID().toString();
		LogUtil.d("VisitStartThread", "visit start: app=" + context.getPackageName() + " visit="
				+ AgentState.visitId + " newSession=" + AgentState.newSession + " user=" + AgentState.userId
				+ " page=" + page + " (" + pageName + ") battery=" + AgentState.batteryLevel
				+ " at " + AgentState.resumeTime);
		AgentState.newSession = false;
	}
}
