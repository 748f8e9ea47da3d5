/*
 * Starts the directory-picker activity for a result, seeded with a start path. The picked
 * directory comes back through the calling activity's onActivityResult under the given request
 * code.
 */
package com.cyrovio.mailapp.backup;

import android.app.Activity;
import android.content.Intent;

import com.cyrovio.mailapp.activity.Mail189SetsaveDirActivity;

import java.io.File;

/**
 * 选择目录：打开目录选择界面（Mail189SetsaveDirActivity），从 dir 开始浏览；选中的目录以
 * Intent data（路径）和 RESULT_OK 回到 activity 的 onActivityResult(requestCode)。
 */
public class DirectoryChooser {
	private static DirectoryChooser instance;

	public static synchronized DirectoryChooser getInstance() {
		if (instance == null) {
			instance = new DirectoryChooser();
		}
		return instance;
	}

	/**
	 * @param marker 调用者的标记，结果经 onActivityResult 返回
	 */
	public void show(Activity activity, File dir, int requestCode, BackupMarker marker) {
		Intent intent = new Intent(activity, Mail189SetsaveDirActivity.class);
		// The start directory is sent as an absolute path under the ROOT_PATH extra. A null dir
		// throws before anything starts.
		intent.putExtra("ROOT_PATH", dir.getAbsolutePath());
		activity.startActivityForResult(intent, requestCode);
	}
}
