/*
 * Per-account notification choices. Every getter and setter for a stored field is synchronized on
 * the instance, so threads see consistent values. The vibration pattern is fixed and is not stored
 * per account.
 */
package com.melletix.k9;

/**
 * 一个帐户的新邮件提醒方式：铃声、振动和指示灯。
 */
public class NotificationSetting {
	/** 默认振动节奏：停 0 毫秒，振 300，停 200，振 300 */
	private static final long[] DEFAULT_VIBRATION = { 0, 300, 200, 300 };

	private boolean mRing;
	private String mRingtoneUri;
	private boolean mVibrate;
	private boolean mLed;
	/**
	 * Color value; it stays 0 until setLedColor is called.
	 */
	private int mLedColor;

	public synchronized boolean shouldRing() {
		return mRing;
	}

	public synchronized void setRing(boolean ring) {
		mRing = ring;
	}

	public synchronized String getRingtone() {
		return mRingtoneUri;
	}

	public synchronized void setRingtone(String ringtoneUri) {
		mRingtoneUri = ringtoneUri;
	}

	public synchronized boolean shouldVibrate() {
		return mVibrate;
	}

	public synchronized void setVibrate(boolean vibrate) {
		mVibrate = vibrate;
	}

	public long[] getVibration() {
		// Returns a copy so that a caller who edits the array cannot change the shared default.
		return DEFAULT_VIBRATION.clone();
	}

	public synchronized boolean isLed() {
		return mLed;
	}

	public synchronized void setLed(boolean led) {
		mLed = led;
	}

	public synchronized int getLedColor() {
		return mLedColor;
	}

	public synchronized void setLedColor(int color) {
		mLedColor = color;
	}
}
