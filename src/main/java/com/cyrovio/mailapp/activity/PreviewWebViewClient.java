/*
 * After every page load, a DIY postcard's local image file is put into the preview by calling the
 * page's setPostcardImage function.
 */
package com.cyrovio.mailapp.activity;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

/**
 * 自己做的明信片：预览页打开后把本地图片放进页面
 */
class PreviewWebViewClient extends WebViewClient {
	final PostcardCompose compose;

	PreviewWebViewClient(PostcardCompose compose) {
		this.compose = compose;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (compose.isDiy && compose.imageUrl != null) {
			String src = Uri.fromFile(new File(compose.imageUrl)).toString();
			// Single quotes in the file URI are backslash-escaped so they cannot close the
			// JavaScript string literal early.
			view.loadUrl("javascript:setPostcardImage('" + src.replace("'", "\\'") + "')");
		}
	}
}
