/*
 * Adapts a list of image folders to rows showing the folder name, its image count and a cover
 * thumbnail. Each bind queues an ImageThumbnailTask on the supplied executor and registers it with
 * the controller so it can be cancelled. The task tags the cover view with the image id, so a row
 * reused for another folder drops a stale result.
 */
package com.cyrovio.mailapp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.android.util.AutoCancelController;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.ImageFolder;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * 本地相册的文件夹列表：封面缩略图、文件夹名和图片数
 */
public class ImageFolderAdapter extends BaseAdapter {
	private final Activity activity;
	private final List<ImageFolder> folders;
	private final Executor executor;
	private final AutoCancelController controller;

	public ImageFolderAdapter(Activity activity, ListView listView, List<ImageFolder> folders, Executor executor,
			AutoCancelController controller) {
		this.activity = activity;
		this.folders = folders;
		this.executor = executor;
		this.controller = controller;
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they follow the row rather than the folder if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.mail_image_folder_item, parent, false);
		}
		// The count is wrapped in parentheses, so a folder of 12 images shows "(12)".
		ImageFolder folder = folders.get(position);
		((TextView) view.findViewById(R.id.image_folder_name)).setText(folder.name);
		((TextView) view.findViewById(R.id.image_folder_count)).setText("(" + folder.imageCount + ")");
		ImageView cover = (ImageView) view.findViewById(R.id.image_folder_cover);
		// Each bind queues a fresh load, including for a reused row; the previous load for this
		// view is dropped by the task's tag check.
		executor.execute(new ImageThumbnailTask(activity.getContentResolver(), cover, folder.coverImageId, controller));
		return view;
	}
}
