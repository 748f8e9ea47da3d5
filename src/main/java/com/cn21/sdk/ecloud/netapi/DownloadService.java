package com.cn21.sdk.ecloud.netapi;

import com.cn21.ecloud.netapi.param.BasicServiceParams;

import java.io.OutputStream;

/** 
 * 实现文件的下载。
 * 支持用户空间的所有类型:微盘，家庭共享组空间，公共空间。
 *   
 * 
 */
public interface DownloadService extends ECloudService<BasicServiceParams>
{
	/**
     * 下载文件
     * @param fileId 文件id
     * @param sk 断点下载指示，当前已下载文件的大小
     * @param dn 断点下载指示，表示文件的总大小
     * @param os 下载的内容写入到这里
     * @param observer 用于回调跟踪下载进度，可以为null
     * @return 已下载文件的总大小，当等于dn时，表示文件下载完毕
     * @throws ECloudResponseException 下载文件或者写入本地文件失败 
     */
	long download(final long fileId, long sk, long dn,OutputStream os,DownloadObserver observer);
	
	/**
     * 下载文件<p>
     * <strong>注意：</strong>
     * 该方法已废弃。
     * @param fileId 文件id
     * @param sk 断点下载指示，当前已下载文件的大小
     * @param dn 断点下载指示，表示文件的总大小
     * @param os 下载的内容写入到这里
     * @param observer 用于回调跟踪下载进度，可以为null
     * @return 已下载文件的总大小，当等于dn时，表示文件下载完毕
     * @throws ECloudResponseException 下载文件或者写入本地文件失败 
     */
	@Deprecated
	long download(final String fileId, long sk, long dn, OutputStream os,DownloadObserver observer);
	
	/**用于跟踪下载进度*/
	public interface DownloadObserver {
		/** 服务器已应答, 开始接收数据 */
		public void onConnected(DownloadService sender);

		
		/**
		 * 下载数据时回调通知，尽量不要采用耗时的操作
		 * @param totalDownload 当前已经下载的数据总量
		 * @return 下载控制标志，决定停止或继续下载
		 */
		public int onBufferDownload(final long totalDownload);
	}
}
