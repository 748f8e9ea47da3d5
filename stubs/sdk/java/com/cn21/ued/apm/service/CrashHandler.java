// Stand-in for the cn21 UED APM analytics SDK (com.cn21.ued.apm.service.CrashHandler): catches
// uncaught exceptions and logs the crash report the SDK would send (no network), then passes the
// crash on to the handler that was in place before.
package com.cn21.ued.apm.service;

import android.content.Context;

import com.cn21.ued.apm.data.AgentState;
import com.cn21.ued.apm.util.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler INSTANCE = new CrashHandler();

	private Thread.UncaughtExceptionHandler previousHandler;
	private String packageName;

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		packageName = context.getPackageName();
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current != this) {
			previousHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		LogUtil.d("CrashHandler", "crash report: app=" + packageName + " visit=" + AgentState.visitId
				+ " page=" + AgentState.currentPage + " thread=" + thread.getName() + "\n" + trace);
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}
}
