/*
 * After the base change handling, opens the contact activity's search view and records a
 * "SearchAddr" event through MobclickAgent.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.content.Context;

import com.cyrovio.mailapp.view.ContextCountHolder;
import com.umeng.analytics.MobclickAgent;

class SearchAddrDialog extends ContextCountHolder {
	final MailContactActivity activity;
	
	public SearchAddrDialog(MailContactActivity activity, Context context, final int maxCount) {
		super(context, maxCount);
		this.activity = activity;
	}

	@Override
	public void notifyChanged() {
		super.notifyChanged();
		activity.showSearchView();
		MobclickAgent.onEvent(activity.activity, "SearchAddr");
	}
}
