/*
 * Runs one resumable upload of a local file into a cloud folder, keeping its state in an
 * ECloudUploadTaskContext that an ECloudTransferSerializer saves as a JSON string. doTransfer runs
 * three steps in order: it hashes the file, creates the upload file on the server, then sends the
 * bytes. After each step it stores the result in the context and writes the context out, so a task
 * rebuilt from the saved string skips the steps already done. cancel() and doTransfer share the
 * two service fields under the task's own lock, which lets cancel abort a request that is in
 * flight. kill() marks the context destroyed and then deletes the saved record.
 */
package com.cn21.ecloud.transfer;

import com.cn21.android.transfer.TransferTask;
import com.cn21.android.transfer.TransferTaskContext;
import com.cn21.android.util.DLog;
import com.cn21.ecloud.analysis.bean.UploadUrlInfo;
import com.cn21.ecloud.netapi.ECloudServiceFactory;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.UploadService;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.session.SessionManager;
import com.cn21.ecloud.transfer.permanent.ECloudTransferSerializer;
import com.cn21.ecloud.utils.FileHasher;

import java.io.File;
import java.io.IOException;
import java.io.NotSerializableException;
import java.util.concurrent.CancellationException;

/**
 * Android 客户端上传任务
 * 
 */
public class ECloudUploadTask extends TransferTask {
	/**
	 * Holds the hash, upload ID and progress; values that belong together are read or written
	 * while holding its lock.
	 */
	private ECloudUploadTaskContext	mTaskContext;
	/**
	 * Set only while doTransfer runs and cleared in its finally block, so cancel() aborts a
	 * service only while a transfer is using it.
	 */
	private PlatformService			mPlatformService;
	private UploadService			mUploadService;
	private ECloudTransferSerializer	mSerializer;
	
	/**
	 * The ID depends only on the folder and the target name: parent 42 with name "a.txt" gives
	 * "ul_42_a.txt", so two tasks with the same folder and name share an ID.
	 */
	private static String generateToken(long parentID, String fileName) {
		return "ul_" + parentID + "_" + fileName;
	}
	
	/***
	 * 构造（重建）上传任务
	 * @param transferContext 任务上下文
	 * @param serializer 上下文序列化器，用于保存任务的上下文以便恢复上传任务
	 */
	public ECloudUploadTask(ECloudUploadTaskContext transferContext, ECloudTransferSerializer serializer) {
		mTaskContext = transferContext;
		mTaskID = generateToken(mTaskContext.getParentID(), mTaskContext.getNewFileName());
		mSerializer = serializer;
	}
	
	/***
	 * 恢复上传任务
	 * @param serializer 上下文序列化器，用于还原上传任务的上下文以便恢复上传任务
	 * @throws IOException 上下文序列化器或者上下文本身出错时，抛出异常
	 */
	public ECloudUploadTask(ECloudTransferSerializer serializer) throws IOException {
		mSerializer = serializer;
		if (mSerializer == null) {
			throw new NotSerializableException("No serializer for this context!");
		}
		
		// 从序列化器中读出任务上下文
		String serializedContext = mSerializer.readContext();
		if (serializedContext == null) {
			throw new IOException("No task context found");
		}
		
		// 利用上下文字符串重建上下文
		mTaskContext = new ECloudUploadTaskContext(serializedContext);
		// Built from the restored parent and name, so it matches the ID the other constructor gave
		// the same upload.
		mTaskID = generateToken(mTaskContext.getParentID(), mTaskContext.getNewFileName());
	}

	/**
	 * Fails with an invalid-session error when there is no session. Cancellation is checked before
	 * each step and again under the context lock before each result is stored, so a cancelled task
	 * stores nothing more.
	 */
	@Override
	protected void doTransfer() throws CancellationException, ECloudResponseException, IOException {
		// 获取当前Session
		Session curSession = SessionManager.getInstance().getSession();
		if (curSession == null) {
			// 未登录
			throw new ECloudResponseException(ECloudResponseException.InvalidSessionKey, "Session not available!");
		}
		
		try {
			// 创建服务对象
			synchronized (this) {
				// The services are created under the same lock cancel() takes. Either cancel sees
				// them and aborts them, or cancel runs first and this check stops the transfer.
				if (isCancelled()) {
					throw new CancellationException();
				}
				
				mPlatformService = ECloudServiceFactory.get().createPlatformService(curSession);
				mUploadService = ECloudServiceFactory.get().createUploadService(curSession);
			}
			
			// 获取上传任务上下文
			File ulFile = null;
			String fileMD5Hash = null;
			Long uploadID = null;
			long parentID = 0;
			String newFileName = null;
			
			synchronized (mTaskContext) {
				// The fields are copied out in one locked block so they form one consistent
				// snapshot; a destroyed context counts as cancelled.
				if (isCancelled() || mTaskContext.isDestroy()) {
					mbCancelled = true;
					throw new CancellationException();
				}
				
				ulFile = new File(mTaskContext.getLocalFilePath());
				fileMD5Hash = mTaskContext.getFileMD5Hash();
				uploadID = mTaskContext.getUploadID();
				parentID = mTaskContext.getParentID();
				newFileName = mTaskContext.getNewFileName();
			}
			
			// 计算上传文件HASH
			if ((fileMD5Hash == null) || (fileMD5Hash.length() == 0)) {
				// An empty hash is treated like a missing one, because a context restored without
				// a hash reads it back as an empty string.
				DLog.d(getClass().getSimpleName(), "计算上传文件 " + newFileName + " HASH值");
				FileHasher crtMD5 = new FileHasher();
				fileMD5Hash = crtMD5.hash(ulFile);
				DLog.d(getClass().getSimpleName(), "上传文件 " + newFileName + " HASH值:" + fileMD5Hash);
				
				synchronized (mTaskContext) {
					if (isCancelled()) {
						mbCancelled = true;
						throw new CancellationException();
					}
					
					mTaskContext.setFileMD5Hash(fileMD5Hash);
				}
				// Saved right away so that a restarted task does not hash the file again.
				mSerializer.writeContext(mTaskContext.buildContextString());
			}
			
			// 创建上传文件
			if (isCancelled()) {
				throw new CancellationException();
			}
			
			// With no upload ID the server file is created first; a restored context that already
			// has one resumes against the same server file.
			if (uploadID == null) {
				DLog.d(getClass().getSimpleName(), "在服务器创建上传临时文件");
				UploadUrlInfo upFile = mPlatformService.createUploadFile(parentID, null, newFileName, ulFile.length(), fileMD5Hash,
						ulFile.lastModified(), ulFile.getAbsolutePath());
				uploadID = upFile._uploadFileId;
				
				synchronized (mTaskContext) {
					if (isCancelled()) {
						mbCancelled = true;
						throw new CancellationException();
					}
					
					mTaskContext.setUploadID(uploadID);
				}
				// The new upload ID is saved before any bytes are sent, so an interruption during
				// the upload keeps it.
				mSerializer.writeContext(mTaskContext.buildContextString());
			}
			
			// 开始上传
			if (isCancelled()) {
				throw new CancellationException();
			}
			mUploadService.upload(uploadID, ulFile, fileMD5Hash, new UploadService.UploadObserver() {
				// Progress is written out at most once per 102400 bytes. Starting from 0, reports
				// of 50000, 110000, 200000 and 212400 bytes save only at 110000 and 212400.
				private static final long BYTES_TRANSFER_TO_SAVE = 1024 * 100;
				private long mLastBytesSave = 0;
				
				@Override
				public void onPreparing(UploadService service) {
					
				}

				@Override
				public void onProgress(UploadService service, long bytesTransfered, long transferSpeed) {
					mTaskContext.setBytesCompleted(bytesTransfered);
					
					if (bytesTransfered - mLastBytesSave >= BYTES_TRANSFER_TO_SAVE) { // 大于100KB才保存一次
						mLastBytesSave = bytesTransfered;
						
						try {
							// A failed save is only logged so that the upload keeps going; the
							// saved progress then lags behind the real progress.
							mSerializer.writeContext(mTaskContext.buildContextString());
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onCommitFile(UploadService service) {
					
				}
			});
			
			DLog.d(getClass().getSimpleName(), "上传文件已成功提交");
		} finally {
			synchronized (this) {
				// Released under the same lock as cancel() and set to null, so cancel() cannot
				// abort a service that has already gone back to the factory.
				if (mPlatformService != null) {
					ECloudServiceFactory.get().releasePlatformService(mPlatformService);
					mPlatformService = null;
				}
				
				if (mUploadService != null) {
					ECloudServiceFactory.get().releaseUploadService(mUploadService);
					mUploadService = null;
				}
			}
		}
		
	}

	/**
	 * The cancel flag is set and the abort made under the task lock, so doTransfer cannot create
	 * or release a service while this runs.
	 */
	@Override
	public void cancel() {
		synchronized (this) {
			super.cancel();
			
			if (mPlatformService != null) {
				mPlatformService.abortService();
			}
			
			if (mUploadService != null) {
				mUploadService.abortService();
			}
		}
	}
	
	@Override
	public String getName() {
		return mTaskContext.getTaskName();
	}
	
	public void setName(String taskName) {
		mTaskContext.setTaskName(taskName);
	}
	
	@Override
	public void kill() {
		// Only the first call acts. Once the flag is set, doTransfer treats the task as cancelled
		// at its context check, and the serializer's destroy removes the stored row.
		if (!isKilled()) {
			super.kill();
			
			try {
				mTaskContext.destroy(); // 先销毁上下文使任务无法再保存或者恢复
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if (mSerializer != null) {
				mSerializer.destroy();
			}
		}
	}
	
	@Override
	public TransferTaskContext getTaskContext() {
		return mTaskContext;
	}

}
