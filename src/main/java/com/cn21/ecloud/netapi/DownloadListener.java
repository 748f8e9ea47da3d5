package com.cn21.ecloud.netapi;

/**
 * 下载进度监听.
 */
public interface DownloadListener {
	/** 服务器已应答, 开始接收内容 */
	public void onStart(FileDownloader downloader);

	/** bytesCompleted 是已写到的文件位置 */
	public void onProgress(FileDownloader downloader, long bytesCompleted, long bytesRequested);
}
