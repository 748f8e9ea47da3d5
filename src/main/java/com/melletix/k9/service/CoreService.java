/*
 * Base class for services started with a wake lock id. onStartCommand takes its own short lock,
 * releases the id carried in the intent, then delegates to startService. The service lock is
 * acquired before the carried one is released, so the device is never without a lock in between.
 * execute runs work on a new thread under a further lock and stops the start by id when done,
 * which lets startService return at once.
 */
package com.melletix.k9.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.melletix.k9.helper.power.TracingPowerManager;
import com.melletix.k9.helper.power.TracingPowerManager.TracingWakeLock;

/**
 * 后台服务的基类：接过启动它的广播的唤醒锁（意图里的 WAKE_LOCK_ID），自己拿一个唤醒锁处理 startService，
 * 再放掉广播的锁；execute 在另一个线程上带着唤醒锁执行任务，做完后停掉这次启动。
 */
public abstract class CoreService extends Service {
	public static final String WAKE_LOCK_ID = "com.melletix.k9.service.CoreReceiver.wakeLockId";

	/**
	 * Caps the lock covering onStartCommand itself at 30 seconds.
	 */
	private static final long START_WAKE_LOCK_TIMEOUT = 30000;

	/**
	 * 把唤醒锁编号放进启动服务的意图；没有编号而 createIfNotExists 时先取一个新的锁，让服务启动前不休眠。
	 */
	protected static void addWakeLockId(Context context, Intent intent, Integer wakeLockId, boolean createIfNotExists) {
		if (wakeLockId == null && createIfNotExists) {
			wakeLockId = CoreReceiver.getWakeLock(context);
		}
		if (wakeLockId != null) {
			// Stored as an int; onStartCommand reads it back with getIntExtra.
			intent.putExtra(WAKE_LOCK_ID, wakeLockId.intValue());
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		TracingWakeLock wakeLock = TracingPowerManager.getPowerManager(this).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				getClass().getSimpleName() + " onStartCommand");
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire(START_WAKE_LOCK_TIMEOUT);
		try {
			// The system may pass a null intent when restarting the service; there is nothing to
			// do except stop this start.
			if (intent == null) {
				stopSelf(startId);
				return START_NOT_STICKY;
			}
			if (intent.hasExtra(WAKE_LOCK_ID)) {
				// An id that was already released, or that came from an earlier process, finds
				// nothing in the map, so this is then a no-op.
				CoreReceiver.releaseWakeLock(this, intent.getIntExtra(WAKE_LOCK_ID, -1));
			}
			return startService(intent, startId);
		} finally {
			// Released in finally so that a throwing startService still drops the lock; work given
			// to execute holds its own lock.
			wakeLock.release();
		}
	}

	/**
	 * 处理一次启动，返回 onStartCommand 的结果 (START_NOT_STICKY 等)。
	 */
	public abstract int startService(Intent intent, int startId);

	/**
	 * 在新线程上执行 runnable，期间持有最多 wakeLockTime 毫秒的唤醒锁；做完后停掉编号为 startId 的这次启动
	 * （startId 为 null 时不停）。
	 */
	public void execute(Context context, final Runnable runnable, int wakeLockTime, final Integer startId) {
		final TracingWakeLock wakeLock = TracingPowerManager.getPowerManager(context).newWakeLock(
				PowerManager.PARTIAL_WAKE_LOCK, getClass().getSimpleName() + " execute");
		wakeLock.setReferenceCounted(false);
		// wakeLockTime is in milliseconds; the lock times out even if the runnable is still
		// running.
		wakeLock.acquire(wakeLockTime);
		new Thread(new Runnable() {
			public void run() {
				try {
					runnable.run();
				} finally {
					// Runs even when the runnable throws; stopSelf(startId) stops the service only
					// if startId is its latest start.
					wakeLock.release();
					if (startId != null) {
						stopSelf(startId);
					}
				}
			}
		}, getClass().getSimpleName()).start();
	}
}
