/*
 * Singleton for runtime configuration; the cache directory is derived from java.io.tmpdir.
 */
package com.cn21.ecloud.core;

import java.io.File;

/**
 * 云盘模块的运行配置.
 */
public final class AppConfig {
	private static final AppConfig sInstance = new AppConfig();

	public static AppConfig getInstance() {
		return sInstance;
	}

	private AppConfig() {
	}

	/**
	 * 下载临时文件的默认目录: 系统临时目录下的 ecloud.
	 */
	public String getCacheDir() {
		// Only the path is built here; the directory itself is not created.
		return new File(System.getProperty("java.io.tmpdir"), "ecloud").getPath();
	}
}
