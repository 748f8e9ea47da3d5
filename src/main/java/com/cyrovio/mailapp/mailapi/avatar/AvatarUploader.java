/*
 * Loads and saves one account's avatar, keyed by the avatar account name that getAvatarAccount
 * builds. Loading creates an AvatarLoader on first use, answers from its cache when it can, and
 * otherwise starts a load whose result is posted to the UI thread. Saving runs a SaveTask on the
 * Mail189App executor. The task uploads to the cloud head-portrait service if asked, clears the
 * loader cache and then writes the local copy, and reports through onAvatarSaved. The loader field
 * is shared by the load and save paths.
 */
package com.cyrovio.mailapp.mailapi.avatar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cn21.ecloud.netapi.NetApiConfig;
import com.cn21.ecloud.netapi.UserSession;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.avatar.AvatarLoader;
import com.cyrovio.mailapp.avatar.AvatarLocalManager;
import com.cyrovio.mailapp.cloud189sdk.ECloudServiceFactory;
import com.cyrovio.mailapp.cloud189sdk.FrontendService;
import com.cyrovio.mailapp.cloud189sdk.PlatformService;
import com.cyrovio.mailapp.cloud189sdk.data.AccessTokenBean;
import com.cyrovio.mailapp.cloud189sdk.data.ECloudConfig;
import com.cyrovio.mailapp.cloud189sdk.data.UserInfoExt;
import com.melletix.k9.Account;
import com.melletix.k9.K9;

/**
 * 账号头像的读取与保存。头像按头像账号（有替代账号名时用它替换 @ 之前的部分）存在本地
 * （AvatarLocalManager）；189 账号的头像同时上传到天翼云（头像服务），读取时本地没有则从那里取。
 */
public class AvatarUploader {

	/** 结果回到界面线程 */
	public interface Listener {
		/** 当前头像，没有时为 null */
		void onAvatarLoaded(Bitmap avatar);

		void onAvatarSaved(boolean success, Bitmap avatar);
	}

	private final Activity activity;
	private final Account account;
	private final TaskRegistry registry;
	private final Listener listener;
	private AvatarLoader loader;

	public AvatarUploader(Activity activity, Account account, TaskRegistry registry, Listener listener) {
		this.activity = activity;
		this.account = account;
		this.registry = registry;
		this.listener = listener;
	}

	/** 头像账号 */
	String getAvatarAccount() {
		String email = account.getEmail();
		String name = NetworkReporter.getReportInfo(activity, email);
		return TextUtils.isEmpty(name) ? email : name + email.substring(email.indexOf("@"));
	}

	/** 读取当前头像：先看已加载的缓存，再由 AvatarLoader 从本地或头像服务加载 */
	public void loadCurrentAvatar() {
		final String avatarAccount = getAvatarAccount();
		// The loader and its listener are created once and reused by later calls, which lets
		// SaveTask clear this loader's cache.
		if (loader == null) {
			loader = new AvatarLoader();
			loader.init(account.getEmail(), AccountUtils.getPassword(account), ((Mail189App) K9.app).getDualExecutor());
			loader.setLoadListener(new AvatarLoader.AvatarLoadListener() {
				@Override
				public void onLoaded(String who, final Bitmap avatar) {
					post(avatar);
				}

				@Override
				public void onLoadError(String who, Throwable ex) {
					// A load error is reported the same way as "no avatar", through
					// onAvatarLoaded(null), so the listener cannot tell the two apart.
					post(null);
				}

				@Override
				public void onTerminated() {
				}
			});
		}
		AvatarLoader.LoadedResultCache cached = loader.getLoadedCache(avatarAccount);
		if (cached != null) {
			// A cache hit calls the listener right away on the caller's thread; only loader
			// results go through runOnUiThread.
			listener.onAvatarLoaded(cached.avatar);
		} else {
			loader.load(avatarAccount);
		}
	}

	private void post(final Bitmap avatar) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				listener.onAvatarLoaded(avatar);
			}
		});
	}

	/** 189 账号：上传到头像服务，成功后存到本地 */
	public void save189Avatar(Bitmap avatar) {
		new SaveTask(true).executeOnExecutor(((Mail189App) K9.app).getDualExecutor(), avatar);
	}

	/** 其他账号：只存到本地 */
	public void saveAvatar(Bitmap avatar) {
		new SaveTask(false).executeOnExecutor(((Mail189App) K9.app).getDualExecutor(), avatar);
	}

	private class SaveTask extends RegisteredTask<Bitmap, Void, Boolean> {
		private final boolean upload;
		private Bitmap avatar;

		SaveTask(boolean upload) {
			super(AvatarUploader.this.registry);
			this.upload = upload;
			// Registration happens only when a registry was given; a null registry is also passed
			// to the superclass as is.
			if (registry != null) {
				registry.register(this);
			}
		}

		@Override
		protected Boolean doInBackground(Bitmap... params) {
			// The bitmap is kept in a field so that onPostExecute can hand it back; it stays null
			// when a null bitmap was passed in.
			avatar = params[0];
			if (avatar == null) {
				return false;
			}
			String avatarAccount = getAvatarAccount();
			// On a 189 save, a failed upload returns before the cache is cleared or the local copy
			// is written, so the local avatar changes only after the server has accepted the new
			// one.
			if (upload && !upload(avatar)) {
				return false;
			}
			// Clearing the cache makes the next loadCurrentAvatar load the new avatar instead of
			// returning the old cached one. The loader is null if no load was ever started.
			if (loader != null) {
				loader.clearCache(avatarAccount);
			}
			return AvatarLocalManager.get().put(avatarAccount, avatar);
		}

		private boolean upload(Bitmap bitmap) {
			ECloudServiceFactory factory = ECloudServiceFactory.get();
			// Each upload initializes the factory again and signs in with the account password to
			// get a fresh token.
			factory.init(NetApiConfig.APP_KEY, NetApiConfig.APP_SECRET);
			FrontendService frontend = factory.createSessionService();
			PlatformService platform = null;
			try {
				AccessTokenBean token = frontend.getAccessTokenByPassword(account.getEmail(),
						AccountUtils.getPassword(account));
				// The token lifetime is narrowed from expiresIn to int for UserSession.
				platform = factory.createPlatformService(new UserSession(account.getEmail(), token.accessToken,
						ECloudConfig.msAppSecret, (int) token.expiresIn));
				UserInfoExt info = platform.uploadUserHeadPortrait(bitmap);
				// The upload counts as successful only when the answer carries a non-empty
				// head-portrait URL.
				return info != null && !TextUtils.isEmpty(info.headPortraitUrl);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				// Both services are aborted on every path; platform is still null when getting the
				// token threw.
				frontend.abortService();
				if (platform != null) {
					platform.abortService();
				}
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			listener.onAvatarSaved(result, avatar);
		}
	}
}
