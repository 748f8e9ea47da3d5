/*
 * Hands the tapped image back to the activity that started LocalImageListActivity, as a file Uri
 * and as the image_path extra, with RESULT_OK, then closes the list.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * 点了一张图片：把它的文件交回（Intent 的 data 和 image_path）
 */
class ImageItemClickListener implements AdapterView.OnItemClickListener {
	final LocalImageListActivity activity;

	ImageItemClickListener(LocalImageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes activity.images directly, so the list shown must keep that order.
		ImageItem item = activity.images.get(position);
		Intent data = new Intent();
		data.setData(Uri.fromFile(new File(item.filePath)));
		data.putExtra("image_path", item.filePath);
		activity.setResult(LocalImageListActivity.RESULT_OK, data);
		activity.finish();
	}
}
