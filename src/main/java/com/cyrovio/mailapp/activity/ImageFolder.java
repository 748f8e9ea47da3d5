/*
 * One folder of local images. equals and hashCode depend only on path, so two folders with the
 * same path count as one in sets and maps even when their names or counts differ.
 */
package com.cyrovio.mailapp.activity;

/**
 * 本地相册里的一个文件夹：路径、名字、封面图片的 id 和图片数。两个文件夹路径相同即相等。
 */
public class ImageFolder {
	public final String path;
	public String name;
	public long coverImageId;
	public int imageCount;

	ImageFolder(LocalImageFolderActivity activity, String path) {
		this.path = path;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ImageFolder && path.equals(((ImageFolder) o).path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}
}
