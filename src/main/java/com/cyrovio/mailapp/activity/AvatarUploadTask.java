/*
 * Uploads a new avatar bitmap in the background and, if that succeeds, stores it locally and
 * closes the setup screen. doInBackground takes the password from the account's store URI, uses it
 * to get an access token, builds a session for the platform service and uploads the head portrait.
 * onPostExecute shows a toast with the outcome, dismisses the progress dialog through
 * setupListener, and unregisters from the TaskRegistry that the constructor registered it with.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cn21.ecloud.netapi.NetApiConfig;
import com.cyrovio.mailapp.avatar.AvatarLocalManager;
import com.cyrovio.mailapp.cloud189sdk.ECloudServiceFactory;
import com.cyrovio.mailapp.cloud189sdk.FrontendService;
import com.cyrovio.mailapp.cloud189sdk.PlatformService;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cyrovio.mailapp.cloud189sdk.data.AccessTokenBean;
import com.cyrovio.mailapp.cloud189sdk.data.ECloudConfig;
import com.cyrovio.mailapp.cloud189sdk.data.UserInfoExt;
import com.melletix.k9.K9;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

class AvatarUploadTask extends RegisteredTask<Bitmap, Void, Boolean> {
	final MailSetCustomActivity activity;
	/**
	 * Kept so onPostExecute can unregister the task; it is set to null once that is done.
	 */
	private TaskRegistry taskManager = null;
	
	public AvatarUploadTask(MailSetCustomActivity activity,
			TaskRegistry taskManager) {
		super(taskManager);
		this.activity = activity;
		this.taskManager = taskManager;
		// Registration happens at construction, before execute, and the matching unregister is the
		// last step of onPostExecute.
		this.taskManager.register(this);
	}
	
	@Override
	protected Boolean doInBackground(Bitmap... params) {
		URI uri = null;
		try {
			// A malformed URI leaves uri null, so the password stays the empty string.
			uri = new URI(activity.account.getStoreUri());
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
		}
		
		// The password is the third field of the store URI's user info
		String password = "";
		if (uri != null) {
			// The user info is split on colons and the third part is URL-decoded, so "a:b:p%40x"
			// gives the password "p@x".
			String[] auth = uri.getUserInfo().split(":");
			try {
				password = URLDecoder.decode(auth[2], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// If decoding fails, the still-encoded text is used as the password.
				password = auth[2];
			}
		}
		
		ECloudServiceFactory manager = ECloudServiceFactory.get();
		manager.init(NetApiConfig.appKey, NetApiConfig.appSecret);
		FrontendService frontendService = manager.createSessionService();
		PlatformService platformService = null;
		
		try {
			AccessTokenBean token = frontendService.getAccessTokenByPassword(activity.account.getEmail(), password);
			UserSession credentials = new UserSession(activity.account.getEmail(),
					token.accessToken, ECloudConfig.msAppSecret, (int) token.expiresIn);
			platformService = manager.createPlatformService(credentials);
			
			Bitmap bitmap = params[0];
			UserInfoExt info = platformService.uploadUserHeadPortrait(bitmap);
			
			// Only a non-empty headPortraitUrl counts as success; the URL itself is not used
			// further.
			if (info != null && !TextUtils.isEmpty(info.headPortraitUrl)) {
				String prefix = NetworkReporter.getReportInfo(K9.app, activity.account.getEmail());
				String domain = TextUtils.isEmpty(prefix) ? activity.account.getEmail() 
						: prefix + activity.account.getEmail().substring(activity.account.getEmail().indexOf("@"));
				
				// The task's result is whatever AvatarLocalManager.put reports.
				return AvatarLocalManager.get().put(domain, bitmap);
			}
			
		} catch (CancellationException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ECloudResponseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Both services are aborted whether the upload succeeded or threw. platformService is
			// still null if getting the token failed.
			if (frontendService != null) {
				frontendService.abortService();
			}
			
			if (platformService != null) {
				platformService.abortService();
			}
		}

		return false;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		if (result) {
			MailUtils.showCenteredToastWithDuration(activity.getApplicationContext(), "修改设置成功！", Toast.LENGTH_SHORT);
			// On success the setup activity closes right after the toast.
			activity.finish();
		} else {
			MailUtils.showCenteredToastWithDuration(activity.getApplicationContext(), "修改设置失败，请重试！", Toast.LENGTH_SHORT);
		}
		
		// setupListener closes the progress dialog on success and on failure, before the task
		// unregisters.
		activity.setupListener.onAccountExists();
		super.onPostExecute(result);
		// Unregisters last, then drops the registry reference.
		taskManager.unregister(this);
		taskManager = null;
	}
}
