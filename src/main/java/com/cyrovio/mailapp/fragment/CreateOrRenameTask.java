/*
 * Creates a folder or renames an entry in the cloud drive in the background, then refreshes the
 * current folder listing on success. The constructor picks the operation: createFolder adds
 * newName under folderStack's current folder, otherwise pendingFlag chooses a folder or a file
 * rename of currentFolderId. Any exception is stored in error rather than thrown, and
 * onPostExecute uses it to choose between a failure toast and a refresh. The refresh is a
 * FileListTask registered with the fragment and run on the app's single executor.
 */
package com.cyrovio.mailapp.fragment;

import com.cn21.android.util.AsyncFramework;
import com.cn21.ecloud.netapi.DownloadUrlProvider;
import com.cn21.ecloud.netapi.NetApiFactory;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.session.SessionManager;
import com.cyrovio.mailapp.Mail189App;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

class CreateOrRenameTask extends AsyncFramework<Void, Void, Void> {
	final ECloudAttachmentManageFragment fragment;
	
	Exception error;
	
	boolean createFolder;
	
	String newName;
	
	DownloadUrlProvider client;
	
	public CreateOrRenameTask(ECloudAttachmentManageFragment fragment, boolean createFolder, String newName) {
		super();
		this.fragment = fragment;
		this.createFolder = createFolder;
		this.newName = newName;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		try {
			if(SessionManager.getInstance().getSession() == null) {
				// No session: toast only, and error is set so the success path and its refresh
				// are skipped without a second toast.
				fragment.activity.runOnUiThread(new CreateOrRenameNotConnectedRunnable(this));
				error = new CancellationException();
			}
			else {
				// The check and the client creation share the lock that cancel() takes, so
				// cancel() either finds the client already set and cancels it, or runs before the
				// client exists.
				synchronized (this) {
					if(isCancelled()) {
						throw new CancellationException();
					}
					client = NetApiFactory.getInstance().createClient(SessionManager.getInstance().getSession());
				}
				
				if(createFolder) {
					client.createFolder(fragment.folderStack.getCurrentFolderID(), newName);
				}
				else {
					if(fragment.pendingFlag) {
						client.renameFolder(fragment.currentFolderId, newName);
					}
					else {
						client.renameFile(fragment.currentFolderId, newName);
					}
				}
			}
		} catch (CancellationException e) {
			error = e;
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			error = e;
			e.printStackTrace();
		} catch (ECloudResponseException e) {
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
		if(createFolder) {
			fragment.showProgress("正在创建文件夹...");
		}
		else {
			fragment.showProgress("正在同步修改名字...");
		}
		
		
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {
		if(!fragment.isActivityFinished()) {
			if(error != null) {
				// A cancellation, including the no-session case above, closes the progress dialog
				// without the failure toast.
				if(!(error instanceof CancellationException)) {
					fragment.showToast("操作失败，请稍候再试...");
				}
				if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
					fragment.progressDialog.dismiss();
				}
			}
			else {
				fragment.progressDialog.dismiss();
				if(fragment.dialog != null && fragment.dialog.isShowing()) {
					fragment.dialog.dismiss();
				}
				
				UserSession session = SessionManager.getInstance().getSession();
				FileListTask task = new FileListTask(fragment, session, fragment.folderStack);
				
				fragment.showProgress("操作成功，正在刷新...");
				fragment.setCurrentTask(task);
				// The refresh task is registered so a later cancelAll on the registry also stops
				// it.
				fragment.getTaskRegistry().register(task.executeOnExecutor(((Mail189App)fragment.activity.getApplication()).getSingleExecutor(), new Void[]{}));
			}
			
			// Unregistered only while the activity is alive; after it finishes, the registry entry
			// is left as is.
			fragment.getTaskRegistry().unregister(this);
		}
	}

	@Override
	public void cancel() {
		// Cancels the framework task first, then any network request already in flight on the
		// client.
		super.cancel();
		
		synchronized (this) {
			if(client != null) {
				client.cancel();
			}
		}
	}
	
}
