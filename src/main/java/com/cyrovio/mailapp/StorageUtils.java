/*
 * Resolves a Camera subfolder under the shared DCIM directory; getPhotoDirectory only builds the
 * path and touches no disk.
 */
package com.cyrovio.mailapp;

import android.os.Environment;

import java.io.File;

/**
 * 存储位置。
 */
public final class StorageUtils {
	private StorageUtils() {
	}

	/**
	 * 相机照片目录（DCIM/Camera），调用方负责创建。
	 */
	public static File getPhotoDirectory() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
	}
}
