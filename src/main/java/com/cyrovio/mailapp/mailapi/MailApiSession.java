/*
 * Starts a named background thread that fetches the account's access token through MailApi2, so
 * init returns at once and any failure is only logged as a warning.
 */
package com.cyrovio.mailapp.mailapi;

import android.util.Log;

/**
 * 邮箱开放接口的会话：提前在后台为帐户取得 accessToken（存入 AccessTokenCache），
 * 之后经接口发信等调用时不必再等待登录。
 */
public final class MailApiSession {

	private MailApiSession() {
	}

	public static void init(String email, String password) {
		final MailApi2 api = MailApi2.create(email, password);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					api.ensureAccessToken();
				} catch (Exception e) {
					Log.w("MailApiSession", "access token not fetched: " + e);
				}
			}
		}, "MailApiSession").start();
	}
}
