/*
 * Supplies a BaseAccount whose email and description are one fixed label and whose UUID is a fixed
 * marker string. It serves the add-account entry, which has no real mailbox behind it.
 */
package com.cyrovio.mailapp.fragment;

import com.melletix.k9.BaseAccount;

class AddAccountItem implements BaseAccount {

	final MainActivityNavigationFragment navigationFragment;

	AddAccountItem(MainActivityNavigationFragment fragment) {
		navigationFragment = fragment;
	}

	@Override
	public String getEmail() {
		return "添加帐号";
	}

	@Override
	public String getUuid() {
		return "touch_to_newaccount";
	}

	@Override
	public String getDescription() {
		return getEmail();
	}
}
