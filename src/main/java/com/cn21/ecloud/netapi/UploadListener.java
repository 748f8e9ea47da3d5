/*
 * Upload callbacks. Only onUploadComplete has a default empty body, so implementers must provide
 * the other two.
 */
package com.cn21.ecloud.netapi;

/**
 * 上传进度监听.
 */
public interface UploadListener {
	public void onStart(Uploader uploader);

	/** bytesWritten 是已送出的文件位置 */
	public void onProgress(Uploader uploader, long bytesWritten, long contentLength);

	/** 内容已送完, 接着提交; 不关心的监听者可不实现 */
	public default void onUploadComplete(Uploader uploader) {
	}
}
