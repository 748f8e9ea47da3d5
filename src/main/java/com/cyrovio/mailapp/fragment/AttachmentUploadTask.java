/*
 * Refreshes the fragment's file list. It builds a FileListTask from the current session and the
 * fragment's folderStack, shows a toast, and records the task as the fragment's current task. It
 * then starts the task on the app's single executor and registers the started task with the
 * fragment's task registry.
 */
package com.cyrovio.mailapp.fragment;

import com.cn21.ecloud.session.SessionManager;
import com.cn21.ecloud.netapi.UserSession;
import com.cyrovio.mailapp.Mail189App;

class AttachmentUploadTask implements Runnable {

	final AttachmentTransferListener navigationFragment;

	AttachmentUploadTask(AttachmentTransferListener navigationFragment) {
		this.navigationFragment = navigationFragment;
	}

	@Override
	public void run() {
		UserSession userSession = SessionManager.getInstance().getSession();

		FileListTask task = new FileListTask(navigationFragment.fragment, userSession, navigationFragment.fragment.folderStack);

		navigationFragment.fragment.showToast("文件上传成功，刷新中...");
		navigationFragment.fragment.setCurrentTask(task);
		navigationFragment.fragment.getTaskRegistry().register(task.executeOnExecutor(((Mail189App) navigationFragment.fragment.activity.getApplication()).getSingleExecutor(), new Void[] {}));
	}
}
