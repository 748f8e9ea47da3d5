/*
 * Downloads one cloud file into a temporary file, resuming from that file's current length, then
 * checks its size and MD5 against the task context and moves it to the destination path.
 * doTransfer creates the platform and download services under the task's lock, so cancel can abort
 * whichever of them exist, and it releases them in a finally block. Progress is written back into
 * the shared context and persisted through the serializer after every 100 KB of progress. kill
 * destroys the context, which deletes the temp file, and then destroys the serializer.
 */
package com.cn21.ecloud.transfer;

import com.cn21.android.transfer.TransferTask;
import com.cn21.android.transfer.TransferTaskContext;
import com.cn21.android.util.DLog;
import com.cn21.ecloud.netapi.DownloadService;
import com.cn21.ecloud.netapi.ECloudServiceFactory;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.session.SessionManager;
import com.cn21.ecloud.transfer.exception.FileChecksumFailedException;
import com.cn21.ecloud.transfer.permanent.ECloudTransferSerializer;
import com.cn21.ecloud.utils.FileHasher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

/**
 * 下载任务
 */
public final class ECloudDownloadTask extends TransferTask{
	private ECloudDownloadTaskContext mTaskContext; 	//任务上下文
	private ECloudTransferSerializer mSerializer; 		//任务序列化器
	private PlatformService mPlatformService;  	//平台数据接口
	private DownloadService mDownloadService;			//数据下载接口

	/**
	 * Builds the task ID as "d_" + file ID + "|" + destination path, so the same file and target
	 * always give the same ID; e.g. file 42 saved to /sdcard/a.txt gives "d_42|/sdcard/a.txt".
	 */
	private static String generateToken(long fileID, String destFilePath){
		return "d_"+fileID+"|"+destFilePath;
	}

	/**
	 * 用已有数据创建一个任务
	 * @param taskContext 任务的当前上下文
	 * @param serializer 任务序列化内部数据
	 */
	public ECloudDownloadTask(ECloudDownloadTaskContext taskContext, ECloudTransferSerializer serializer){
		mTaskID = generateToken(taskContext.getFileID(), taskContext.getDestFilePath());
		mTaskContext = taskContext;
		mSerializer = serializer;
	}

	/**
	 * 从存储中重建任务
	 * @param serializer 任务序列化器
	 * @throws IOException 无法重建上下文
	 */
	public ECloudDownloadTask(ECloudTransferSerializer serializer) throws IOException{
		// A null serializer or a missing stored context both throw IOException subtypes, which
		// lets the manager treat the record as invalid and drop it.
		mSerializer = serializer;
		if(mSerializer == null)
			throw new NotSerializableException("No serializer for this context!");
		String contextString = mSerializer.readContext();
		if(contextString == null)
			throw new IOException("No task context found");
		mTaskContext = new ECloudDownloadTaskContext(contextString);
		mTaskID = generateToken(mTaskContext.getFileID(), mTaskContext.getDestFilePath());
	}

	/*
	 * 在服务中执行取消一个文件的下载，一但取消（或者被暂停或删除）后无法继续
	 */
	@Override
	public void cancel(){
		// Holding the task lock keeps cancel from interleaving with doTransfer creating or
		// releasing the services, so it aborts exactly the services that exist at that moment.
		synchronized(this){
			super.cancel();
			if(mPlatformService != null){
				mPlatformService.abortService();
			}
			if(mDownloadService != null){
				mDownloadService.abortService();
			}
		}
	}

	/*
	 * 实际执行文件的下载
	 * @see com.cn21.android.transfer.TransferTask#doTransfer()
	 */
	@Override
	protected void doTransfer() throws CancellationException, ECloudResponseException, IOException {
		Session session = SessionManager.getInstance().getSession();
		// Without a session no request can be made, so this fails as an invalid session key rather
		// than as a cancellation.
		if(session == null)
			throw new ECloudResponseException(ECloudResponseException.InvalidSessionKey, "Session not available!");
		try{
			synchronized(this){
				// Checking the flag under the same lock that cancel takes means either cancel sees
				// the new services and aborts them, or this check sees the cancel and never
				// creates them.
				if(isCancelled()){
					throw new CancellationException();
				}
				mPlatformService = ECloudServiceFactory.get().createPlatformService(session);
				mDownloadService = ECloudServiceFactory.get().createDownloadService(session);
			}
			long fileID;
			long bytesCompleted;
			long contentLength;	
			String destFilePath;
			File tempFile;
			String fileMD5Hash;
			// All context fields are read under the context's lock so a concurrent setter cannot
			// leave a mix of old and new values; prepare creates the temp file on the first run.
			synchronized(mTaskContext){
				if(isCancelled() || mTaskContext.isDestroy()){
					mbCancelled = true;
					throw new CancellationException();
				}
				mTaskContext.prepare();
				fileID = mTaskContext.getFileID();
				bytesCompleted = mTaskContext.getBytesCompleted();
				contentLength = mTaskContext.getContentLength();
				destFilePath = mTaskContext.getDestFilePath();
				tempFile = new File(mTaskContext.getTempFilePath());
				fileMD5Hash = mTaskContext.getFileMD5Hash();
				//对齐文件下载完成数及临时文件长度
				bytesCompleted = tempFile.length();
				if(bytesCompleted != mTaskContext.getBytesCompleted()){
					DLog.w("Download", "Last downloaded size not match current file length! last="+mTaskContext.getBytesCompleted()+
							" current="+bytesCompleted);
				}
			}

			DLog.d(getClass().getSimpleName(), "获取文件"+fileID+"的下载地址");
			//1. 获取指定文件的下载地址
			String url = mPlatformService.getFileDownloadUrl(fileID);

			//2. 续传或从头开始传输
			long downloadOffset = bytesCompleted;
			boolean bAppend = true;	//是否续上次下载
			long downloadSize;		//期望下载的长度
			// E.g. contentLength 1000 with a 1200-byte temp file restarts at offset 0 and
			// truncates the file, requesting 1000 bytes; a 400-byte temp file is appended to and
			// requests the remaining 600.
			if(downloadOffset > contentLength){
				//本地缓存的文件已超过需要下载的长度，以下为出错处理，丢弃已下载的内容，重新开始下载
				downloadOffset = 0;
				bAppend = false;
			}
			downloadSize = contentLength - downloadOffset;
			OutputStream outStream;
			outStream = new FileOutputStream(tempFile, bAppend);
			try{
				//3. 执行下载
				mDownloadService.download(url, downloadOffset, downloadSize, outStream, new DownloadService.DownloadObserver() {
					// Tracks the completedBytes value at the last save; with
					// BYTES_TRANSFER_TO_SAVE at 102400, a report of 50 KB only updates memory,
					// while a report of 100 KB also writes the context to storage. A failed write
					// is printed and the download continues.
					private long mLastBytesSave = 0;
					private static final long BYTES_TRANSFER_TO_SAVE = 1024 * 100;
					@Override
					public void onProgress(DownloadService source, long completedBytes, long transferRate) {
						//更新当前上下文的下载进度
						DLog.d("Download", "completedBytes = " + completedBytes);
						mTaskContext.setBytesCompleted(completedBytes);
						//如果已超过一定字节且距离上次保存字节超过一定值，持久化当前任务上下文
						if(completedBytes - mLastBytesSave >= BYTES_TRANSFER_TO_SAVE){
							mLastBytesSave = completedBytes;
							try {
								mSerializer.writeContext(mTaskContext.buildContextString());
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					@Override
					public void onConnected(DownloadService source) {
					}
				});
				outStream.flush();
			}finally{
				if(outStream != null){
					outStream.close();
				}
			}
			//4. 检查下载文件长度及MD5 
			long downloadedSize = tempFile.length();
			if(contentLength != downloadedSize){
				throw new FileChecksumFailedException("Download file size not match!");
			}
			DLog.d(getClass().getSimpleName(), "准备计算文件HASH");
			FileHasher crtMD5 = new FileHasher(); 
            String hash = crtMD5.hash(tempFile);  
			// The case-insensitive comparison accepts a hex digest in either case. After a
			// mismatch the temp file is deleted, so the next run reads length 0 and starts from
			// offset 0.
			if(!hash.equalsIgnoreCase(fileMD5Hash)){
				//丢弃内容错误的临时文件，下次从头开始下载
				tempFile.delete();
				throw new FileChecksumFailedException("Download file hash not match!");
			}
			//5. 移动文件到指定路径
			DLog.d(getClass().getSimpleName(), "移动文件到最终完成文件路径");
			File destFile = new File(destFilePath);
			// An existing destination file is replaced, and the parent directories are created
			// first because renameTo does not create them.
			if(destFile.exists()){
				destFile.delete();
			}
			destFile.getParentFile().mkdirs();
			if(! tempFile.renameTo(destFile)){
				throw new IOException("Failed to move file to dest path!");
			}
		}finally{
			//释放服务
			synchronized(this){
				// Services are released and nulled under the task lock so a later cancel cannot
				// abort a service already returned to the factory.
				if(mPlatformService != null){
					ECloudServiceFactory.get().releasePlatformService(mPlatformService);
					mPlatformService = null;
				}
				if(mDownloadService != null){
					ECloudServiceFactory.get().releaseDownloadService(mDownloadService);
					mDownloadService = null;
				}
			}
		}
	}

	/*
	 * 返回当前的任务名称（文件名）
	 * @see com.cn21.android.transfer.TransferTask#getName()
	 */
	@Override
	public String getName() {
		return mTaskContext.getTaskName();
	}

	/*
	 * 设置当前任务的名称（文件名）
	 */
	public void setName(String name) {
		mTaskContext.setTaskName(name);
	}

	@Override
	public boolean prepare() throws IOException{
		return super.prepare();
	}
	
	/*
	 * 标识当前任务为已被服务系统删除，不再重新被调度执行，并销毁任务的临时数据
	 * @see com.cn21.android.transfer.TransferTask#kill()
	 */
	@Override
	public void kill(){
		// Cleanup runs only once. Destroying the context sets the flag that doTransfer checks, so
		// a killed task that is scheduled again ends with a CancellationException.
		if(!isKilled()){
			super.kill();
			try{
				mTaskContext.destroy();
			}catch(IOException ioe){
				ioe.printStackTrace();
			}
			if(mSerializer != null){
				mSerializer.destroy();
			}
		}
	}

	/*
	 * 返回当前任务的上下文对象
	 * @see com.cn21.android.transfer.TransferTask#getTaskContext()
	 */
	@Override
	public TransferTaskContext getTaskContext() {
		return mTaskContext;
	}

}
