/*
 * Checks and saves an account's settings in one step. A true return means the settings were
 * invalid, so callers go on only when it is false. A signature of exactly 500 characters passes,
 * while 501 shows a toast and saves nothing. A null signature counts as valid.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.widget.Toast;

import com.melletix.k9.Account;
import com.melletix.k9.Preferences;

/**
 * 个人设置页面存帐户设置前的检查
 */
class MailSettingUtil {
	/** 签名最多的字数 */
	static final int MAX_SIGNATURE_LENGTH = 500;

	/**
	 * 签名超长时提示并返回 true（设置不存）；否则把帐户设置存下，返回 false。
	 */
	static boolean promptIfInvalid(Activity activity, Account account) {
		String signature = account.getSignature();
		if (signature != null && signature.length() > MAX_SIGNATURE_LENGTH) {
			Toast.makeText(activity, "签名不能超过" + MAX_SIGNATURE_LENGTH + "个字", Toast.LENGTH_SHORT).show();
			return true;
		}
		account.save(Preferences.getPreferences(activity));
		return false;
	}
}
