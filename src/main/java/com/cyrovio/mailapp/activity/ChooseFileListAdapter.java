/*
 * Renders rows of activity.files from one inflated item layout, reading the list on every call so
 * the count and rows follow changes to it. Rows are recycled, so each branch sets the visibility
 * of the checkbox, size and time explicitly; a reused file row would otherwise keep those views
 * shown under a directory. Only file rows get a size, a time and a checkbox reflecting
 * item.checked.
 */
package com.cyrovio.mailapp.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.melletix.k9.helper.SizeFormatter;


/**
 * ChooseFileActivity 的列表：文件夹只显示名称，文件显示勾选框、图标、名称、大小和修改时间。
 */
class ChooseFileListAdapter extends BaseAdapter {
	final ChooseFileActivity activity;

	ChooseFileListAdapter(ChooseFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.files.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against parent with attach false takes layout params from the list while
			// leaving the list to add the row itself.
			convertView = LayoutInflater.from(activity).inflate(LayoutRes.ecloud_fragment_item, parent, false);
		}
		FileItem item = activity.files.get(position);
		CheckBox checkBox = (CheckBox) convertView.findViewById(ResourceIds.cb_fileSelect);
		ImageView icon = (ImageView) convertView.findViewById(ResourceIds.iv_fileType);
		TextView name = (TextView) convertView.findViewById(ResourceIds.tv_fileName);
		TextView size = (TextView) convertView.findViewById(ResourceIds.tv_fileSize);
		TextView time = (TextView) convertView.findViewById(ResourceIds.tv_fileCreateTime);
		name.setText(item.file.getName());
		if (item.file.isDirectory()) {
			icon.setImageResource(DrawableIds.cloud_folder_pic);
			checkBox.setVisibility(View.GONE);
			size.setVisibility(View.GONE);
			time.setVisibility(View.GONE);
		} else {
			MailUtils.setAttachmentIcon(icon, item.file.getName());
			checkBox.setVisibility(View.VISIBLE);
			// The checkbox only mirrors item.checked here; no listener is attached, so the flag
			// changes through the item click handler.
			checkBox.setChecked(item.checked);
			size.setVisibility(View.VISIBLE);
			size.setText(SizeFormatter.formatSize(activity, item.file.length()));
			time.setVisibility(View.VISIBLE);
			// lastModified is milliseconds since the epoch, wrapped in java.sql.Date for
			// formatTime; for a missing file both it and length return 0.
			time.setText(ChooseFileActivity.formatTime(new java.sql.Date(item.file.lastModified())));
		}
		return convertView;
	}
}
