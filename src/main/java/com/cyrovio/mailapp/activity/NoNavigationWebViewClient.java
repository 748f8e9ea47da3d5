/*
 * Stops a WebView from following links: shouldOverrideUrlLoading returns true for every URL, which
 * tells the WebView the link was handled, so no new page loads.
 */
package com.cyrovio.mailapp.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NoNavigationWebViewClient extends WebViewClient {

	final MessageCompose composeActivity;

	NoNavigationWebViewClient(MessageCompose composeActivity) {
		this.composeActivity = composeActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 新网页处理禁用
		return true;
	}
}
