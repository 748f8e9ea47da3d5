/*
 * Opens the system package installer for the downloaded APK, then resets the checker.
 */
package com.cn21.android.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class InstallApkRunnable implements Runnable {

	final AppUpgradeChecker owner;
	private final File apkFile;

	InstallApkRunnable(AppUpgradeChecker upgradeChecker, File upgradeFile) {
		this.owner = upgradeChecker;
		this.apkFile = upgradeFile;
	}

	@Override
	public void run() {
		// A null framework means the upgrade was already reset or cancelled, so the installer is
		// not opened.
		if (owner.upgradeFramework != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			try {
				owner.activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}

		// reset runs whether or not the installer started; it stops polling and clears the upgrade
		// state.
		owner.reset();
	}
}
