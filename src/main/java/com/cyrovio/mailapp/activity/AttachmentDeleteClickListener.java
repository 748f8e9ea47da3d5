/*
 * When an attachment's icon is tapped, shows a confirmation dialog on the adapter's activity and
 * passes the answer to AttachmentRemoveDialogListener, which gets this listener and the attachment
 * to remove.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class AttachmentDeleteClickListener implements View.OnClickListener {

	final AttachmentAdapter adapter;
	private final MessageCompose.Attachment attachment;

	AttachmentDeleteClickListener(AttachmentAdapter adapter,
			MessageCompose.Attachment attachment) {
		this.adapter = adapter;
		this.attachment = attachment;
	}

	@Override
	public void onClick(View view) {
		CloudDialogs.createConfirmDialog(
				this.adapter.activity, "提示", "是否确定删除", "确定", "取消",
				new AttachmentRemoveDialogListener(this, this.attachment));
	}

}
