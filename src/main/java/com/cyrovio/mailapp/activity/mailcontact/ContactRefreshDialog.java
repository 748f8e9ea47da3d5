package com.cyrovio.mailapp.activity.mailcontact;

import android.content.Context;

import com.cyrovio.mailapp.view.ContextCountHolder;

/**
 * Extends ContextCountHolder so that each change notification, after the base handling, also shows
 * the choose activity's search bar.
 */
class ContactRefreshDialog extends ContextCountHolder {
	final MailContactChooseActivity activity;
	
	public ContactRefreshDialog(MailContactChooseActivity activity, Context context, int maxCount) {
		super(context, maxCount);
		this.activity = activity;
	}

	@Override
	public void notifyChanged() {
		super.notifyChanged();
		activity.showSearchBar();
	}
}
