/*
 * Deletes the given cloud files and folders one by one in the background, then reloads the current
 * folder if any deletion went through. Each AttachmentItem is sent to deleteFolder or deleteFile
 * according to isFolder, with its wrapped object cast to Folder or File. Failures are stored in
 * error, while deleted records whether at least one request succeeded, so a partial run can both
 * show the failure toast and refresh.
 */
package com.cyrovio.mailapp.fragment;

import com.cn21.android.util.AsyncFramework;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.netapi.DownloadUrlProvider;
import com.cn21.ecloud.netapi.NetApiFactory;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.session.SessionManager;
import com.cyrovio.mailapp.Mail189App;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

class DeleteTask extends AsyncFramework<Void, Void, Void>{
	final ECloudAttachmentManageFragment fragment;
	private List<AttachmentItem> items;
	Exception error;
	
	// 执行过删除网络请求
	boolean deleted;
	
	DownloadUrlProvider client;
	
	/**
	 * items is a raw list; every element must be an AttachmentItem whose item is a Folder when
	 * isFolder is set and a File otherwise, or the cast fails inside the background catch.
	 */
	public DeleteTask(ECloudAttachmentManageFragment fragment, List items) {
		super();
		this.fragment = fragment;
		this.items = items;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		try {
			if(SessionManager.getInstance().getSession() == null) {
				// With no session, error stays null and deleted stays false, so onPostExecute only
				// closes the dialogs and does not refresh.
				fragment.activity.runOnUiThread(new DeleteNotConnectedRunnable(this));
			}
			else {
				// cancel() takes the same lock, so it either cancels the client it finds or runs
				// before the client is created.
				synchronized (this) {
					if(isCancelled()) {
						throw new CancellationException();
					}
					client = NetApiFactory.getInstance().createClient(SessionManager.getInstance().getSession());
				}
				for(AttachmentItem item : items) {
					if(item.isFolder) {
						client.deleteFolder(((Folder) item.item)._id);
					}
					else {
						client.deleteFile(((File) item.item)._id);
					}
					// Set after each successful request, so with three items where the second
					// fails, the first is gone, deleted is true and error is set; both the toast
					// and the refresh then happen.
					deleted = true;
				}
			}
		} catch (CancellationException e) {
			error = e;
			e.printStackTrace();
		} 
		catch (ClientProtocolException e) {
			error = e;
			e.printStackTrace();
		} 
		catch (ECloudResponseException e) {
			error = e;
			e.printStackTrace();
		} catch (IOException e) {
			error = e;
			e.printStackTrace();
		}
		catch (Exception e) {
			error = e;
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	protected void onPreExecute() {
		fragment.showProgress("正在删除...");
		
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {
		if(!fragment.isActivityFinished()) {
			if(error != null) {
				if(!(error instanceof CancellationException)) {
					fragment.showToast("操作失败，请稍候再试...");
				}
			}
			else {
				if(fragment.dialog != null && fragment.dialog.isShowing()) {
					fragment.dialog.dismiss();
				}
				if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
					fragment.progressDialog.dismiss();
				}
			}
			
			// Refreshes whenever at least one item was deleted, even if a later one failed.
			if(deleted) {
				UserSession session = SessionManager.getInstance().getSession();
				FileListTask task = new FileListTask(fragment, session, fragment.folderStack);
				
				fragment.showProgress("删除成功，正在刷新...");
				fragment.setCurrentTask(task);
				fragment.getTaskRegistry().register(task.executeOnExecutor(((Mail189App)fragment.activity.getApplication()).getSingleExecutor(), new Void[]{}));
			}
			
			fragment.getTaskRegistry().unregister(this);
		}
	}

	@Override
	public void cancel() {
		super.cancel();
		
		synchronized (this) {
			if(client != null) {
				client.cancel();
			}
		}
	}
	
	
}
