/*
 * Contract for folder and file operations on the cloud drive, including getting download URLs and
 * creating uploads. It inherits cancel from CancellableApi, so an operation in progress can be
 * interrupted.
 */
package com.cn21.ecloud.netapi;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.UploadUrlInfo;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.param.ParamStore;

import java.io.IOException;

/**
 * 云盘文件与文件夹操作, 及取下载地址与建立上传.
 */
public interface DownloadUrlProvider extends CancellableApi<ParamStore> {
	/**
	 * The int arguments are passed through as option codes; their meaning is set by the
	 * implementation and the server.
	 */
	public FileList listFiles(long folderId, int recursive, int fileType, int iconOption, int mediaType, int mediaAttr)
			throws ECloudResponseException, IOException;

	public Folder createFolder(long parentId, String folderName) throws ECloudResponseException, IOException;

	/**
	 * Creates the upload on the server whose content Uploader.upload later sends. baseFileId is
	 * boxed so it can be null.
	 */
	public UploadUrlInfo createUploadFile(long parentFolderId, Long baseFileId, String fileName, long size, String md5,
			long lastWriteTime, String localPath) throws ECloudResponseException, IOException;

	/**
	 * Returns the URL that FileDownloader.download takes as fileUrl.
	 */
	public String getFileDownloadUrl(long fileId) throws ECloudResponseException, IOException;

	public Folder renameFolder(long folderId, String newFolderName) throws ECloudResponseException, IOException;

	public void deleteFolder(long folderId) throws ECloudResponseException, IOException;

	public File renameFile(long fileId, String newFileName) throws ECloudResponseException, IOException;

	public void deleteFile(long fileId) throws ECloudResponseException, IOException;
}
