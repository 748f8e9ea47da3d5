/*
 * Records when the first download completed and shows an install notification for the downloaded
 * file. A failed download is only logged.
 */
package com.cyrovio.mailapp.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.cn21.android.utils.FileDownloader;

import java.io.File;

/**
 * 流量宝安装包下载完成后提示安装。第一次下载完成的时间记入 flowpay_download_time，
 * 自那时起 10 天内每次连上 WIFI 都再提示（onReceive 据此判断）。
 */
class FlowPayDownloadCallback implements FileDownloader.DownloadCallback {
	final NetWorkChangeWifiReceiver receiver;
	final Context context;

	FlowPayDownloadCallback(NetWorkChangeWifiReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public void onDownloadCompleted(File file) {
		SharedPreferences prefs = context.getSharedPreferences("liuliangbao_189mail", Context.MODE_PRIVATE);
		// -1 marks "never downloaded", so only the first completion is stored and later downloads
		// leave the 10-day window unchanged.
		if (prefs.getLong("flowpay_download_time", -1) == -1) {
			// commit writes the time to storage before the notification is shown.
			prefs.edit().putLong("flowpay_download_time", System.currentTimeMillis()).commit();
		}
		NetWorkChangeWifiReceiver.showInstallNotification(context, "流量宝已下载完成", "点击安装流量宝，随时查询和订购流量", file);
	}

	@Override
	public void onDownloadFailed(String url) {
		// A failure shows no notification and leaves the stored download time untouched.
		android.util.Log.w("FlowPay", "download failed: " + url);
	}
}
