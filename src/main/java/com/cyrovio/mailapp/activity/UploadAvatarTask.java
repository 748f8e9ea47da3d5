/*
 * Uploads an avatar bitmap for the account and, on success, caches it locally and returns to the
 * accounts screen. The background step takes the password from the account's store URI, gets an
 * access token and builds a user session, then uploads. Both services are aborted in finally. The
 * pre and post steps show and dismiss a non-cancelable progress dialog held by the activity. On
 * failure a retry dialog wired to AvatarRetryCallback is shown.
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
import com.cyrovio.mailapp.cloud189sdk.FrontendService;
import com.cyrovio.mailapp.cloud189sdk.PlatformService;
import com.cyrovio.mailapp.cloud189sdk.ECloudServiceFactory;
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

class UploadAvatarTask extends RegisteredTask<Bitmap, Void, Boolean>{
	
	private TaskRegistry taskManager = null;

	public UploadAvatarTask(PersonalSettingsActivity activity, TaskRegistry registry) {
		super(registry);
		settingsActivity = activity;
		taskManager = registry;
		taskManager.register(this);
	}

	@Override
	protected Boolean doInBackground(Bitmap... params) {
		
		URI pstoreUri = null;
		try {
			// A malformed store URI is only logged; the password then stays empty, and the token
			// request still runs with it.
			pstoreUri = new URI(settingsActivity.account.getStoreUri());
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}		
		String pwd = "";
		if (pstoreUri != null) {
			// The user info is split on colons, and the third piece is URL-decoded as UTF-8 to get
			// the password; if UTF-8 is unsupported, the raw piece is used.
			String userAndPwd[] = pstoreUri.getUserInfo().split(":");
			try {
				pwd = URLDecoder.decode(userAndPwd[2], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				pwd = userAndPwd[2];
			}
		} 
		
		ECloudServiceFactory sm = ECloudServiceFactory.get();
		sm.init(NetApiConfig.APP_KEY, NetApiConfig.APP_SECRET);
		
		FrontendService ds = sm.createSessionService();
		PlatformService ps = null;
		
		try {
			AccessTokenBean token = ds.getAccessTokenByPassword(settingsActivity.account.getEmail(), pwd);	
			UserSession credential = new UserSession(settingsActivity.account.getEmail(), 
					token.accessToken, ECloudConfig.msAppSecret, (int)token.expiresIn); 	
			ps = sm.createPlatformService(credential);
			
			Bitmap avatarBitmap = params[0];
			UserInfoExt user = ps.uploadUserHeadPortrait(avatarBitmap);
			
			// A missing user or an empty head-portrait URL counts as failure.
			if (user == null || TextUtils.isEmpty(user.headPortraitUrl)) {
				return false;
			} else {
				String appName = NetworkReporter.getReportInfo(K9.app, settingsActivity.account.getEmail());
				String id = null;
				// The cache key is the full email; when report info exists, it is that value
				// followed by the email's domain, counted from the at sign onward.
				if (TextUtils.isEmpty(appName)) {
					id = settingsActivity.account.getEmail();
				} else {
					id = appName + settingsActivity.account.getEmail().substring(settingsActivity.account.getEmail().indexOf("@"));
				}
				return AvatarLocalManager.get().put(id, 
						avatarBitmap);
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
			if (ds != null) {
				ds.abortService();
			}
			
			if (ps != null) {
				ps.abortService();
			}
		}
		
		// Reached after any caught exception, so each network or protocol failure leads to the
		// retry dialog.
		return false;
	}

	
	@Override
	protected void onPreExecute() {
		settingsActivity.progressDialog = CloudDialogs.createProgressDialog(settingsActivity, "正在上传头像...");
		// The user cannot dismiss the dialog and must wait for onPostExecute to close it.
		settingsActivity.progressDialog.setCancelable(false);
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		taskManager.unregister(this);
		// The registry reference is dropped after unregistering; a retry builds a new task with
		// the activity's helper.
		taskManager = null;
		if (settingsActivity.progressDialog != null) {
			settingsActivity.progressDialog.dismiss();	
		}
		
		if (result) {
			MailUtils.showCenteredToastWithDuration(
					settingsActivity.getApplicationContext(), "设置头像成功",
					Toast.LENGTH_SHORT);
			Accounts.start(settingsActivity);
			settingsActivity.finish();
		} else {
			DialogCallback callback = new AvatarRetryCallback(this);

			CloudDialogs.createConfirmDialog(settingsActivity, "提示", "设置头像失败", "重试", "跳过", callback);
		}
	}

	final PersonalSettingsActivity settingsActivity;
}
