/*
 * Caches corporate mail avatars on disk, one file per email address, named by the MD5 hash of the
 * email. The cache folder is "avatar" on external storage when it is mounted, and in the app cache
 * directory otherwise. A cached file counts as fresh only on the calendar day it was written. A
 * network fetch logs in with the account's stored password to get an access token, opens a
 * platform session on it, requests the head portrait and streams the image into the cache file.
 */
package com.cyrovio.mailapp.cloud189sdk;

import android.content.Context;
import android.os.Environment;

import com.cn21.ecloud.netapi.ConstantConfig;
import com.cyrovio.mailapp.cloud189sdk.data.AccessTokenBean;
import com.cyrovio.mailapp.cloud189sdk.data.ECloudConfig;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.UserSession;
import com.cyrovio.mailapp.cloud189sdk.data.UserExtList;
import com.cyrovio.mailapp.mailcontact.agent.util.CodecUtil;
import com.melletix.k9.Account;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

//  企业邮箱头像显示
public class AvatarManager {
	/**
	 * Set by createCacheFolder; the lookup and download both build their file paths from it, so
	 * createCacheFolder has to run first.
	 */
	private String mCachePath = null;

	private void createCacheFolder(Context context) {
		File folder = null;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
			folder = new File(Environment.getExternalStorageDirectory()
					.getPath(), "avatar");
		} else {
			folder = new File(context.getCacheDir().getPath(), "avatar");
		}
		if (!folder.exists())
			folder.mkdirs();
		mCachePath = folder.getPath();
	}

	private String getCacheAvatar(String email) {
		File file = new File(mCachePath, CodecUtil.md5Hash(email, "UTF-8"));
		// Fresh means the same day of the same year. A file saved at 23:59 is stale one minute
		// later, and a file from the same day one year earlier fails the year check.
		if (file.exists()) {
			/** 判断头像是否过期 **/
			Calendar c = Calendar.getInstance();
			int nowYear = c.get(Calendar.YEAR);
			int nowDayOfYear = c.get(Calendar.DAY_OF_YEAR);
			c.setTimeInMillis(file.lastModified());
			int saveYear = c.get(Calendar.YEAR);
			int saveDayOfYear = c.get(Calendar.DAY_OF_YEAR);
			if (nowYear == saveYear) {
				if (nowDayOfYear == saveDayOfYear) {
					return file.getPath();
				}
			}
		}
		return null;
	}

	private String getNetworkAvatar(Account account) {

		URI storeUri = null;
		try {
			storeUri = new URI(account.getStoreUri());
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		// If the store URI fails to parse, the password stays empty and the login below goes ahead
		// with it.
		String password = "";
		if (storeUri != null) {
			// The user info of the store URI is split on colons, and the third part is URL-decoded
			// as the password; if decoding fails, the raw part is used.
			String[] userInfoParts = storeUri.getUserInfo().split(":");
			try {
				password = URLDecoder.decode(userInfoParts[2], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				password = userInfoParts[2];
			}
		}
		ECloudServiceFactory factory = ECloudServiceFactory
				.get();
		// Puts the app key and secret into the shared config so that AccessTokenRequest can sign
		// the token request.
		factory.init(ConstantConfig.msAppKey,
				ConstantConfig.msAppSecret);
		FrontendService sessionService = factory
				.createSessionService();
		PlatformService platformService = null;
		try {

			AccessTokenBean writableAccountToken = sessionService
					.getAccessTokenByPassword(account.getEmail(),
							password);
			Session session = new UserSession(account.getEmail(),
					writableAccountToken.accessToken,
					ECloudConfig.msAppSecret,
					(int) writableAccountToken.expiresIn);
			platformService = factory
					.createPlatformService(session);
			UserExtList userExtList = platformService
					.batchGetHeadPortrait(null);
			if (userExtList != null
					&& !userExtList.userExtList.isEmpty()) {
				String imageUrl = userExtList.userExtList.get(0).headPortraitUrl;
				URL myFileUrl = null;// 取得资源对象
				myFileUrl = new URL(imageUrl);
				/** 保存到本地 **/
				File folder = new File(mCachePath);
				if (!folder.exists())
					folder.mkdirs();
				File file = new File(folder.getPath(), CodecUtil
						.md5Hash(account.getEmail(), "UTF-8"));
				FileOutputStream fos = new FileOutputStream(
						file);
				InputStream inputStream = null;
				try {
					byte[] buffer = new byte[2048];
					inputStream = myFileUrl
							.openStream();
					int len = 0;
					while ((len = inputStream.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
					fos.flush();
				} finally {
					try {
						if (inputStream != null)
							inputStream.close();
					} finally {
						fos.close();
					}
				}
				return file.getPath();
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
			// Both services are aborted on every path, whether the fetch succeeded or failed.
			if (sessionService != null) {
				sessionService.abortService();
			}
			if (platformService != null) {
				platformService.abortService();
			}
		}
		// Reached after any caught failure or an empty or missing portrait list.
		return null;
	}

}
