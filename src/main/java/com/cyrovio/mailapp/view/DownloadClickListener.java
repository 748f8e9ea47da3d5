/*
 * The grid adapter binds this click handler to a cell's cancel button. Like the icon's listener,
 * it toggles that attachment's download.
 */
package com.cyrovio.mailapp.view;

import android.view.View;

class DownloadClickListener implements View.OnClickListener
{
    final AttachmentGridAdapter adapter;
    private final AttachmentInfo attachmentInfo;
    
	DownloadClickListener(AttachmentGridAdapter adapter, AttachmentInfo attachmentInfo) {
		this.adapter = adapter;
		this.attachmentInfo = attachmentInfo;
	}
	
	public void onClick(View v) {
		adapter.messageView.toggleDownload(attachmentInfo);
	}
	
}
