/*
 * One local image: its file path and its media store id.
 */
package com.cyrovio.mailapp.activity;

/**
 * 本地相册里的一张图片：文件路径和媒体库里的 id
 */
public class ImageItem {
	public String filePath;
	public long imageId;

	ImageItem(LocalImageListActivity activity) {
	}
}
