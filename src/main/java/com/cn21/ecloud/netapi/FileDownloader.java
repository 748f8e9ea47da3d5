package com.cn21.ecloud.netapi;

import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.param.ParamStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 按下载地址下载文件内容.
 */
public interface FileDownloader extends CancellableApi<ParamStore> {
	/**
	 * 从 startPosition 起下载 length 字节 (0 表示到文件尾) 写入 toStream, 返回写完后的文件位置.
	 */
	public long download(String fileUrl, long startPosition, long length, OutputStream toStream,
			DownloadListener listener) throws ECloudResponseException, IOException;
}
