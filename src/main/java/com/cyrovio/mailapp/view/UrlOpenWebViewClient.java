/*
 * Opens every link the ad web view would load in WebPageActivity instead. Returning true tells the
 * WebView the load was handled, so it does not navigate itself.
 */
package com.cyrovio.mailapp.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyrovio.mailapp.activity.WebPageActivity;

/**
 * 在WebPageActivity中打开广告页中的链接
 * 
 */
class UrlOpenWebViewClient extends WebViewClient {
	/** 待处理WebView的父界面容器 */
	final PullToRefreshListView listView;

	UrlOpenWebViewClient(final PullToRefreshListView list) {
		this.listView = list;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		WebPageActivity.start(listView.context, url, true);

		return true;
	}
}
