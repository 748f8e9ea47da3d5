/*
 * Drives page loading for the web page fragment. onPageStarted arms a timeout Timer,
 * onPageFinished and onReceivedError cancel it, and on expiry PageLoadTimeoutTask and
 * WebPageHandler stop the load. Each start and finish records the url as referer, and only the
 * first finished url becomes the title. shouldOverrideUrlLoading lets the web view load urls
 * matching AppUtils.urlPattern and hands all others to the system as dial or view intents.
 */
package com.cyrovio.mailapp.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cn21.android.utils.AppUtils;

import java.util.Timer;
import java.util.regex.Matcher;

class WebPageViewClient extends WebViewClient {

	final WebPageActivityFragment fragment;

	WebPageViewClient(WebPageActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		WebPageActivityFragment.setProgressVisible(this.fragment, false);
		if (this.fragment.firstLoad) {
			this.fragment.title = url;
			this.fragment.firstLoad = false;
		}

		if (!this.fragment.errorShown) {
			this.fragment.updateLoadState();
		}

		this.fragment.referer = url;
		if (this.fragment.timer != null) {
			this.fragment.timer.cancel();
		}

		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		this.fragment.navigationBar.setNavText("正在加载...");
		this.fragment.titleLocked = false;

		fragment.referer = url;

		super.onPageStarted(view, url, favicon);
		// Any timer left from an earlier start is cancelled before a new one is made, so redirects
		// do not leave several timeouts armed.
		if (this.fragment.timer != null) {
			this.fragment.timer.cancel();
		}

		this.fragment.timer = new Timer();
		PageLoadTimeoutTask pageLoadTimeoutTask = new PageLoadTimeoutTask(this);
		// First run after timeoutMillis, then every 1 ms, until PageLoadTimeoutTask cancels the
		// timer in its first run.
		this.fragment.timer.schedule(pageLoadTimeoutTask,
				fragment.timeoutMillis, 1L);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		WebPageActivityFragment.setProgressVisible(this.fragment, false);
		// Stopping and clearing drop the partial page, and loadFailed records that this load did
		// not complete.
		this.fragment.loadFailed = true;
		
		this.fragment.webView.stopLoading();
		this.fragment.webView.clearView();
		if(this.fragment.timer != null) {
			this.fragment.timer.cancel();
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean ret = false;
		// Null or empty urls get WebViewClient's default handling.
		if(TextUtils.isEmpty(url)){
			ret = super.shouldOverrideUrlLoading(view, url);
			return ret;
		}
		
		final Matcher matcher = AppUtils.urlPattern.matcher(url);
		if (url.startsWith("wtai://wp/mc;")) {
			try {
				Uri phoneUri = Uri.parse("tel:"
						+ url.replaceFirst("wtai://wp/mc;", ""));
				Intent intent = new Intent(Intent.ACTION_DIAL, phoneUri);
				this.fragment.startActivity(intent);
				this.fragment.navigationBar.setNavText("已跳转.");
			} catch (Exception e) {
				WebPageActivityFragment.setProgressVisible(this.fragment, false);
				// When startActivity throws, for example because no app can handle the intent, the
				// bar shows 打开失败; either way the url is consumed.
				this.fragment.navigationBar.setNavText("打开失败.");
			}

			ret = true;
		} else {
			if (matcher.matches()) {
				ret = super.shouldOverrideUrlLoading(view, url);
			} else {
				// Urls that do not match go to ACTION_VIEW, so another app opens them and the web
				// view never loads them.
				try {
					Uri phoneUri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, phoneUri);
					this.fragment.startActivity(intent);
					this.fragment.navigationBar.setNavText("已跳转.");
				} catch (Exception e) {
					WebPageActivityFragment
							.setProgressVisible(this.fragment, false);
					this.fragment.navigationBar.setNavText("打开失败.");
				}

				ret = true;
			}
		}

		return ret;
	}
}
