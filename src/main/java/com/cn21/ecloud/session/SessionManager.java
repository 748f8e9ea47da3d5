/*
 * Holds the one logged-in user session in a process-wide singleton. The getter and setter
 * synchronise on the instance, so every thread sees the latest value.
 */
package com.cn21.ecloud.session;

import com.cn21.ecloud.netapi.UserSession;

/**
 * 保存当前登录的云盘会话, 供各任务取用.
 */
public final class SessionManager {
	private static final SessionManager sInstance = new SessionManager();
	private UserSession mSession;

	public static SessionManager getInstance() {
		return sInstance;
	}

	private SessionManager() {
	}

	/**
	 * 未登录时为 null.
	 */
	public synchronized UserSession getSession() {
		return mSession;
	}

	public synchronized void setSession(UserSession session) {
		mSession = session;
	}
}
