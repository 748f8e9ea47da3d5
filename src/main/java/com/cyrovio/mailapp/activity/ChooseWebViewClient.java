/*
 * Returning true after loadUrl tells the WebView the app handled the navigation, so links load in
 * this WebView rather than an external browser.
 */
package com.cyrovio.mailapp.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 明信片页面里点的链接留在本页的 WebView 里打开
 */
class ChooseWebViewClient extends WebViewClient {
	final PostcardChooseActivity activity;

	ChooseWebViewClient(PostcardChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
