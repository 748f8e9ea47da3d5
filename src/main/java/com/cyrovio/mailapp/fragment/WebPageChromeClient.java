/*
 * Tracks page load progress and titles for the web page fragment. Progress below 100 shows the
 * progress bar; at 100 the bar is hidden and load state is updated unless an error is showing.
 */
package com.cyrovio.mailapp.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyrovio.mailapp.BaseXmlParser;

class WebPageChromeClient extends WebChromeClient {

	final WebPageActivityFragment fragment;

	WebPageChromeClient(WebPageActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress < 100) {
			WebPageActivityFragment.setProgressVisible(this.fragment, true);
		} else {
			if (newProgress >= 100) {
				if (!this.fragment.errorShown) {
					this.fragment.updateLoadState();
				}

				WebPageActivityFragment.setProgressVisible(this.fragment, false);
			}
		}

		this.fragment.progressBar.setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		this.fragment.titleLocked = true;
		// Without a back button the bar shows a fixed name chosen by is189Mail and ignores the
		// page title; with one it shows the page title.
		if (!this.fragment.showBackBtn) {
			if (BaseXmlParser.is189Mail()) {
				this.fragment.navigationBar.setNavText("189邮箱-邮乐园");
			} else {
				this.fragment.navigationBar.setNavText("邮乐园");
			}
		} else {
			this.fragment.navigationBar.setNavText(title);
		}

		super.onReceivedTitle(view, title);
	}
}
