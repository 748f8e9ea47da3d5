package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * ChooseFileActivity 底部的两个按钮：“全选”勾选或取消当前文件夹里的全部文件；“确定”/“上传”把勾选的文件以
 * Uri 列表（extra "FILE_DATA_LIST"）交回并关掉界面。
 */
class ChooseFileClickListener implements View.OnClickListener {
	final ChooseFileActivity activity;

	ChooseFileClickListener(ChooseFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.selectAllView) {
			// Inverts the activity's all-checked state, then updateSelection brings the display in
			// line with it.
			activity.setAllChecked(!activity.isAllChecked());
			activity.updateSelection();
		} else if (v == activity.todoView) {
			ArrayList<Uri> uris = new ArrayList<Uri>();
			for (FileItem item : activity.files) {
				// Directories are skipped even if checked, so only regular files reach the result
				// list.
				if (item.checked && item.file.isFile()) {
					uris.add(Uri.fromFile(item.file));
				}
			}
			// Nothing checked keeps the screen open with a prompt instead of returning an empty
			// list.
			if (uris.isEmpty()) {
				Toast.makeText(activity, "请选择文件", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent data = new Intent();
			data.putParcelableArrayListExtra("FILE_DATA_LIST", uris);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}
}
