/*
 * Hands out wake locks that log their tag when acquired and, on release, how long they were held.
 * One shared manager per process is built lazily on the first getPowerManager call. Each wrapper
 * adds synchronization around acquire and release.
 */
package com.melletix.k9.helper.power;

import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

/**
 * 给 PowerManager 的唤醒锁包一层，取得和释放时记下标签和持有时长，方便查谁一直占着锁。
 */
public class TracingPowerManager {

	private static final String LOG_TAG = "k9";

	private static TracingPowerManager instance;

	private final PowerManager powerManager;

	private TracingPowerManager(Context context) {
		// The application context is used so the singleton does not keep the caller's context
		// alive.
		powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
	}

	public static synchronized TracingPowerManager getPowerManager(Context context) {
		if (instance == null) {
			instance = new TracingPowerManager(context);
		}
		return instance;
	}

	public TracingWakeLock newWakeLock(int flags, String tag) {
		return new TracingWakeLock(powerManager.newWakeLock(flags, tag), tag);
	}

	public static class TracingWakeLock {

		private final PowerManager.WakeLock wakeLock;
		private final String tag;
		/**
		 * Set on every acquire; release measures the time since the most recent acquire.
		 */
		private long acquiredAt;

		TracingWakeLock(PowerManager.WakeLock wakeLock, String tag) {
			this.wakeLock = wakeLock;
			this.tag = tag;
		}

		public void setReferenceCounted(boolean counted) {
			wakeLock.setReferenceCounted(counted);
		}

		/**
		 * 最多持有 timeout 毫秒，到时系统自动释放。
		 */
		public synchronized void acquire(long timeout) {
			wakeLock.acquire(timeout);
			acquiredAt = SystemClock.elapsedRealtime();
			Log.d(LOG_TAG, "wake lock " + tag + " acquired for at most " + timeout + " ms");
		}

		public synchronized void release() {
			// After the timeout the system has already released the lock, and releasing an unheld
			// lock throws, so the call is skipped in that case.
			if (wakeLock.isHeld()) {
				wakeLock.release();
			}
			// The release is logged even when the lock was no longer held, so the time shown can
			// run past the timeout.
			Log.d(LOG_TAG, "wake lock " + tag + " released after " + (SystemClock.elapsedRealtime() - acquiredAt) + " ms");
		}
	}
}
