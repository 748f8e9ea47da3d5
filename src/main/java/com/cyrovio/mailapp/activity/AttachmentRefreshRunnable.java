/*
 * Sets hideOpenButton to true while pendingDownloads holds any entry, reading it under the map's
 * lock. It then redraws the list only when the adapter exists and has items.
 */
package com.cyrovio.mailapp.activity;

class AttachmentRefreshRunnable implements Runnable {
	final AttachmentManagementActivity activity;

	AttachmentRefreshRunnable(AttachmentManagementActivity activity) {
		this.activity = activity;
	}

	public void run() {
		synchronized (this.activity.pendingDownloads) {
			this.activity.hideOpenButton = (!this.activity.pendingDownloads.isEmpty());
		}
		if ((this.activity.adapter != null)
				&& (!this.activity.adapter.attachments.isEmpty()))
			this.activity.adapter.notifyDataSetChanged();
	}
}
