/*
 * On notifyChanged, leaves batch mode if it is on, clearing pendingClear and the selection state,
 * then logs a SearchEmail analytics event and shows the search view.
 */
package com.cyrovio.mailapp.fragment;

import android.content.Context;

import com.cyrovio.mailapp.view.ContextCountHolder;
import com.umeng.analytics.MobclickAgent;

class SearchViewListener extends ContextCountHolder {

	final MessageListFragment fragment;

	public SearchViewListener(MessageListFragment fragment, Context context,
			int count) {
		super(context, count);
		this.fragment = fragment;
	}

	@Override
	public void notifyChanged() {
		super.notifyChanged();

		if (fragment.batchMode) {
			// Inside this branch batchMode is true, so the negation always sets it to false.
			this.fragment.batchMode = !this.fragment.batchMode;
			this.fragment.pendingClear = false;
			this.fragment.setSelectionState(false);
		}

		MobclickAgent.onEvent(fragment.activity, "SearchEmail");
		fragment.showSearchView();
	}
}
