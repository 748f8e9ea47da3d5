/*
 * Dispatches every click on the attachment manager's toolbars, bottom bars and upload sheet to an
 * action on the owning fragment. Nearly every branch tests the fragment's mode as well as the
 * clicked view. Normal mode covers upload, new folder, batch download, select, write and more,
 * plus rename and delete. Select mode covers its own select-all, OK and cancel, and save mode
 * covers save and cancel. Actions on a selection first call recountSelection, reject empty or
 * folder-only selections with a toast, and run network work as tasks registered with the
 * fragment's task registry.
 */
package com.cyrovio.mailapp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.StorageUtils;
import com.cyrovio.mailapp.activity.ChooseFileActivity;
import com.cyrovio.mailapp.activity.CloudDialogs;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One instance serves many views and tells them apart by reference comparison against the
 * fragment's view fields, so each listened view must be one of those fields.
 */
class AttachmentToolbarClickListener implements View.OnClickListener {
	final ECloudAttachmentManageFragment fragment;

	AttachmentToolbarClickListener(ECloudAttachmentManageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The first branch whose mode test and view both match wins. writeSelectAll (select mode)
		// and batchSelectAll (normal mode) therefore need separate branches even though they do
		// the same thing.
		if ((this.fragment.isNormalMode()) && (v == this.fragment.fileUploadTv)) {
			MobclickAgent.onEvent(this.fragment.activity, "UploadFiles");
			this.fragment.showUploadBar();
		} else if ((this.fragment.isNormalMode())
				&& (v == this.fragment.newFolderTv))
			this.fragment.showDialog(
					"新建文件夹", "");
		else {

			// The label text is the toggle state. If it reads '反选', everything is deselected and
			// the label becomes '全选'. Otherwise, for example from '全选', selectAll(true) runs and
			// the label becomes '反选'.
			if ((this.fragment.isSelectMode())
					&& (v == this.fragment.writeSelectAll)) {
				if (this.fragment.writeSelectTv.getText().toString().trim()
						.equals("反选")) {
					this.fragment.selectAll(false);
					this.fragment.writeSelectTv.setText("全选");
				} else {
					this.fragment.selectAll(true);
					this.fragment.writeSelectTv.setText("反选");
				}

			} else {

				if ((this.fragment.isNormalMode())
						&& (v == this.fragment.batchDownload)) {
					// Counts must be fresh before the checks below. Any selected folder blocks the
					// whole download, even when files are selected too.
					this.fragment.recountSelection();
					if (this.fragment.selectedFolderCount > 0) {
						MailUtils.showCenteredToastWithDuration(
								this.fragment.activity, "选中文件夹无法下载", 0);
					} else if (this.fragment.selectedCount <= 0) {
						// The toast is posted through runOnUiThread, so it is queued after the
						// current click event rather than shown inline.
						this.fragment.activity
								.runOnUiThread(new NoSelectionToastRunnable(
										this));
					} else if (MailUtils
							.isNetworkAvailable(this.fragment.activity)) {
						// When no network is available, this chain ends with no task and no toast.
						// Otherwise the download task runs on the app's dual executor, and the
						// started task is registered with the fragment's registry.
						AddDownloadTasksTask downloadTask = new AddDownloadTasksTask(
								this.fragment, this.fragment.getTaskRegistry());
						TaskRegistry registry = this.fragment.getTaskRegistry();
						registry.register(downloadTask.executeOnExecutor(((Mail189App) this.fragment.activity
								.getApplication()).getDualExecutor()));
					}

				} else if ((this.fragment.isSelectMode())
						&& (v == this.fragment.writeOkTv)) {
					// A selection of only folders counts as empty. For example, 3 selected with 3
					// folders shows the no-file toast, while 3 selected with 1 folder calls
					// refreshList(true).
					this.fragment.recountSelection();
					if ((this.fragment.selectedCount <= 0)
							|| (this.fragment.selectedCount == this.fragment.selectedFolderCount))
						MailUtils.showCenteredToastWithDuration(
								this.fragment.activity, "无选中文件", 0);
					else
						this.fragment.refreshList(true);

				} else if ((this.fragment.isSelectMode())
						&& (v == this.fragment.writeCancelTv)) {
					this.fragment.activity.finish();
				} else if ((this.fragment.isNormalMode())
						&& (v == this.fragment.batchSelectAll)) {
					// Same label-driven toggle as the select-mode button, applied to
					// batchSelectTv.
					if (this.fragment.batchSelectTv.getText().toString().trim()
							.equals("反选")) {
						this.fragment.selectAll(false);
						this.fragment.batchSelectTv.setText("全选");
					} else {
						this.fragment.selectAll(true);
						this.fragment.batchSelectTv.setText("反选");
					}

				} else if ((this.fragment.isNormalMode())
						&& (v == this.fragment.batchWrite)) {
					// Same empty or folder-only check as the select-mode OK button, but
					// refreshList gets false.
					this.fragment.recountSelection();
					if ((this.fragment.selectedCount <= 0)
							|| (this.fragment.selectedCount == this.fragment.selectedFolderCount))
						MailUtils.showCenteredToastWithDuration(
								this.fragment.activity, "无选中文件", 0);
					else
						this.fragment.refreshList(false);

				} else if ((this.fragment.isNormalMode())
						&& (v == this.fragment.batchMore)) {
					this.fragment.recountSelection();
					// Unlike download and write, folders are allowed here, so only a zero count is
					// rejected.
					if (this.fragment.selectedCount <= 0) {
						MailUtils.showCenteredToastWithDuration(
								this.fragment.activity, "无选中文件", 0);
					} else {
						// setRenameEnabled gets true only when exactly one item is selected.
						if (this.fragment.selectedCount > 1)
							this.fragment.setRenameEnabled(false);
						else {
							this.fragment.setRenameEnabled(true);
						}
						// The more bar is animated in only after rename has been enabled or
						// disabled for the current count.
						this.fragment.animateBottomBar(this.fragment.moreBottom, true);
					}

				} else if ((this.fragment.isNormalMode())
						&& (v == this.fragment.uploadFilesView)) {
					this.fragment.hideUploadBar();
					Intent intent = new Intent(this.fragment.activity,
							ChooseFileActivity.class);
					intent.putExtra("theOperation", 1);
					// requestCode is written to the fragment field first, and that field is what
					// gets passed to startActivityForResult.
					this.fragment.requestCode = 99;
					this.fragment.startActivityForResult(intent,
							this.fragment.requestCode);

				} else if ((this.fragment.isNormalMode())
						&& (v == this.fragment.uploadPhotosView)) {
					this.fragment.hideUploadBar();
					this.fragment.pickImage(
							"image/*");

				} else if ((this.fragment.isNormalMode())
						&& (v == this.fragment.uploadCameraView)) {
					this.fragment.hideUploadBar();
					// The name is 'image_' plus a 14-digit yyyyMMddHHmmss stamp plus '.jpg', so
					// two shots within the same second map to the same file name.
					String name = "image_"
							+ new SimpleDateFormat("yyyyMMddHHmmss")
									.format(new Date()) + ".jpg";

					File pFile = StorageUtils.getPhotoDirectory();
					// Creates the photo directory if it does not exist yet, before the file path
					// is built inside it.
					pFile.mkdirs();

					String path = pFile.getAbsolutePath();
					File file = new File(path, name);
					// The camera writes the picture to the file given as the 'output' extra.
					// photoUri is kept on the fragment so that file can be found after the camera
					// returns.
					this.fragment.photoUri = Uri.fromFile(file);

					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra("output", this.fragment.photoUri);
					this.fragment.requestCode = 99;
					this.fragment.startActivityForResult(intent,
							this.fragment.requestCode);

				} else if ((this.fragment.isNormalMode())
						&& (v == this.fragment.moreRenameTv)) {
					this.fragment.animateBottomBar(
							this.fragment.moreBottom, false);

					// A currentFolderId of zero or less is refused with the system-folder toast.
					// Otherwise the rename dialog opens prefilled with currentFolderName.
					if (this.fragment.currentFolderId <= 0L)
						MailUtils.showCenteredToastWithDuration(
								this.fragment.activity, "系统文件夹无法修改名字", 0);
					else
						this.fragment.showDialog(
								"重命名", this.fragment.currentFolderName);

				} else if ((this.fragment.isNormalMode())
						&& (v == this.fragment.moreDelTv)) {
					this.fragment.animateBottomBar(
							this.fragment.moreBottom, false);

					// Only when neither system-folder check matches is a confirm dialog built.
					// DeleteConfirmCallback gathers the selection once the user confirms.
					if (this.fragment.currentFolderId <= 0L)
						MailUtils.showCenteredToastWithDuration(
								this.fragment.activity, "选中系统文件夹无法删除", 0);
					else if (this.fragment.selectedHasSyncFolder)
						MailUtils.showCenteredToastWithDuration(
								this.fragment.activity, "选中系统文件夹无法删除", 0);
					else {
						this.fragment.dialog = CloudDialogs
								.createConfirmDialog(this.fragment.activity,
										"温馨提示", "是否确定删除选中的文件？", "确定", "放弃",
										new DeleteConfirmCallback(this));

						this.fragment.dialog.show();
					}
				} else if (v == this.fragment.moreBottom) {
					this.fragment.animateBottomBar(
							this.fragment.moreBottom, false);

				} else if ((this.fragment.isNormalMode())
						&& (this.fragment.uploadBottom == v)) {
					this.fragment.hideUploadBar();

				} else if ((this.fragment.isSaveMode())
						&& (this.fragment.saveOkView == v)) {
					// The task copies the mail fields from the fragment. It is started before it
					// is registered, and registration is skipped when the registry is null.
					SaveAttachmentTask task = new SaveAttachmentTask(
							this.fragment, this.fragment.subject,
							this.fragment.internalDate, this.fragment.nickname,
							this.fragment.partId);

					task.executeOnExecutor(((Mail189App) this.fragment.activity
							.getApplication()).getTaskExecutor());

					if (this.fragment.getTaskRegistry() != null) {
						this.fragment.getTaskRegistry().register(task);
					}
				} else if ((this.fragment.isSaveMode())
						&& (this.fragment.saveCancelView == v)) {
					this.fragment.activity.finish();
				}
			}
		}
	}
}
