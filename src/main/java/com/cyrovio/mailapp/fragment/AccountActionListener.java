/*
 * Callback a host implements to open an account's contacts, a web page, a folder with a search
 * query, the cloud view or attachments.
 */
package com.cyrovio.mailapp.fragment;

import com.melletix.k9.Account;

/**
 * 左侧导航里的各功能项，由主界面换上对应的中间片段。
 */
public interface AccountActionListener {

	public void openContacts(Account account);

	public void openWebPage(Account account, String url);

	public void openFolder(Account account, String folderName, String searchQuery);

	public void openCloud(Account account);

	public void openAttachments(Account account);

}
