/*
 * Keeps one splash image per account key, recorded in a SharedPreferences file named after that
 * key. load asks MailApi2 for the current image info and stops if there is no image or the MD5 is
 * unchanged. Otherwise it downloads the image into the splash directory and checks the downloaded
 * bytes against the MD5. Only then does it record the image in preferences, where
 * getBackgroundInfo reads it. Call setAccountKey before either method, or the empty default key is
 * used.
 */
package com.cyrovio.mailapp.mailcontact.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.StorageDirs;
import com.cyrovio.mailapp.mailapi.MailApi2;
import com.cyrovio.mailapp.mailapi.data.ImageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * 启动页背景图：load() 从邮箱接口取图片信息并下载图片，getBackgroundInfo() 取上次下载好的图片
 * （ImageUrl 为本地文件路径）。
 */
public class BackgroundImageLoader {
	private final Context context;
	/**
	 * With the default empty key the preferences file is just "background_image_", shared by every
	 * caller that never sets a key.
	 */
	private String accountKey = "";

	public BackgroundImageLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setAccountKey(String accountKey) {
		this.accountKey = accountKey;
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("background_image_" + accountKey, Context.MODE_PRIVATE);
	}

	/** 上次下载好的图片，没有则为 null。 */
	public ImageInfo getBackgroundInfo() {
		SharedPreferences prefs = prefs();
		String path = prefs.getString("ImageUrl", null);
		// A recorded path whose file has been removed counts as no image, so load will download it
		// again.
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		ImageInfo info = new ImageInfo();
		info.name = prefs.getString("name", "");
		info.describe = prefs.getString("describe", "");
		info.MD5 = prefs.getString("MD5", null);
		info.ImageUrl = path;
		return info;
	}

	/** 取图片信息，图片有变化时下载并记下，供下次启动显示。 */
	public void load() throws IOException {
		String version;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			throw new IOException(e);
		}
		// The API object is built from the account key with an empty password, only for this
		// query.
		ImageInfo info = MailApi2.create(accountKey, "").getImageInfo(version,
				MailUtils.getMetaDataString(context, "UMENG_CHANNEL"), Build.MODEL, null);
		if (info.ImageUrl == null || info.MD5 == null) {
			return;
		}
		ImageInfo current = getBackgroundInfo();
		// Compares MD5s ignoring case, so a server value in upper case still matches the
		// lower-case value stored earlier.
		if (current != null && info.MD5.equalsIgnoreCase(current.MD5)) {
			return;
		}
		// The file is named after the expected MD5, so a later download of the same image reuses
		// the same path.
		File file = new File(StorageDirs.getSplashDir(), info.MD5);
		HttpURLConnection conn = (HttpURLConnection) new URL(info.ImageUrl).openConnection();
		MessageDigest md5;
		try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
			md5 = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			// Hashes while writing, so verifying the image needs no second read of the file.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
				md5.update(buffer, 0, n);
			}
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		} finally {
			conn.disconnect();
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : md5.digest()) {
			hex.append(String.format("%02x", b));
		}
		// On a mismatch the partial file is deleted and the preferences are left alone, so the
		// previous image stays in use.
		if (!hex.toString().equalsIgnoreCase(info.MD5)) {
			file.delete();
			throw new IOException("image MD5 mismatch");
		}
		// The preferences are written only after the image has been verified; commit writes them
		// before load returns.
		prefs().edit().putString("name", info.name).putString("describe", info.describe).putString("MD5", info.MD5)
				.putString("ImageUrl", file.getAbsolutePath()).commit();
	}
}
