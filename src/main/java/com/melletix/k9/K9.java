/*
 * Application subclass that publishes itself through the static app field and keeps global
 * settings in static fields. onCreate reads the settings from the SharedPreferences owned by
 * Preferences, using the current static values as defaults. save writes the same keys back into an
 * editor that the caller commits. isQuietTime turns the stored "HH:mm" strings into minutes of the
 * day to decide whether the current time falls inside the quiet window.
 */
package com.melletix.k9;

import java.util.Calendar;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

/**
 * 邮件库的 Application：保存应用实例，并持有全局设置（附件保存路径、字号、免打扰时段、锁屏隐私）。
 * 全局设置和帐户一起存放在 {@link Preferences#getPreferences()} 里。
 */
public class K9 extends Application {
	/** 应用实例，onCreate() 里赋值 */
	public static K9 app = null;

	/**
	 * This is evaluated when the class loads, before any saved path is read, so it is only the
	 * fallback for loadPrefs.
	 */
	private static String attachmentDefaultPath = Environment.getExternalStorageDirectory().toString();

	private static final FontSizes fontSizes = new FontSizes();

	/** 免打扰：开启后在 [开始, 结束) 时段内不响铃、不振动、不亮灯；时段可跨过午夜 */
	private static boolean quietTimeEnabled = false;
	private static String quietTimeStarts = "21:00";
	private static String quietTimeEnds = "7:00";

	/** 锁屏时通知里不显示发件人和主题 */
	private static boolean keyguardPrivacy = false;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// 清单里的接收器类在 onCreate 之前就可能被加载，它们的静态初始化要用到 app
		app = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		loadPrefs(Preferences.getPreferences(this).getPreferences());
	}

	private static void loadPrefs(SharedPreferences sprefs) {
		attachmentDefaultPath = sprefs.getString("attachmentdefaultpath", attachmentDefaultPath);
		fontSizes.load(sprefs);
		quietTimeEnabled = sprefs.getBoolean("quietTimeEnabled", quietTimeEnabled);
		quietTimeStarts = sprefs.getString("quietTimeStarts", quietTimeStarts);
		quietTimeEnds = sprefs.getString("quietTimeEnds", quietTimeEnds);
		keyguardPrivacy = sprefs.getBoolean("keyguardPrivacy", keyguardPrivacy);
	}

	/**
	 * 把全局设置写进 editor，由调用方 commit。
	 */
	public static void save(SharedPreferences.Editor editor) {
		editor.putString("attachmentdefaultpath", attachmentDefaultPath);
		fontSizes.save(editor);
		editor.putBoolean("quietTimeEnabled", quietTimeEnabled);
		editor.putString("quietTimeStarts", quietTimeStarts);
		editor.putString("quietTimeEnds", quietTimeEnds);
		editor.putBoolean("keyguardPrivacy", keyguardPrivacy);
	}

	public static String getAttachmentDefaultPath() {
		return attachmentDefaultPath;
	}

	public static void setAttachmentDefaultPath(String path) {
		attachmentDefaultPath = path;
	}

	public static FontSizes getFontSizes() {
		return fontSizes;
	}

	public static boolean keyguardPrivacy() {
		return keyguardPrivacy;
	}

	public static boolean isQuietTime() {
		if (!quietTimeEnabled) {
			return false;
		}
		Calendar now = Calendar.getInstance();
		int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		int start = toMinutes(quietTimeStarts);
		int end = toMinutes(quietTimeEnds);
		// An equal start and end means an empty window, so it is never quiet time.
		if (start == end) {
			return false;
		}
		if (start < end) {
			// Example: 13:00 to 14:00 gives 780 to 840. At 13:30 (810) it is quiet; at 14:00 (840)
			// it is not.
			return minutes >= start && minutes < end;
		}
		// 跨午夜，例如 21:00 到 7:00
		return minutes >= start || minutes < end;
	}

	/** "HH:mm" 换算成当天的分钟数 */
	private static int toMinutes(String time) {
		// Example: "7:00" gives 7*60+0 = 420. A string without a colon or with non-digits throws
		// here, and the exception reaches the caller of isQuietTime.
		String[] parts = time.split(":");
		return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
	}
}
