/*
 * Singleton factory. Each create call builds a new agent bound to the given session. Each release
 * call calls abortService on the service it is given.
 */
package com.cn21.ecloud.netapi;

import com.cn21.ecloud.netapi.impl.DownloadServiceAgent;
import com.cn21.ecloud.netapi.impl.PlatformServiceAgent;
import com.cn21.ecloud.netapi.impl.UploadServiceAgent;

/**
 * 为一个会话创建平台, 上传与下载服务; 用完的服务交回 release 中断并关闭.
 */
public final class ECloudServiceFactory {
	private static final ECloudServiceFactory sInstance = new ECloudServiceFactory();

	public static ECloudServiceFactory get() {
		return sInstance;
	}

	private ECloudServiceFactory() {
	}

	public PlatformService createPlatformService(Session session) {
		return new PlatformServiceAgent(session);
	}

	public UploadService createUploadService(Session session) {
		return new UploadServiceAgent(session);
	}

	public DownloadService createDownloadService(Session session) {
		return new DownloadServiceAgent(session);
	}

	public void releasePlatformService(PlatformService service) {
		// The service is not pooled or reused after release; callers should drop their reference
		// to it.
		service.abortService();
	}

	public void releaseUploadService(UploadService service) {
		service.abortService();
	}

	public void releaseDownloadService(DownloadService service) {
		service.abortService();
	}
}
