package com.cn21.android.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;

import com.cyrovio.mailapp.StorageConfig;
import com.melletix.k9.K9;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file on its own thread and reports the outcome on the given handler's thread.
 */
public class FileDownloader {

	public interface DownloadCallback {
		void onDownloadCompleted(File file);

		void onDownloadFailed(String url);
	}

	private final File dir;
	private final Handler handler;

	/**
	 * @param dir where files go; null for the app's temp dir
	 */
	public FileDownloader(File dir, Handler handler) {
		this.dir = dir;
		this.handler = handler;
	}

	/**
	 * Saves url as fileName. Unless redownload is set, a file already there is reported at once.
	 * With a signature, the file must be an APK signed with it (Signature.toCharsString()), or it
	 * is deleted and the download fails.
	 */
	public void download(final boolean redownload, final String url, final String fileName,
			final DownloadCallback callback, final String signature) {
		new Thread("FileDownloader") {
			@Override
			public void run() {
				File target = new File(dir != null ? dir : StorageConfig.getTempDir(), fileName);
				boolean ok = (!redownload && target.exists()) || fetch(url, target);
				if (ok && signature != null && !signedWith(target, signature)) {
					target.delete();
					ok = false;
				}
				final File result = ok ? target : null;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							callback.onDownloadCompleted(result);
						} else {
							callback.onDownloadFailed(url);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Writes to a ".part" file first, so an interrupted download never looks complete.
	 */
	private static boolean fetch(String url, File target) {
		File part = new File(target.getPath() + ".part");
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
				in.close();
			}
			return part.renameTo(target);
		} catch (IOException e) {
			e.printStackTrace();
			part.delete();
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static boolean signedWith(File apk, String signature) {
		PackageInfo info = K9.app.getPackageManager().getPackageArchiveInfo(apk.getPath(),
				PackageManager.GET_SIGNATURES);
		if (info == null || info.signatures == null) {
			return false;
		}
		for (Signature s : info.signatures) {
			if (signature.equals(s.toCharsString())) {
				return true;
			}
		}
		return false;
	}
}
