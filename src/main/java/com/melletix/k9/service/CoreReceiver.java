/*
 * Keeps a process-wide table of numbered partial wake locks, so a lock taken when a broadcast
 * arrives can outlive onReceive. The service it starts releases it later, finding the lock by an
 * id that travels in an intent extra. getWakeLock stores each lock in the static map and
 * releaseWakeLock removes it, so one id is released at most once.
 */
package com.melletix.k9.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.melletix.k9.helper.power.TracingPowerManager;
import com.melletix.k9.helper.power.TracingPowerManager.TracingWakeLock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 收到广播时先取一个唤醒锁（最多 60 秒），再交给 receive 处理。receive 可以把锁的编号交给它启动的服务
 * (CoreService.addWakeLockId)，服务启动后释放它；没交出去的锁在 receive 返回后释放。
 */
public abstract class CoreReceiver extends BroadcastReceiver {
	private static final long WAKE_LOCK_TIMEOUT = 60000;

	/**
	 * Ids count up from 0 and are not reused while the process lives.
	 */
	private static final AtomicInteger sNextWakeLockId = new AtomicInteger();
	private static final Map<Integer, TracingWakeLock> sWakeLocks = new ConcurrentHashMap<Integer, TracingWakeLock>();

	/** 取一个新的唤醒锁，返回它的编号 */
	static Integer getWakeLock(Context context) {
		TracingWakeLock wakeLock = TracingPowerManager.getPowerManager(context).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"CoreReceiver getWakeLock");
		// Not reference counted, so one release frees the lock however it was acquired.
		wakeLock.setReferenceCounted(false);
		// The timeout drops the lock after 60 seconds even if no one ever releases the id.
		wakeLock.acquire(WAKE_LOCK_TIMEOUT);
		Integer id = sNextWakeLockId.getAndIncrement();
		sWakeLocks.put(id, wakeLock);
		return id;
	}

	/** 释放编号为 wakeLockId 的唤醒锁（已释放时什么都不做） */
	static void releaseWakeLock(Context context, int wakeLockId) {
		// Removing before releasing makes a second call with the same id, or an unknown id, do
		// nothing.
		TracingWakeLock wakeLock = sWakeLocks.remove(wakeLockId);
		if (wakeLock != null) {
			wakeLock.release();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Integer wakeLockId = getWakeLock(context);
		try {
			// The return value replaces the id, and null means ownership has passed on. If receive
			// throws, wakeLockId still holds the original id and finally releases it.
			wakeLockId = receive(context, intent, wakeLockId);
		} finally {
			if (wakeLockId != null) {
				releaseWakeLock(context, wakeLockId);
			}
		}
	}

	/**
	 * 处理广播。返回仍要释放的唤醒锁编号；锁已交给服务时返回 null。
	 */
	public abstract Integer receive(Context context, Intent intent, Integer wakeLockId);
}
