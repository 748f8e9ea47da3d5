/*
 * Toggles between the search-mode buttons and the hint as the query turns non-blank or blank.
 */
package com.cyrovio.mailapp.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框有文字时显示按主题、发件人或全部搜索的按钮，清空时换回提示。
 */
class SearchTextWatcher implements TextWatcher {
	final MessageListFragment fragment;

	SearchTextWatcher(MessageListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Only the final text matters, so the before and during hooks stay empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Whitespace-only text counts as empty; for example "  " keeps the hint showing and the
		// buttons hidden.
		boolean empty = s.toString().trim().length() == 0;
		fragment.groupListView.setVisibility(empty ? View.GONE : View.VISIBLE);
		fragment.searchViewTips.setVisibility(empty ? View.VISIBLE : View.GONE);
	}
}
