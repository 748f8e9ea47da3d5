/*
 * Picks a name not yet on disk by probing with exists(), first trying the name as given and then
 * numbered variants.
 */
package com.melletix.k9.helper;

import java.io.File;

/**
 * 文件工具。
 */
public final class FileHelper {

	private FileHelper() {
	}

	/**
	 * 在 directory 下为 filename 找一个还不存在的文件：重名时在扩展名前加 -1、-2 ……，
	 * 例如 a.txt 已存在时返回 a-1.txt。只选名字，不创建文件。
	 */
	public static File createUniqueFile(File directory, String filename) {
		File file = new File(directory, filename);
		if (!file.exists()) {
			return file;
		}
		int dot = filename.lastIndexOf('.');
		// dot > 0 keeps a name that starts with a dot whole, so .profile becomes .profile-1, and a
		// name without a dot gets its number at the end.
		String name = dot > 0 ? filename.substring(0, dot) : filename;
		String extension = dot > 0 ? filename.substring(dot) : "";
		for (int i = 1; ; i++) {
			file = new File(directory, name + "-" + i + extension);
			if (!file.exists()) {
				return file;
			}
		}
	}
}
