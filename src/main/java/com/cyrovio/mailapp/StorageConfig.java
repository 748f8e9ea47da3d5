/*
 * Chooses one storage root and builds the app's working directories under it. init must run before
 * any getter, because every path comes from mRootDir, which only init assigns; with a null root,
 * File(File, String) uses the child alone, giving relative paths. Each directory getter appends
 * the package name and a fixed subfolder.
 */
package com.cyrovio.mailapp;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.cn21.android.wrapper.StorageVolumeWrapper;
import com.cyrovio.mailapp.helper.ReflectionHelper;
import com.melletix.k9.K9;

import java.io.File;

public final class StorageConfig {
	private static File mRootDir = null;
	
	/**
	 * 检测存储是否可用
	 * 1) SD卡
	 * 2) 内存
	 * @return
	 */
	@SuppressLint("NewApi")
	public static boolean init() {
		// Every mounted volume with a path overwrites mRootDir, and the loop returns at the first
		// removable one. For example, mounted internal storage followed by a mounted removable
		// card ends on the card; with only internal storage mounted, that stays the root.
		if(Build.VERSION.SDK_INT >= 14) {
			StorageManager storageMan = (StorageManager)K9.app.getSystemService("storage");
			if(storageMan != null) {
				Object[] volumes = (Object[])ReflectionHelper.invokeMethod(storageMan, "getVolumeList", null);
				final int count = volumes.length;
				for(int i = 0; i < count; ++i) {
					StorageVolumeWrapper storageVolumeWrapper = new StorageVolumeWrapper(volumes[i]);
					String path = storageVolumeWrapper.getPath();
					String state = (String)ReflectionHelper.invokeMethod(storageMan, "getVolumeState", new Object[]{path});
					if(path != null && state != null && state.equals("mounted")) {
						mRootDir = new File(path);
						if(storageVolumeWrapper.isRemovable()) {
							return true;
						}
					}
				}
			}
		}
		
		// Reached on older APIs, without a StorageManager, or when nothing was mounted; mRootDir
		// is never cleared, so a root from an earlier call skips this, and init returns true on
		// every path.
		if(mRootDir == null) {
			// 兼容低版本(<API 14)
			mRootDir = Environment.getExternalStorageDirectory();
		}
		
		return true;
	}
	
	public static File getAvailableExternalStorage() {
		return mRootDir;
	}
	
	public static File getAppExternalStorage() {
		return new File(mRootDir, K9.app.getPackageName());
	}
	
	/**
	 * 获取附件默认保存路径
	 * <p>
	 * <em>
	 * <br>默认路径为<strong>存储根目录\包名\attachement</strong>
	 * </em>
	 * </p>
	 * @return
	 */
	public static File getDefaultAttachementSaveDir() {
		// The result of mkdirs is ignored, so the directory may not exist if creation fails; the
		// getters below do the same.
		File attachementDir = new File(getAppExternalStorage(), "attachement");
		if(!attachementDir.exists())
			attachementDir.mkdirs();
		return attachementDir;
	}
	
	public static File getTempDir() {
		File tmpDir = new File(getAppExternalStorage(), "tmp");
		if(!tmpDir.exists())
			tmpDir.mkdirs();
		return tmpDir;
	}
	
	public static File getTempAudioDir() {
		File audioDir = new File(getAppExternalStorage(), "audio");
		if(!audioDir.exists())
			audioDir.mkdirs();
		return audioDir;
	}
	
	public static File getUpgradeDir() {
		File upgradeDir = new File(getAppExternalStorage(), "upgrade");
		if(!upgradeDir.exists())
			upgradeDir.mkdirs();
		return upgradeDir;
	}
	
	public static File getMiscDir() {
		File miscDir = new File(getAppExternalStorage(), "misc");
		if(!miscDir.exists())
			miscDir.mkdirs();
		return miscDir;
	}
	
	public static File getSplashDir() {
		File splashDir = new File(getAppExternalStorage(), "splash");
		if(!splashDir.exists())
			splashDir.mkdirs();
		return splashDir;
	}
	
	public static File getAvatarDir() {
		File avatarDir = new File(getAppExternalStorage(), "avatar");
		if(!avatarDir.exists())
			avatarDir.mkdirs();
		return avatarDir;
	}
	
	public static File getCloudDir() {
		File ecloudDir = new File(getAppExternalStorage(), "ecloud");
		if(!ecloudDir.exists())
			ecloudDir.mkdirs();
		return ecloudDir;
	}
}
