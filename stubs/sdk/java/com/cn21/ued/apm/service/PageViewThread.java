// Stand-in for the cn21 UED APM analytics SDK (com.cn21.ued.apm.service.PageViewThread): logs the
// page-view report the SDK would send (no network): the page, the page before it and the touches
// recorded on it, which are then cleared.
package com.cn21.ued.apm.service;

import android.content.Context;

import com.cn21.ued.apm.data.AgentState;
import com.cn21.ued.apm.util.LogUtil;

public class PageViewThread extends Thread {

	private final Context context;
	private final String page;
	private final String pageName;
	private final String previousPage;
	private final String previousPageName;

	public PageViewThread(Context context, String page, String pageName, String previousPage,
			String previousPageName) {
		this.context = context;
		this.page = page;
		this.pageName = pageName;
		this.previousPage = previousPage;
		this.previousPageName = previousPageName;
	}

	@Override
	public void run() {
		String touches = AgentState.touchPoints;
		AgentState.touchPoints = "";
		LogUtil.d("PageViewThread", "page view: app=" + context.getPackageName() + " visit="
				+ AgentState.visitId + " page=" + page + " (" + pageName + ") from=" + previousPage + " ("
				+ previousPageName + ") touches=" + touches);
	}
}
