/*
 * Static helpers around the app's shared preferences. The gesture pattern string is stored only as
 * its MD5 hex, and checks hash the candidate the same way and compare the strings. The failure
 * counter lives under its own key in the same preferences. md5Hash also names QR code image files
 * after their URL.
 */
package com.cyrovio.mailapp.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrovio.mailapp.StorageDirs;
import com.melletix.k9.Preferences;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 应用的小工具：手势密码（存 MD5）及其失败次数、字符串判空、MD5、二维码图片文件。
 */
public class AlixBaseHelper {

	private static final String KEY_GESTURE_PASSWORD = "gesturePassword";
	private static final String KEY_GESTURE_ATTEMPTS = "gestureAttempts";

	private static SharedPreferences prefs(Context context) {
		// Every key here goes into the same SharedPreferences object taken from the app's
		// Preferences.
		return Preferences.getPreferences(context).getPreferences();
	}

	/** 已设的手势密码（图案的 MD5），未设时为 null */
	public static String getPassWord(Context context) {
		return prefs(context).getString(KEY_GESTURE_PASSWORD, null);
	}

	public static void savePassWord(Context context, String pattern) {
		// commit writes synchronously, so the new hash is stored before the caller goes on, for
		// example to finish the activity.
		prefs(context).edit().putString(KEY_GESTURE_PASSWORD, md5Hash(pattern, "UTF-8")).commit();
	}

	/** 图案与已设的手势密码一致 */
	public static boolean checkPassWord(Context context, String pattern) {
		String pwd = getPassWord(context);
		// With no stored password, no pattern matches, not even an empty one.
		return pwd != null && pwd.equals(md5Hash(pattern, "UTF-8"));
	}

	public static void clearPassWord(Context context) {
		prefs(context).edit().remove(KEY_GESTURE_PASSWORD).commit();
	}

	public static int getGestureAttempts(Context context) {
		return prefs(context).getInt(KEY_GESTURE_ATTEMPTS, 0);
	}

	/** 记一次解锁失败，返回累计次数 */
	public static int addGestureAttempt(Context context) {
		// For example, a stored 2 becomes 3 and 3 is returned; with nothing stored, the first
		// failure returns 1.
		int attempts = getGestureAttempts(context) + 1;
		prefs(context).edit().putInt(KEY_GESTURE_ATTEMPTS, attempts).commit();
		return attempts;
	}

	public static void clearGestureAttempts(Context context) {
		// Removing the key makes getGestureAttempts fall back to 0.
		prefs(context).edit().remove(KEY_GESTURE_ATTEMPTS).commit();
	}

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** text 按 charset 编码后的 MD5，32 位小写十六进制 */
	public static String md5Hash(String text, String charset) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff maps the signed byte to 0..255, so negative bytes print as two hex
				// digits (−1 gives "ff"); 16 bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Both failures are rethrown unchecked, so callers have no checked exception to
			// handle.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** 某网址的二维码图片在缓存目录里的文件（以网址的 MD5 命名） */
	public static File getQrcodeFile(String url) {
		// The same URL always maps to the same file name, so a cached image can be found again.
		return new File(StorageDirs.getMiscDir(), md5Hash(url, "UTF-8") + ".png");
	}
}
