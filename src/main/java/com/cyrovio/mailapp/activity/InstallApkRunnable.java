/*
 * Opens the downloaded APK in the system package installer and then closes MainActivity, but only
 * while upgradeFramework is set.
 */
package com.cyrovio.mailapp.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

// 安装
class InstallApkRunnable implements Runnable {
	final MainActivity activity;
	private final File apkFile;

	InstallApkRunnable(MainActivity activity, File apkFile) {
		this.activity = activity;
		this.apkFile = apkFile;
	}

	@Override
	public void run() {
		if (activity.upgradeFramework != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(this.apkFile),
					"application/vnd.android.package-archive");
			// The read grant lets the installer open the file URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}

			activity.finish();
		}
	}
}
