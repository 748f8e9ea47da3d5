/*
 * Queues downloads for the fragment's selected files on a background thread, then opens the
 * transfer manager screen. doInBackground walks fragment.items in order and skips folders and
 * unselected rows. For each remaining file it uses the local copy, transState and taskId to decide
 * whether a new download is needed, writes any new task id back into the item and starts it at
 * once. isInsideDir keeps every target path inside downloadDir. The result is 1 when no file
 * needed a new task and 0 otherwise, and the last IOException is kept in error for onPostExecute.
 */
package com.cyrovio.mailapp.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.cn21.android.transfer.TaskResult;
import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.MailUtils;
import com.cn21.ecloud.analysis.bean.File;
import com.cyrovio.mailapp.activity.CloudTransManageActivity;

import java.io.IOException;
import java.util.concurrent.CancellationException;

class AddDownloadTasksTask extends RegisteredTask<Void, Void, Integer>{

	final ECloudAttachmentManageFragment fragment;
	Exception error;
	
	public AddDownloadTasksTask(ECloudAttachmentManageFragment fragment, TaskRegistry registry) {
		super(registry);
		this.fragment = fragment;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		boolean noTaskAdded = true;
		int count = fragment.items.size();
		for(int i = 0; i < count; i++) {
			try {
				// Checked before each row, so a cancel stops the loop at the next item and returns
				// 0; tasks already added stay queued and started.
				synchronized (this) {
					if(isCancelled()) {
						throw new CancellationException();
					}
				}
			}
			catch(Exception e) {
				return 0;
			}
			
			AttachmentItem item = fragment.items.get(i);
			if(!item.isFolder && item.selected) {
				File file = (File)item.item;
				
				// 本地是否尚未有该文件
				boolean missingLocally = false;
				java.io.File temp = new java.io.File(fragment.downloadDir + file._name);
				if(!temp.exists())				// 文件不存在
					missingLocally = true;
				
				// A task whose local file is missing and whose status in the transfer manager is 4
				// is removed and the item reset to -1, which makes firstTime true below so the
				// file is queued again.
				if(missingLocally && (item.taskId > 0 || item.transState == 2)) {
					TaskResult taskResult = fragment.transferManager.getTask(item.taskId);
					if(taskResult != null && taskResult.status == 4) {
						fragment.transferManager.removeTask(item.taskId);
						item.transState = -1;
					}
				}
				
				boolean firstTime = missingLocally & (item.transState == -1);
				
				if(item.transState == 0 || firstTime) {
					// 没有下载过该文件
					long taskId = 0;
					try {
						String name = file._name;
						// TextUtils.isEmpty also treats null as empty, so a null name becomes ""
						// instead of the text "null" in the path.
						name = TextUtils.isEmpty(name) ? "" : name;
						
						String localPath = fragment.downloadDir + name;
						if(!isInsideDir(String.valueOf(fragment.downloadDir), localPath)) {
							throw new IOException("Invalid file name: " + name);
						}
						
						taskId = fragment.transferManager.addDownload(file._id, file._size, file._md5, localPath);
					} catch (IOException e) {
						// Only the latest failure is kept, and the loop goes on with the next
						// item.
						error = e;
					}
					
					if(taskId > 0) {
						item.taskId = taskId;
						fragment.transferManager.startTask(taskId);
					}
					
					// Set whenever an add was attempted, even if addDownload returned no id, so
					// the result is 0 in that case.
					noTaskAdded = false;
				}
			}
		}
		
		if(noTaskAdded) {
			return 1;
		}
		else {
			return 0;
		}
	}
	
	/**
	 * Appending "a" and taking the parent turns "/sdcard/dl/" into "/sdcard/dl", but "/sdcard/dl"
	 * into "/sdcard", so the directory must end with a separator to stand for itself. The target
	 * is canonicalised and then walked upward: "/sdcard/dl/../x" becomes "/sdcard/x", none of
	 * whose ancestors equals "/sdcard/dl", so the result is false.
	 */
	private static boolean isInsideDir(String dir, String path) throws IOException {
		java.io.File base = new java.io.File(dir + "a").getAbsoluteFile().getParentFile().getCanonicalFile();
		java.io.File f = new java.io.File(path).getCanonicalFile();
		while(f != null) {
			if(f.equals(base)) {
				return true;
			}
			f = f.getParentFile();
		}
		return false;
	}
	
	@Override
	protected void onPreExecute() {
		fragment.showProgress("加载任务中...");
		
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		if(!fragment.isActivityFinished()) {
			fragment.getTaskRegistry().unregister(this);
			// Both results dismiss the progress dialog and open the transfer screen; result 0 with
			// a recorded error shows a toast first.
			if (result == 0) {
				if (error != null) {
					if (error instanceof CancellationException) {
						return;
					}
					MailUtils.showLongToast(fragment.activity, "部分文件下载失败");
				}
				if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
					fragment.progressDialog.dismiss();
				}
				Intent intent = CloudTransManageActivity.newIntent(fragment.activity, fragment.nickname);
				fragment.startActivity(intent);
			}
			else {
				if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
					fragment.progressDialog.dismiss();
				}
				Intent intent = CloudTransManageActivity.newIntent(fragment.activity, fragment.nickname);
				fragment.startActivity(intent);
			}
			
			super.onPostExecute(result);
		}
	}
}
