// Stand-in for the cn21 UED APM analytics SDK (com.cn21.ued.apm.service.PageDurationThread): logs
// the page-duration report the SDK would send (no network): when the page was resumed and paused.
package com.cn21.ued.apm.service;

import android.content.Context;

import com.cn21.ued.apm.data.AgentState;
import com.cn21.ued.apm.util.LogUtil;

public class PageDurationThread extends Thread {

	private final Context context;
	private final String page;
	private final String pageName;

	public PageDurationThread(Context context, String page, String pageName) {
		this.context = context;
		this.page = page;
		this.pageName = pageName;
	}

	@Override
	public void run() {
		LogUtil.d("PageDurationThread", "page duration: app=" + context.getPackageName() + " visit="
				+ AgentState.visitId + " page=" + page + " (" + pageName + ") from " + AgentState.resumeTime
				+ " to " + AgentState.pauseTime);
	}
}
