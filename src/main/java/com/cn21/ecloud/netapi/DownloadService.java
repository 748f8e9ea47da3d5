/*
 * Declares a service that writes a byte range of a file URL, given by a begin offset and a length,
 * to an output stream. It reports connection and progress to an observer and returns a long.
 */
package com.cn21.ecloud.netapi;

import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.param.BasicServiceParams;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

public interface DownloadService extends ECloudService<BasicServiceParams>
{
	public long download(String fileUrl, long begin, long length, OutputStream out, DownloadObserver observer)throws ECloudResponseException, IOException,CancellationException;
	
	public interface DownloadObserver{
		public void onConnected(DownloadService sender);
		public void onProgress(DownloadService sender, long workDone, long workload);
	}
	
}
