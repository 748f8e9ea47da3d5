package com.cn21.newspushplug.utils;

/**下载进度设置监听器
 *
 */
public interface DownloadFileProgressListener {
	/**
	 * 更新下载进度
	 * @param percent
	 *            下载进度百分比
	 */
	public void onProgressChange(int percent);

}
