/*
 * Extends the generic transfer manager with persistence: each new download or upload context is
 * serialized into a DAO record before its task is queued. On init every stored record is rebuilt
 * into a task, and records that yield no task are deleted. The record type selects the task class,
 * 0 for download and 1 for upload. The handle* hooks forward the base scheduler's task events to
 * the registered observers, and each loop holds the observer set's lock. A completed task is
 * killed only after its observers have been notified.
 */
package com.cn21.ecloud.transfer;

import android.content.Context;

import com.cn21.android.transfer.TransferInfo;
import com.cn21.android.transfer.TransferManager;
import com.cn21.android.transfer.TransferTask;
import com.cn21.android.util.DLog;
import com.cn21.ecloud.transfer.permanent.ECloudTransferSerializer;
import com.cn21.ecloud.transfer.permanent.TransferRecord;
import com.cn21.ecloud.transfer.permanent.dao.TransferTaskDao;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

/**
 * 传输管理器，负责本地传输的调度，及传输任务的持久化存储
 */
public final class ECloudTransferManager extends TransferManager{

	/**
	 * 传输任务管理器负责侦听、通知传输成功和失败
	 */
	public static interface TransferObserver{
		// 传输已完成
		public abstract void onTransferCompleted(TransferManager vTransferMgr, TransferInfo vTransferInfo);
		// 传输已移除
		public abstract void onTransferRemoved(TransferManager vTransferMgr, TransferInfo vTransferInfo);
		// 传输已添加
		public abstract void onTransferAdded(TransferManager vTransferMgr, long vTransferId);
		// 传输任务已从数据库中加载
		public abstract void onTransferTasksLoaded(TransferManager vTransferMgr);
		// 传输开始执行
		public abstract void onStartScheduleRunning(TransferManager vTransferMgr, long vTransferId);
		// 传输停止执行
		public abstract void onEndScheduleRunning(TransferManager vTransferMgr, long vTransferId);
	}
	
	protected TransferTaskDao mTransferTaskDao;
	/**
	 * Being a set, registering the same observer twice has no effect; every access locks the set.
	 */
	protected HashSet<TransferObserver> mTransferObserverList = new HashSet<TransferObserver>(2);
	
	public ECloudTransferManager(TransferTaskDao mTransferTaskDao) {
		super();
		this.mTransferTaskDao = mTransferTaskDao;
	}

	public void init(Context vContext, int maxConcurrentThreads, String transferTmpDir) {
		super.init(vContext, maxConcurrentThreads);
		// The temp directory is set before load so restored download contexts that need a new temp
		// file create it in this directory.
		setTempTransferDir(transferTmpDir);
		load();
	}


	/*
	 * 从存储中加载任务，无效的任务记录会被删除
	 */
	private void load(){
		ArrayList<Long> mErrorIDList;
		TransferTaskDao.TransferIter iter = mTransferTaskDao.getAllTransfer();
		try{
			mErrorIDList = new ArrayList<Long>();
			while(iter.hasNext()){
				TransferRecord rec = iter.next();
				// Records that yield no task are collected and removed in one batch after the
				// loop, rather than while the iterator is still open.
				if(!addTransferFromRecord(rec)){
					mErrorIDList.add(rec.mRecID);
				}
			}
			if(mErrorIDList.isEmpty() == false){
				int nRemoved = mTransferTaskDao.removeTransferList(mErrorIDList);
				if(nRemoved > 0){
					DLog.d("", "删除"+nRemoved+"条无效传输任务记录");
				}
			}

			// Only observers registered before init get this event; any added later miss it.
			synchronized(mTransferObserverList){
				for(TransferObserver obs: mTransferObserverList){
					obs.onTransferTasksLoaded(this);
				}
			}
		}finally{
			// The iterator is closed even if rebuilding a task throws.
			iter.close();
		}
	}

	public void setTempTransferDir(String tmpDir){
		ECloudDownloadTaskContext.setTempTransferDir(tmpDir);
	}

	/**
	 * 添加一个下载任务到管理器中等待执行，下载任务会先保存到任务管理器中，执行完毕后再放到指定的位置 
	 * @param fileID 指定文件ID
	 * @param contentLength 文件长度
	 * @param fileMD5Hash 文件的MD5
	 * @param destFilePath 目标文件路径
	 * @return 返回传输任务ID
	 * @throws IOException 添加失败，存储异常
	 */
	public long addDownload(long fileID, long contentLength, String fileMD5Hash, String destFilePath) throws IOException{
		long taskId = -1;
		ECloudTransferSerializer serializer;
		TransferRecord rec;
		ECloudDownloadTaskContext taskContext;
		synchronized(mTransferList){
			// 创建任务上下文
			File destFile = new File(destFilePath);
			taskContext = new ECloudDownloadTaskContext(fileID, contentLength, fileMD5Hash, destFilePath);
			taskContext.setTaskName(destFile.getName());
			long time = new Date().getTime();
			taskContext.setCreateTime(time);
			// 上下文序列化到存储
			rec = mTransferTaskDao.addTransfer(destFile.getName(), 0, 0, taskContext.buildContextString());
			serializer = new ECloudTransferSerializer(mTransferTaskDao, rec.mRecID);
			ECloudDownloadTask downloadTask = new ECloudDownloadTask(taskContext, serializer);
			downloadTask.setName(destFile.getName());
			taskId = addTransfer(downloadTask);
			if(taskId <= 0){
				downloadTask.kill();
			}
			DLog.d("addDownload", "Download task:"+destFile.getName()+ " added. id="+taskId);
		}
		return taskId;
	}
	
	/**
	 * 添加一个上传任务到管理器中等待执行，上传任务会先保存到任务管理器中，执行完毕后再放到数据平台中 
	 * @param parentID 上传文件到云后的父目录ID
	 * @param filePath 上传的文件路径（手机上）
	 * @param fileAlia 文件上传到云后重命名的名称，可以为empty, 空表示与本地filePath所指的相同
	 * @return 返回传输任务ID
	 * @throws IOException 添加失败，存储异常
	 */
	public long addUpload(long parentID, String filePath, String fileAlia) throws IOException{
		long taskId = -1;
		ECloudTransferSerializer serializer;
		TransferRecord rec;
		ECloudUploadTaskContext taskContext;
		// A null or empty alias falls back to the local file name, e.g. /sdcard/DCIM/a.jpg uploads
		// as a.jpg.
		if(fileAlia == null || fileAlia.length() == 0){
			File file = new File(filePath);
			fileAlia = file.getName();
		}
		synchronized(mTransferList){
			File uploadFile = new File(filePath);
			taskContext = new ECloudUploadTaskContext(parentID, null, filePath, fileAlia);
			taskContext.setTaskName(fileAlia);
			long time = new Date().getTime();
			taskContext.setCreateTime(time);
			// The record stores the local file name, while the task name is the alias.
			rec = mTransferTaskDao.addTransfer(uploadFile.getName(), 1, 0, taskContext.buildContextString());	
			serializer = new ECloudTransferSerializer(mTransferTaskDao, rec.mRecID);
			ECloudUploadTask uploadTask = new ECloudUploadTask(taskContext, serializer);
			taskId = addTransfer(uploadTask);
			if(taskId <= 0){
				uploadTask.kill();
			}
			DLog.d("addUpload", "Upload task:"+uploadFile.getName()+ " added. id="+taskId);
		}
		return taskId;
	}


	/*从存储创建已有的任务
	 * 
	 */
	private boolean addTransferFromRecord(TransferRecord rec){
		boolean bValid = false;
		TransferTask task = null;
		// Type codes match those written by addDownload (0) and addUpload (1); any other type
		// yields no task, so load deletes the record.
		switch(rec.mTransferType){
		case 0:
			try{
				ECloudTransferSerializer serializer = new ECloudTransferSerializer(mTransferTaskDao, rec.mRecID);
				task = new ECloudDownloadTask(serializer);
			}catch(IOException ioe){
				DLog.w("addTransferFromRecord", "Failed to parse downlaod task context!", ioe);
			}
			break;
		case 1:
			try{
				ECloudTransferSerializer serializer = new ECloudTransferSerializer(mTransferTaskDao, rec.mRecID);
				task = new ECloudUploadTask(serializer);
			}catch(IOException ioe){
				DLog.w("addTransferFromRecord", "Failed to parse downlaod task context!", ioe);
			}
			break;
		default:
			break;
		}
		// A record counts as valid once a task is built, whatever ID addTransfer returns.
		if(task != null){
			bValid = true;
			long taskId = addTransfer(task);
			DLog.d("addTransferFromRecord", "Transfer Task:"+rec.mTaskName+ " id:"+taskId+" Added");
		}else{
			DLog.w("", "Transfer record "+rec.mRecID+ " invalid! context:"+ rec.mContextString);
		}
		return bValid;
	}
	

	public boolean addTransferObserver(TransferObserver transferObserver){
		synchronized(mTransferObserverList){
			return mTransferObserverList.add(transferObserver);
		}
	}
	
	public boolean removeTransferObserver(TransferObserver transferObserver){
		synchronized(mTransferObserverList){
			return mTransferObserverList.remove(transferObserver);
		}
	}

	@Override
	protected void handleTaskComplete(final TransferHandler taskHandler){
		// Base handling runs first, then observers receive a snapshot of the ID, state, name,
		// context and last exception. Only then is the task killed, so observers see the context
		// before its temp data is destroyed.
		super.handleTaskComplete(taskHandler);
		DLog.d("transferLoop", "Transfer task:"+taskHandler.mTaskName+ " completed");
		TransferInfo transferInfo = new TransferInfo(taskHandler.mTransferID, taskHandler.mInternalState, taskHandler.mTaskName, taskHandler.mTaskContext, taskHandler.mLastException);
		synchronized(mTransferObserverList){
			for(TransferObserver transferObserver:mTransferObserverList){
				transferObserver.onTransferCompleted(this, transferInfo);
			}
		}
		taskHandler.mTransferTask.kill();
	}
	
	@Override
	protected void handleStartTaskRunning(final TransferHandler handler){
		super.handleStartTaskRunning(handler);
		DLog.d("transferLoop", "Transfer task:"+handler.mTaskName+ " start now");
		synchronized(mTransferObserverList){
			for(TransferObserver observer: mTransferObserverList){
				observer.onStartScheduleRunning(this, handler.mTransferID);
			}
		}
	}
	
	@Override
	protected void handleEndOfTaskRunning(final TransferHandler handler){
		super.handleEndOfTaskRunning(handler);
		DLog.d("transferLoop", "Transfer task:"+handler.mTaskName+ " stopped");
		synchronized(mTransferObserverList){
			for(TransferObserver observer: mTransferObserverList){
				observer.onEndScheduleRunning(this, handler.mTransferID);
			}
		}
	}

	@Override
	protected void handleTaskAdded(TransferHandler taskHandler) {
		super.handleTaskAdded(taskHandler);
		synchronized(mTransferObserverList){
			for(TransferObserver transferObserver: mTransferObserverList){
				transferObserver.onTransferAdded(this, taskHandler.mTransferID);
			}
		}
	}

	@Override
	protected void handleTaskRemoved(TransferHandler taskHandler) {
		super.handleTaskRemoved(taskHandler);
		TransferInfo transferInfo = new TransferInfo(taskHandler.mTransferID, taskHandler.mInternalState, taskHandler.mTaskName, taskHandler.mTaskContext, taskHandler.mLastException);
		synchronized(mTransferObserverList){
			for(TransferObserver transferObserver: mTransferObserverList){
				transferObserver.onTransferRemoved(this, transferInfo);
			}
		}
	}

	@Override
	public void shutdown() {
		// The observer set is cleared after the base shutdown, so no observer stays registered
		// once this returns.
		super.shutdown();
		synchronized(mTransferObserverList){
			mTransferObserverList.clear();
		}
	}
	
	
}
