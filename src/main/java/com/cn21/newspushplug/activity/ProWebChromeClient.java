/*
 * Mirrors WebView load progress onto the owning WebActivity's progress bar: values below 100 set
 * the bar and 100 hides it, so the activity must assign webPBar before any page loads.
 */
package com.cn21.newspushplug.activity;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.cn21.newspushplug.ui.MyChromeClient;

final class ProWebChromeClient extends MyChromeClient {
	private final WebActivity activity;
	
	public ProWebChromeClient(WebActivity activit, Context context) {
		super(context);
		this.activity=activit;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress<100) {
			activity.webPBar.setProgress(newProgress);
		}else {
			activity.webPBar.setVisibility(View.GONE);
		}
	}
}
