/*
 * Handles the delete confirmation dialog. On yes, it dismisses the dialog, collects the fragment's
 * items whose selected flag is set, and starts a DeleteTask for them on the app's task executor.
 * The task is set as the fragment's current task and registered with its registry. Cancel does
 * nothing.
 */
package com.cyrovio.mailapp.fragment;

import android.app.Dialog;
import android.widget.TextView;

import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.activity.DialogCallback;

import java.util.ArrayList;
import java.util.List;

class DeleteConfirmCallback implements DialogCallback {
	final AttachmentToolbarClickListener toolbarListener;

	DeleteConfirmCallback(AttachmentToolbarClickListener toolbarListener) {
		this.toolbarListener = toolbarListener;
	}

	@Override
	public void cancelClicked(TextView v) {
	}

	@Override
	public void yesClicked(TextView v, Dialog dialog) {
		dialog.dismiss();

		int count = this.toolbarListener.fragment.items.size();
		List sels = new ArrayList();
		boolean hasSelection = false;
		// The items are scanned in list order, so sels keeps that order. If no item is selected,
		// only the no-file toast is shown.
		for (int i = 0; i < count; ++i) {
			AttachmentItem item = (AttachmentItem) this.toolbarListener.fragment.items
					.get(i);
			if (!item.selected)
				continue;
			hasSelection = true;
			sels.add(item);
		}

		if (!hasSelection)
			MailUtils.showCenteredToastWithDuration(this.toolbarListener.fragment.activity, "无选中文件", 0);
		else {
			DeleteTask task = new DeleteTask(this.toolbarListener.fragment, sels);
			this.toolbarListener.fragment.setCurrentTask(task);
			TaskRegistry registry = this.toolbarListener.fragment.getTaskRegistry();
			registry.register(task
					.executeOnExecutor(((Mail189App) this.toolbarListener.fragment.activity
							.getApplication()).getTaskExecutor()));
		}
	}
}
