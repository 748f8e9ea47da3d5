/*
 * Single callback that receives the newly selected account.
 */
package com.cyrovio.mailapp.fragment;

import com.melletix.k9.Account;

/**
 * 左侧导航选中帐户时回调主界面。
 */
public interface AccountCallback {

	public void onAccountSelected(Account account);

}
