/*
 * Process-wide singleton that stores the shared app key and secret and hands out frontend and
 * platform service instances from two one-slot object pools. Each create method reuses a pooled
 * instance when acquire returns one and otherwise builds a new agent; a reused platform service is
 * rebound to the new session. Callers hand instances back through the matching release method, and
 * a later create call can then reuse them.
 */
package com.cyrovio.mailapp.cloud189sdk;

import com.cn21.android.util.DLog;
import com.cn21.android.util.pool.ObjectPool;
import com.cyrovio.mailapp.cloud189sdk.data.ECloudConfig;
import com.cn21.ecloud.netapi.Session;

public final class ECloudServiceFactory {
	private static final ECloudServiceFactory mInstance = new ECloudServiceFactory();

	private ObjectPool<FrontendService> mFrontendServicePool = new ObjectPool<FrontendService>(1);
	private ObjectPool<PlatformService> mPlatformServicePool = new ObjectPool<PlatformService>(1);

	public static final ECloudServiceFactory get() {
		return mInstance;
	}

	/**
	 * Needs to run before token requests, because AccessTokenRequest signs only when both values
	 * are non-null.
	 */
	public void init(String key, String secret) {
		ECloudConfig.msAppKey = key;
		ECloudConfig.msAppSecret = secret;
	}

	public final FrontendService createSessionService() {
		FrontendServiceAgent	service = (FrontendServiceAgent) mFrontendServicePool
				.acquire();
		if (service == null) {
			service = new FrontendServiceAgent();
			DLog.d(getClass().getSimpleName(), "Create new FrontendService:" + service.toString());
		} else {
			DLog.d(getClass().getSimpleName(), "Reuse FrontendService:" + service.toString());
		}
		return service;
	}

	public final void releaseSessionService(final FrontendService service) {
		DLog.d(getClass().getSimpleName(), "Release FrontendService:" + service.toString());
		mFrontendServicePool.release(service);
	}

	public final PlatformService createPlatformService(Session session) {
		PlatformServiceAgent service = (PlatformServiceAgent) mPlatformServicePool
				.acquire();
		if (service == null) {
			service = new PlatformServiceAgent(session);
			DLog.d(getClass().getSimpleName(), "Create new PlatformService:" + service.toString());
		} else {
			DLog.d(getClass().getSimpleName(), "Reuse PlatformService:" + service.toString());
			// The reused agent keeps its object but switches to the caller's session.
			service.resetSession(session);
		}
		return service;
	}

	public final void releasePlatformService(final PlatformService service) {
		DLog.d(getClass().getSimpleName(), "Release PlatformService:" + service.toString());
		mPlatformServicePool.release(service);
	}

}
