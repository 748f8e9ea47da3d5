/*
 * Hides the keyboard, takes the search box text and clears the box, then searches through
 * folderDataListener with type 2 for the subject button, 3 for the sender button and 1 for any
 * other view.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

	final MessageListFragment fragment;

	SearchClickListener(MessageListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hideKeyboard();
		String query = fragment.searchEditText.getText().toString();
		fragment.searchEditText.setText("");

		if (v == fragment.searchSubjectButton) {
			this.fragment.folderDataListener.onSearch(query, 2);
		} else if (v == fragment.searchSenderButton) {
			this.fragment.folderDataListener.onSearch(query, 3);
		} else {
			this.fragment.folderDataListener.onSearch(query, 1);
		}
	}
}
