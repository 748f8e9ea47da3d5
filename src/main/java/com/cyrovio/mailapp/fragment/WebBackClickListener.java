/*
 * The back button finishes the host activity outright instead of stepping back through the web
 * view's history.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {

	final WebPageActivityFragment fragment;

	WebBackClickListener(WebPageActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.activity.finish();
	}
}
