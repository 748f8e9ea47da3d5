/*
 * Run on the UI thread by DownloadMessageDialogListener to show the downloading notice on the
 * compose activity.
 */
package com.cyrovio.mailapp.activity;

class ShowDownloadingRunnable implements Runnable {

	final DownloadMessageDialogListener listener;

	ShowDownloadingRunnable(DownloadMessageDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.composeActivity.showMessage("正在下载");
	}

}
