/*
 * Runs folder and file operations, each by building one request object and passing it with the
 * stored session to BaseApi.execute(). All calls therefore share one client and run one at a time
 * per instance; a concurrent call gets IllegalStateException. Calls fail with
 * CancellationException after cancel(), and a plain IOException rebuilds the client before it is
 * rethrown.
 */
package com.cn21.ecloud.netapi.impl;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.UploadUrlInfo;
import com.cn21.ecloud.netapi.DownloadUrlProvider;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.param.ParamStore;
import com.cn21.ecloud.netapi.request.impl.ListFilesRequest;
import com.cn21.ecloud.netapi.request.impl.CreateFolderRequest;
import com.cn21.ecloud.netapi.request.impl.CreateUploadFileRequest;
import com.cn21.ecloud.netapi.request.impl.GetFileDownloadUrlRequest;
import com.cn21.ecloud.netapi.request.impl.RenameFolderRequest;
import com.cn21.ecloud.netapi.request.impl.DeleteFolderRequest;
import com.cn21.ecloud.netapi.request.impl.RenameFileRequest;
import com.cn21.ecloud.netapi.request.impl.DeleteFileRequest;

import java.io.IOException;

public final class DownloadUrlProviderImpl extends BaseApi<ParamStore> implements
		DownloadUrlProvider {
	private UserSession session;

	/**
	 * The timeouts go onto the client that BaseApi's constructor already built; reset() copies
	 * them to any rebuilt client.
	 */
	public DownloadUrlProviderImpl(UserSession session) {
		this.session = session;
		params = new ParamStore();
		// The same values as the downloader; UploadClient differs only in its receive timeout.
		params.setConnTimeout(15000);
		params.setSendTimeout(20000);
		params.setRecvTimeout(30000);
		applyParams(super.params);
	}

	@Override
	public FileList listFiles(long folderId, int recursive, int fileType, int iconOption,
			int mediaType, int mediaAttr) throws ECloudResponseException, IOException {
		return execute(new ListFilesRequest(folderId, recursive,
				fileType, iconOption, mediaType, mediaAttr), session);
	}

	@Override
	public Folder createFolder(long parentId, String folderName)
			throws ECloudResponseException, IOException {
		return execute(new CreateFolderRequest(parentId, folderName),
				session);
	}

	@Override
	public UploadUrlInfo createUploadFile(long parentFolderId, Long baseFileId,
			String fileName, long size, String md5, long lastWriteTime,
			String localPath) throws ECloudResponseException, IOException {
		return execute(
				new CreateUploadFileRequest(parentFolderId, baseFileId, fileName,
						size, md5, lastWriteTime, localPath), session);
	}

	@Override
	public String getFileDownloadUrl(long fileId) throws ECloudResponseException, IOException {
		return execute(new GetFileDownloadUrlRequest(fileId), session);
	}

	@Override
	public Folder renameFolder(long folderId, String newFolderName)
			throws ECloudResponseException, IOException {
		return execute(new RenameFolderRequest(folderId,
				newFolderName), session);
	}

	@Override
	public void deleteFolder(long folderId) throws ECloudResponseException, IOException {
		// The request's result is discarded; only failures reach the caller.
		execute(new DeleteFolderRequest(folderId), session);
	}

	@Override
	public File renameFile(long fileId, String newFileName)
			throws ECloudResponseException, IOException {
		return execute(new RenameFileRequest(fileId, newFileName),
				session);
	}

	public void setSession(UserSession session) {
		// reset() rebuilds only after a cancel, so a cancelled provider becomes usable again; the
		// new session applies from the next call on.
		reset();
		this.session = session;

	}

	@Override
	public void deleteFile(long fileId) throws ECloudResponseException, IOException {
		execute(new DeleteFileRequest(fileId), session);
	}

}
