/*
 * Applies a requested visibility to the search result layout and puts the search query into the
 * navigation bar, but only while the fragment has a search query.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class NavVisibilityTask implements Runnable {

	final MessageListUpdater presenter;

	private final int visibility;

	NavVisibilityTask(MessageListUpdater presenter, int visibility) {
		this.presenter = presenter;
		this.visibility = visibility;
	}

	@Override
	public void run() {
		if (this.presenter.fragment.searchQuery != null) {
			// Any value other than VISIBLE, INVISIBLE included, is applied as GONE.
			if (this.visibility == View.VISIBLE) {
				this.presenter.fragment.searchResultLayout
						.setVisibility(View.VISIBLE);
			} else {
				this.presenter.fragment.searchResultLayout
						.setVisibility(View.GONE);
			}

			if (this.presenter.fragment.navigationBar != null) {
				this.presenter.fragment.navigationBar
						.setNavText(this.presenter.fragment.searchQuery);
			}
		}

		return;
	}
}
