/*
 * Logs in to the cloud drive with a name and password in the background, stores the new session
 * globally and then lets the fragment connect and load. The caller must pass at least two strings:
 * name first, then password. onPreExecute shows the progress dialog and hooks LoginCancelListener
 * to it, so cancelling the dialog leads to the retry screen. Any failure goes to
 * fragment.handleError.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

import com.cn21.android.util.RegisteredTask;
import com.cn21.ecloud.analysis.bean.AccessToken;
import com.cn21.ecloud.netapi.NetApiConfig;
import com.cn21.ecloud.netapi.NetApiFactory;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.session.SessionManager;

import java.util.concurrent.CancellationException;

class LoginTask extends RegisteredTask<String, Void, Void>{

	final ECloudAttachmentManageFragment fragment;
	
	Exception error;
	
	public LoginTask(ECloudAttachmentManageFragment fragment) {
		super(fragment.getTaskRegistry());
		this.fragment = fragment;
	}
	
	@Override
	protected Void doInBackground(String... params) {
		try {
			String name = params[0];
			String pwd = params[1];
			AccessToken token = NetApiFactory.getInstance().getLoginApi().getAccessToken(name, pwd);
			// The session is built from the token's access string and set before the cancellation
			// check, so a login cancelled at this point still leaves the new session in
			// SessionManager.
			UserSession session = new UserSession(name, token.accessToken, NetApiConfig.DEFAULT, 0);
			
			SessionManager.getInstance().setSession(session);
			
			synchronized (this) {
				if(isCancelled()) {
					throw new CancellationException();
				}
			}
		} catch (CancellationException e) {
			error = e;
			e.printStackTrace();
		} catch (ECloudResponseException e) {
			error = e;
			e.printStackTrace();
		} catch (Exception e) {
			// Also covers fewer than two params, which fails on the array index, and a null token
			// from the login API.
			error = e;
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		fragment.showProgress("正在登录...");
		// Relies on showProgress having created fragment.progressDialog, which is dereferenced
		// here.
		fragment.progressDialog.setOnCancelListener(new LoginCancelListener(this));
	}

	@Override
	protected void onPostExecute(Void result) {
		if(!fragment.isActivityFinished()) {
			if(error != null) {
				fragment.handleError(error);
			}
			else {
				fragment.setErrorViewVisibility(View.GONE);
				fragment.connectAndLoad();
			}
			
			fragment.getTaskRegistry().unregister(this);
		}
	}

	@Override
	public void cancel() {
		// Only the framework cancel; this task holds no client whose request could be aborted.
		super.cancel();
	}
}
