/*
 * Refresh action: stops loading and clears errorShown, reruns the fragment's load task when the
 * current url is empty or contains the fragment's base url, and otherwise reloads the current
 * page; getCount returns DrawableIds.ic_popup_sync_5.
 */
package com.cyrovio.mailapp.fragment;

import android.text.TextUtils;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.view.ItemCountProvider;

class WebRefreshAction implements ItemCountProvider {

	final WebPageActivityFragment fragment;

	WebRefreshAction(WebPageActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void notifyChanged() {
		if (this.fragment.webView != null) {
			this.fragment.webView.stopLoading();
			this.fragment.errorShown = false;
			String url = this.fragment.webView.getUrl();
			if (!TextUtils.isEmpty(url) && url.contains(this.fragment.url)) {
				this.fragment.startLoadTask();
			} else {
				if (TextUtils.isEmpty(url)) {
					this.fragment.startLoadTask();
				} else {
					this.fragment.webView.reload();
				}
			}
		}
	}

	@Override
	public int getCount() {
		return DrawableIds.ic_popup_sync_5;
	}
}
