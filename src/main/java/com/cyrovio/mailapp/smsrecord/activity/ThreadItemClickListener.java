package com.cyrovio.mailapp.smsrecord.activity;

import android.view.View;

/**
 * A click listener that does nothing, set on the check box of a thread item.
 */
class ThreadItemClickListener implements View.OnClickListener {

    /**
     * Only stored; onClick reads nothing, and bindView always replaces this listener.
     */
    final ThreadCursorAdapter adapter;

    ThreadItemClickListener(ThreadCursorAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * @see View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
    }

}
