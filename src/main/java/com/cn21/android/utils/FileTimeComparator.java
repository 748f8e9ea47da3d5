/*
 * Orders files by last-modified time, ascending, so sorting with it puts the oldest file first;
 * equal times compare as 0.
 */
package com.cn21.android.utils;

import java.io.File;
import java.util.Comparator;

class FileTimeComparator implements Comparator {

	FileTimeComparator(ImageFileCache cache) {
		owner = cache;
	}
	
	
	public int compareLastModified(File f1, File f2) {
		return f1.lastModified() > f2.lastModified() ? 1 : f1.lastModified() == f2.lastModified() ? 0 : -1;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareLastModified((File) o1, (File) o2);
	}
	
	final ImageFileCache owner;
}
