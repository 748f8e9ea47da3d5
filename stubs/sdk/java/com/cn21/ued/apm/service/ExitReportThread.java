// Stand-in for the cn21 UED APM analytics SDK (com.cn21.ued.apm.service.ExitReportThread): logs
// the exit report the SDK would send (no network): the page the visit was left on.
package com.cn21.ued.apm.service;

import android.content.Context;

import com.cn21.ued.apm.data.AgentState;
import com.cn21.ued.apm.util.LogUtil;

public class ExitReportThread extends Thread {

	private final Context context;
	private final String page;
	private final String pageName;

	public ExitReportThread(Context context, String page, String pageName) {
		this.context = context;
		this.page = page;
		this.pageName = pageName;
	}

	@Override
	public void run() {
		LogUtil.d("ExitReportThread", "exit: app=" + context.getPackageName() + " visit="
				+ AgentState.visitId + " page=" + page + " (" + pageName + ") at " + AgentState.pauseTime);
	}
}
