/*
 * Singleton entry point that creates the auth client, the file-operation client, the downloader
 * and the uploader. Each is a new instance tied to the given UserSession, and each release
 * overload just calls cancel on the object passed in.
 */
package com.cn21.ecloud.netapi;

import com.cn21.ecloud.netapi.impl.AuthClient;
import com.cn21.ecloud.netapi.impl.DefaultFileDownloader;
import com.cn21.ecloud.netapi.impl.DownloadUrlProviderImpl;
import com.cn21.ecloud.netapi.impl.UploadClient;

/**
 * 创建各网络接口的入口. 每次创建新的实例, 用完交回 release 以关闭其连接.
 */
public final class NetApiFactory {
	private static final NetApiFactory sInstance = new NetApiFactory();

	public static NetApiFactory getInstance() {
		return sInstance;
	}

	private NetApiFactory() {
	}

	/**
	 * The login API takes no session, because it is the call that obtains the token.
	 */
	public AuthService getLoginApi() {
		return new AuthClient();
	}

	public DownloadUrlProvider createClient(UserSession session) {
		return new DownloadUrlProviderImpl(session);
	}

	public FileDownloader createDownloader(UserSession session) {
		return new DefaultFileDownloader(session);
	}

	public Uploader createUploader(UserSession session) {
		return new UploadClient(session);
	}

	public void release(DownloadUrlProvider client) {
		client.cancel();
	}

	public void release(FileDownloader downloader) {
		downloader.cancel();
	}

	public void release(Uploader uploader) {
		uploader.cancel();
	}
}
