package com.cn21.android.utils;

import java.io.File;

/**
 * Deletes a file, or a directory with everything below it, on its own thread.
 */
class FileCleanupThread extends Thread {
	private final File path;

	FileCleanupThread(File path) {
		this.path = path;
	}

	@Override
	public void run() {
		delete(path);
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
