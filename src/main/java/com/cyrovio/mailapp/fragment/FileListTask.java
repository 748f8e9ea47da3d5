/*
 * Loads the listing of the navigation's current folder for the fragment, off the UI thread. The
 * constructor registers the task with the fragment's registry. doInBackground fails early without
 * a session and otherwise asks a client for the folder's files. onPostExecute passes either the
 * error to handleLoadError or the list to onFolderLoaded, always with the navigation object the
 * task was built with.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

import com.cn21.android.util.RegisteredTask;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.netapi.DownloadUrlProvider;
import com.cn21.ecloud.netapi.NetApiFactory;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.utils.ECloudPathNavigation;

import java.io.IOException;
import java.util.concurrent.CancellationException;

class FileListTask extends RegisteredTask<Void, Void, FileList>{

	final ECloudAttachmentManageFragment fragment;
	
	Exception error;
	
	UserSession session;
	private ECloudPathNavigation folder;
	
	DownloadUrlProvider client;
	
	public FileListTask(ECloudAttachmentManageFragment fragment, UserSession session, ECloudPathNavigation folder) {
		super(fragment.getTaskRegistry());
		this.fragment = fragment;
		this.folder = folder;
		
		this.session = session;
	}
	
	@Override
	protected FileList doInBackground(Void... params) {
		FileList fileList = null;
		
		try {
			if(session == null) {
				// A null session is turned into an error here, so it reaches handleLoadError like
				// any network failure.
				throw new IOException("Not login in!");
			}
			else {
				// cancel() takes the same lock, so it either cancels the client it finds or runs
				// before the client is created.
				synchronized (this) {
					if(isCancelled()) {
						throw new CancellationException();
					}
					client = NetApiFactory.getInstance().createClient(session);
				}
				fileList = client.listFiles(folder.getCurrentFolderID(), 0,0,0,0,1);
				
				// Checked again after the request, so a cancel during listFiles discards the list:
				// error is set and onPostExecute takes the error branch.
				synchronized (this) {
					if(isCancelled()) {
						throw new CancellationException();
					}
				}
			}
		} catch (CancellationException e) {
			error = e;
			e.printStackTrace();
		} catch (ECloudResponseException e) {
			error = e;
			e.printStackTrace();
		} catch (Exception e) {
			error = e;
			e.printStackTrace();
		}
		
		
		return fileList;
	}

	@Override
	protected void onPostExecute(FileList result) {
		if(!fragment.isActivityFinished()) {
			if(error != null) {
				fragment.handleLoadError(folder, error);
			}
			else {
				fragment.setErrorViewVisibility(View.GONE);
				fragment.onFolderLoaded(folder, result);
				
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
