/*
 * Sends a local file's content for an upload that already exists on the server (as made by
 * createUploadFile), then commits it and returns the resulting File. It is cancellable through
 * CancellableApi.
 */
package com.cn21.ecloud.netapi;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.param.ParamStore;

import java.io.IOException;

/**
 * 上传已在服务器建立的上传文件的内容, 并提交.
 */
public interface Uploader extends CancellableApi<ParamStore> {
	public File upload(long uploadFileId, java.io.File file, String md5, UploadListener listener)
			throws ECloudResponseException, IOException;
}
