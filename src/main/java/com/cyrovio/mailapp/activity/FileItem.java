/*
 * Pairs one file or folder with its checked state in the chooser list.
 */
package com.cyrovio.mailapp.activity;

import java.io.File;

/**
 * ChooseFileActivity 列表里的一项：一个文件或文件夹，以及它是否被勾选。
 */
class FileItem {
	final File file;
	boolean checked;

	FileItem(File file) {
		this.file = file;
	}
}
