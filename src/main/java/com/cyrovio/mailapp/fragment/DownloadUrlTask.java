/*
 * Fetches download URLs for the fragment's selected files and stores them in fragment.shareFiles,
 * then either finishes with a result or attaches the files to a compose screen. The selection is
 * copied from fragment.items first, and a client is built from the current session. Each file
 * yields one map holding its id, its URL mapped to its name, and its size. The refresh flag from
 * the constructor picks finishWithResult or attachToCompose once every URL has been fetched
 * without error.
 */
package com.cyrovio.mailapp.fragment;

import com.cn21.android.util.AsyncFramework;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.netapi.DownloadUrlProvider;
import com.cn21.ecloud.netapi.NetApiFactory;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.session.SessionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

class DownloadUrlTask extends AsyncFramework<Void, Void, Void> {

	final ECloudAttachmentManageFragment fragment;
	Exception error;
	
	private List<File> files = new ArrayList<File>();
	boolean refresh = false;
	
	DownloadUrlProvider client;
	
	public DownloadUrlTask(ECloudAttachmentManageFragment fragment, boolean refresh) {
		super();
		this.fragment = fragment;
		this.refresh = refresh;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		try {
			if(fragment.items != null) {
				// Folders and unselected rows are skipped; with no selection, shareFiles ends up
				// empty and the success path still runs.
				for(AttachmentItem item : fragment.items) {
					if(!item.isFolder && item.selected)
						files.add((File) item.item);
				}
			}
			
			// No session: toast and record an error, so onPostExecute does not take the success branch.
			if(SessionManager.getInstance().getSession() == null) {
				fragment.activity.runOnUiThread(new DownloadNotConnectedRunnable(this));
				error = new IllegalStateException("No session");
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
				
				// Replaced on each run. If a URL request fails partway, the list keeps maps for
				// the earlier files and error is set.
				fragment.shareFiles = new ArrayList<HashMap<String, String>>();
				for(File file : files) {
					HashMap<String, String> map = new HashMap<String, String>();
					String url = client.getFileDownloadUrl(file._id);
					String fileIdStr = String.valueOf(file._id);
					
					// Three entries per map: the id string keyed by itself, the URL keyed to the
					// file name, and the size under FILE_SIZE_ON_ECLOUD.
					map.put(fileIdStr, fileIdStr);
					map.put(url, file._name);
					map.put("FILE_SIZE_ON_ECLOUD", String.valueOf(file._size));
					fragment.shareFiles.add(map);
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
		fragment.showProgress("获取文件下载地址中...");
		
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {
		if(!fragment.isActivityFinished()) {
			if(error != null) {
				// Any stored error, including a cancellation or a missing session, gives the same
				// retry toast and no result.
				fragment.showToast("获取下载地址发生错误，请重新操作");
			}
			else {
				if(refresh) {
					fragment.finishWithResult();
				}
				else {
					fragment.attachToCompose();
				}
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
