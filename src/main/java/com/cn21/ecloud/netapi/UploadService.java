/*
 * Declares a service that sends a local file for an upload id together with its MD5 and returns a
 * File bean, reporting the preparation, commit and progress steps to an observer.
 */
package com.cn21.ecloud.netapi;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.param.BasicServiceParams;

import java.io.IOException;
import java.util.concurrent.CancellationException;

public interface UploadService extends ECloudService<BasicServiceParams>
{
	/**
	 * java.io.File is fully qualified because the imported File is the cloud bean type.
	 */
	public File upload(long uploadFileId, java.io.File localFile, String md5, UploadObserver observer) throws ECloudResponseException, IOException,CancellationException;
	
	public interface UploadObserver{
		//正在准备上传操作
		public void onPreparing(UploadService sender);
		//文件上传完毕,正在提交加工该文件
		public void onCommitFile(UploadService sender);
		//已经处理进度
		public void onProgress(UploadService sender, long workDone, long workload);
	}
	

}
