/*
 * Task-level callback that reports progress and completion with the request Params and a success
 * flag; DownLoadImageAgent implements it to track its own queue.
 */
package com.cn21.newspushplug.listener;

import com.cn21.newspushplug.utils.NewsAppClient;

public interface ClientDownloadImageListener {
	/**
	 * 下载进度监听
	 */
    void onProgressChange(NewsAppClient.Params params, int progress);
   
    /**
     * 下载完成监听
     */
    void onDownloadFinish(NewsAppClient.Params params, boolean status);

}
