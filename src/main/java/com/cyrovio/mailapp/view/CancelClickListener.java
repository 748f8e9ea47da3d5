/*
 * The grid adapter binds this click handler to a cell's type icon. A click toggles the download of
 * the attachment captured at construction.
 */
package com.cyrovio.mailapp.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
    final AttachmentGridAdapter adapter;
    private final AttachmentInfo attachmentInfo;

	CancelClickListener(AttachmentGridAdapter adapter, AttachmentInfo attachmentInfo) {
        this.adapter = adapter;
        this.attachmentInfo = attachmentInfo;
    }

	public void onClick(View v) {
        adapter.messageView.toggleDownload(attachmentInfo);
    }

}
