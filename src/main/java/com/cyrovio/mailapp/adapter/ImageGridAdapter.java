/*
 * Adapts a list of images to grid cells that each hold one thumbnail. The thumbnail is loaded off
 * the UI thread by an ImageThumbnailTask on the given executor. Each bind retags the view with the
 * new image id, so a cell reused while scrolling ignores results for its former image.
 */
package com.cyrovio.mailapp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.cn21.android.util.AutoCancelController;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.ImageItem;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * 一个相册文件夹里的图片网格，每格一张缩略图
 */
public class ImageGridAdapter extends BaseAdapter {
	private final Activity activity;
	private final List<ImageItem> images;
	private final Executor executor;
	private final AutoCancelController controller;

	public ImageGridAdapter(Activity activity, GridView gridView, List<ImageItem> images, Executor executor,
			AutoCancelController controller) {
		this.activity = activity;
		this.images = images;
		this.executor = executor;
		this.controller = controller;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the image ids rather than positions, so they stay with the image.
		return images.get(position).imageId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.mail_image_grid_item, parent, false);
		}
		ImageView thumb = (ImageView) view.findViewById(R.id.image_grid_thumb);
		// Building the task clears the old bitmap first, so a reused cell shows blank instead of
		// its previous image until the new one arrives.
		executor.execute(new ImageThumbnailTask(activity.getContentResolver(), thumb, images.get(position).imageId,
				controller));
		return view;
	}
}
