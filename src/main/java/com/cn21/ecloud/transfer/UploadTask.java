/*
 * Runs one upload as a BaseTransfer, built either from a new UploadContext or from the context
 * string stored behind a TransferHandle. doTransfer walks fixed steps: get the session, create an
 * API client and an uploader, hash the file if no MD5 is stored, create the server upload file if
 * no upload id is stored, then send the file. The context is saved through the handle right after
 * the hash is set and again after the upload id is set, so a task rebuilt from the database skips
 * the steps already done. cancel() cancels whichever clients exist, under the same lock that
 * guards their creation and release.
 */
package com.cn21.ecloud.transfer;

import com.cn21.android.transfer.BaseTransfer;
import com.cn21.android.transfer.TransferCounter;
import com.cn21.android.util.DebugLog;
import com.cn21.ecloud.session.SessionManager;
import com.cn21.ecloud.utils.FileHasher;
import com.cn21.ecloud.netapi.DownloadUrlProvider;
import com.cn21.ecloud.netapi.NetApiFactory;
import com.cn21.ecloud.netapi.Uploader;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.transfer.db.TransferHandle;

import java.io.File;
import java.io.IOException;
import java.io.NotSerializableException;
import java.util.concurrent.CancellationException;

public class UploadTask extends BaseTransfer {

	UploadContext context;
	TransferHandle transferHandle;

	private Uploader uploader;
	private DownloadUrlProvider apiClient;

	public UploadTask(UploadContext context, TransferHandle handle) {
		super();
		
		this.context = context;
		name = buildUploadKey(context.getParentId(), context.getFileName());
		this.transferHandle = handle;
	}
	
	public UploadTask(TransferHandle handle) throws IOException {
		super();
		
		// A null handle fails here, and a context string that will not parse surfaces as
		// InvalidObjectException from UploadContext.
		if (null == (transferHandle = handle))
			throw new NotSerializableException("No serializer for this context!");
		String ctxStr = transferHandle.getContextString();
		if (null == ctxStr) {
			throw new IOException("No task context found");
		}
		context = new UploadContext(ctxStr);
		name = buildUploadKey(context.getParentId(), context.getFileName());
	}

    @Override
    protected void doTransfer() throws ECloudResponseException, IOException {
        UserSession session = SessionManager.getInstance().getSession();
        if(null == session) {
            throw new ECloudResponseException(ECloudResponseException.InvalidSessionKey, "Session not available!");
        }

        //确认上传端
        try {
        	// cancel() holds this same lock, so it cannot run between the cancel check and the
        	// creation of the clients.
        	synchronized (this) {
        		if (isCancelRequested())
        			throw new CancellationException();
        		apiClient = NetApiFactory.getInstance().createClient(session);
				uploader = NetApiFactory.getInstance().createUploader(session);
			}
	        //获取上传的基本信息
			File localFile;
			String fileHash;
			Long uploadFileId;
			long parentFileId;
			String targetFileName;
			// Copies the fields under the context lock for a consistent snapshot;
			// context.isCancelled is set by checkNotRunning, and cancelRequested is set here so
			// both flags agree.
			synchronized (context) {
				if (isCancelRequested() || context.isCancelled()) {
					cancelRequested = true;
					throw new CancellationException();
				}
				localFile = new File(context.getLocalFilePath());
				fileHash = context.getFileMd5();
				uploadFileId = context.getUploadId();
				parentFileId = context.getParentId();
				targetFileName = context.getFileName();
			}
			
			//判断是否已经计算了HASH值,如果没有,计算之
			if(fileHash == null || fileHash.length() == 0 ) {
			    DebugLog.logDebug(this.getClass().getSimpleName(), "计算上传文件 " + targetFileName + " HASH值");
			    //计算文件HASH值
			    FileHasher fileHasher = new FileHasher();
			    fileHash = fileHasher.hash(localFile);
			    DebugLog.logDebug(this.getClass().getSimpleName(), "上传文件 " + targetFileName + " HASH值:"+fileHash);
			    // Cancel is checked again before storing, since it may arrive during the long
			    // hash.
			    synchronized (context) {
			    	if (isCancelRequested()) {
			    		cancelRequested = true;
			    		throw new CancellationException();
			    	}
			    	context.setFileMd5(fileHash);
				}
			    //更新FileHashValue到数据库
			    transferHandle.updateContext(context.toJson());
			}
			//检测cancel flag
			if (isCancelRequested())
				throw new CancellationException();
			//建立上传任务
			if(uploadFileId == null) {
			    DebugLog.logDebug(getClass().getSimpleName(), "在服务器创建上传临时文件");
			    //在服务器上创建上传任务
			    uploadFileId = apiClient.createUploadFile(parentFileId, null, targetFileName, localFile.length(),
										                        fileHash, localFile.lastModified(), localFile.getAbsolutePath())._uploadFileId;
			    synchronized (context) {
			    	if (isCancelRequested()) {
			    		cancelRequested = true;
			    		throw new CancellationException();
			    	}
			    	context.setUploadId(uploadFileId);
				}
			    transferHandle.updateContext(context.toJson());
			}
			if (isCancelRequested())
				throw new CancellationException();
			//开始上传工作
			uploader.upload(uploadFileId, localFile, fileHash, new UploadProgressListener(this));
			DebugLog.logDebug(getClass().getSimpleName(), "上传文件已成功提交");
        } finally {
        	// The clients are released and cleared under the same lock as cancel(), so cancel()
        	// never reaches a released client.
        	synchronized (this) {
				if (null != apiClient) {
					NetApiFactory.getInstance().release(apiClient);
					apiClient = null;
				}
				if (null != uploader) {
					NetApiFactory.getInstance().release(uploader);
					uploader = null;
				}
			}
        }
    }

    @Override
    public void cancel() {
    	synchronized (this) {
    		super.cancel();
	    	if(apiClient != null) {
	    		apiClient.cancel();
	    	}
	    	
	    	if(uploader != null) {
	    		uploader.cancel();
	    	}
		}
    }

	@Override
	public void checkNotRunning() {
		// Runs only for a task not yet killed; it also flags the context, so a running doTransfer
		// stops at its next check, and deletes the stored record.
		if (!isKilled()) {
			super.checkNotRunning();
			context.markCancelled();
			if (transferHandle != null) {
				transferHandle.delete();
			}
		}
	}

	@Override
	public String getDescription() {
		return context.getTaskName();
	}

	@Override
	public TransferCounter getCounter() {
		return context;
	}
	
	private static String buildUploadKey(long parentId, String fileName) {
		StringBuilder sb = new StringBuilder();
		
		// E.g. parent 42 and "a.txt" give the key "ul_42_a.txt".
		sb.append("ul_").append(parentId).append("_").append(fileName);
		
		return sb.toString();
	}

}
