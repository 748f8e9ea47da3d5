package com.cyrovio.mailapp.fragment;

import android.app.Dialog;
import android.widget.TextView;

import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.activity.DialogCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * On confirm, collects the selected items in list order and starts a DeleteTask for them. Cancel
 * does nothing.
 */
class DeleteConfirmCallback implements DialogCallback {
	final AttachmentToolbarClickListener outer;

	DeleteConfirmCallback(AttachmentToolbarClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void cancelClicked(TextView v) {
	}

	@Override
	public void yesClicked(TextView v, Dialog dialog) {
		dialog.dismiss();

		int count = this.outer.fragment.items.size();
		List sels = new ArrayList();
		boolean hasSelection = false;
		for (int i = 0; i < count; ++i) {
			AttachmentItem item = (AttachmentItem) this.outer.fragment.items
					.get(i);
			if (!item.selected)
				continue;
			hasSelection = true;
			sels.add(item);
		}

		// The selection is read again here, so an empty one only shows a toast and starts no task.
		if (!hasSelection)
			MailUtils.showCenteredToastWithDuration(this.outer.fragment.activity, "无选中文件", 0);
		else {
			DeleteTask task = new DeleteTask(this.outer.fragment, sels);
			this.outer.fragment.setCurrentTask(task);
			TaskRegistry registry = this.outer.fragment.getTaskRegistry();
			registry.register(task
					.executeOnExecutor(((Mail189App) this.outer.fragment.activity
							.getApplication()).getTaskExecutor()));
		}
	}
}
