/*
 * Hands download links from the embedded page to another app through an ACTION_VIEW intent on the
 * URL.
 */
package com.cyrovio.mailapp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页中的下载链接交给系统（浏览器或下载程序）处理，内嵌浏览器本身不下载文件。
 */
class PageDownloadListener implements DownloadListener {

	final WebPageActivityFragment fragment;

	PageDownloadListener(WebPageActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			fragment.startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			// No installed app can open the URL: report the failure in the bar title instead of
			// letting the exception escape.
			fragment.navigationBar.setNavText("打开失败.");
		}
	}
}
