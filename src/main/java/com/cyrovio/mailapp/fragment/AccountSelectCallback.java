/*
 * Runs the action for a tapped account-grid position when refresh is called. The last position
 * logs an analytics event and opens the add-account setup screen; any other position selects that
 * account. The position is checked against the adapter's count at refresh time, not at tap time.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.activity.MailSetSelectActivity;
import com.melletix.k9.Account;
import com.umeng.analytics.MobclickAgent;

class AccountSelectCallback implements Refreshable {

	final AccountItemClickListener parentListener;

	private final int position;

	AccountSelectCallback(AccountItemClickListener parentListener, int position) {
		this.parentListener = parentListener;
		this.position = position;
	}

	@Override
	public void refresh() {
		// 最后一项为添加帐号
		if (position == parentListener.navigationFragment.accountAdapter.getCount() - 1) {
			MobclickAgent.onEvent(parentListener.navigationFragment.activity, "AddAccount");
			MailSetSelectActivity.start(parentListener.navigationFragment.activity, false);

		} else {
			// Non-last positions are cast to Account, so the adapter's regular entries must be
			// Account instances.
			Account account = (Account) parentListener.navigationFragment.accountAdapter.getItem(position);
			parentListener.navigationFragment.selectAccount(account, true);
		}
	}
}
