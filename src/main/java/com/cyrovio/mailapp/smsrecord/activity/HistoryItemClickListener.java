package com.cyrovio.mailapp.smsrecord.activity;

import android.view.View;

/**
 * A click listener that does nothing, set on the check box of a history item.
 */
class HistoryItemClickListener implements View.OnClickListener {

	/**
	 * Only stored; bindView always replaces this listener.
	 */
	final HistoryCursorAdapter adapter;

	HistoryItemClickListener(HistoryCursorAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * @see View.OnClickListener#onClick(View)
	 */
	@Override
	public void onClick(View v) {
	}

}
