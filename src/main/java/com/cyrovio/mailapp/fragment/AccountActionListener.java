package com.cyrovio.mailapp.fragment;

import com.melletix.k9.Account;

/**
 * 左侧导航里的各功能项，由主界面换上对应的中间片段。
 */
public interface AccountActionListener {

	public void onAccountSelected(Account account);

	public void onFolderSelected(Account account, String folderName);

	public void onMessageSelected(Account account, String folderName, String subject);

	public void onAccountRemoved(Account account);

	public void onAccountChanged(Account account);

}
