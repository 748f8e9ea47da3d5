/*
 * Picks one storage root and derives the app's folders from it. findStorageRoot fills the static
 * rootDir, scanning volumes on SDK 14 and above and falling back to the default external
 * directory; getRootDir and getAppDir read that field, and each folder getter builds a subfolder
 * of the app folder, creating it if absent. findStorageRoot therefore has to run before the
 * getters.
 */
package com.cyrovio.mailapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.cn21.android.storage.StorageVolume;
import com.cyrovio.mailapp.backup.ReflectInvoker;
import com.melletix.k9.K9;

import java.io.File;

public final class StorageDirs {
	/**
	 * Null until findStorageRoot runs and never reset, so a value from an earlier call survives a
	 * later scan that finds nothing mounted.
	 */
	private static File rootDir = null;

	@SuppressLint("NewApi")
	public static boolean findStorageRoot() {
		// Prefer a mounted removable volume; otherwise keep the last mounted one,
		// falling back to the default external storage directory.
		if (Build.VERSION.SDK_INT >= 14) {
			StorageManager storageManager = (StorageManager) K9.app.getSystemService(Context.STORAGE_SERVICE);
			if (storageManager != null) {
				// getVolumeList is called by name through ReflectInvoker and cast to Object[];
				// each element is wrapped in StorageVolume for its path and removable flag.
				Object[] storageVolumes = (Object[]) ReflectInvoker.invokeMethod(storageManager,
						"getVolumeList", null);
				for (int i = 0, count = storageVolumes.length; i < count; i++) {
					StorageVolume sv = new StorageVolume(storageVolumes[i]);
					String path = sv.getPath();
					String state = (String) ReflectInvoker.invokeMethod(storageManager, "getVolumeState",
							new Object[] { path });
					// state is null-checked before equals, so a volume with no reported state is
					// skipped instead of throwing.
					if (path != null && state != null && state.equals(Environment.MEDIA_MOUNTED)) {
						// Each mounted volume overwrites rootDir: for [internal mounted, card
						// mounted and removable] it ends at the card and returns there; for [card
						// unmounted, internal mounted] it ends at internal.
						rootDir = new File(path);
						if (sv.isRemovable()) {
							return true;
						}
					}
				}
			}
		}

		// Reached below SDK 14, when the service is null, or when no mounted removable volume was
		// found; every path returns true.
		if (rootDir == null)
			rootDir = Environment.getExternalStorageDirectory();
		return true;
	}

	public static File getRootDir() {
		return rootDir;
	}

	public static File getAppDir() {
		// java.io.File treats a null parent as absent, so before findStorageRoot this yields a
		// relative path named only by the package.
		return new File(rootDir, K9.app.getPackageName());
	}

	public static File getAttachmentDir() {
		File f = new File(getAppDir(), "attachement");
		// mkdirs also creates a missing app folder; its result is ignored, so the File returns
		// even if creation failed, and every getter below repeats this without caching.
		if (!f.exists())
			f.mkdirs();
		return f;
	}

	public static File getTmpDir() {
		File f = new File(getAppDir(), "tmp");
		if (!f.exists())
			f.mkdirs();
		return f;
	}

	public static File getUpgradeDir() {
		File f = new File(getAppDir(), "upgrade");
		if (!f.exists())
			f.mkdirs();
		return f;
	}

	public static File getMiscDir() {
		File f = new File(getAppDir(), "misc");
		if (!f.exists())
			f.mkdirs();
		return f;
	}

	public static File getSplashDir() {
		File f = new File(getAppDir(), "splash");
		if (!f.exists())
			f.mkdirs();
		return f;
	}

	public static File getAvatarDir() {
		File f = new File(getAppDir(), "avatar");
		if (!f.exists())
			f.mkdirs();
		return f;
	}

	public static File getEcloudDir() {
		File f = new File(getAppDir(), "ecloud");
		if (!f.exists())
			f.mkdirs();
		return f;
	}

}
