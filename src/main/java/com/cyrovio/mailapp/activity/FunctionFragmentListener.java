/*
 * Swaps the center_view area of MainFunctionActivity between contacts, a web page, a folder's
 * message list, cloud attachments and attachment management. Each method opens a fresh transaction
 * and builds the fragment. It stores both on activity fields, where other code can reach the
 * current screen, and gives the fragment activity.messageListListener as its navigation action. It
 * then replaces center_view and commits. openContacts and openCloud do nothing for a null account,
 * and openCloud also returns when no 189 account can be found.
 */
package com.cyrovio.mailapp.activity;

import android.text.TextUtils;

import com.cyrovio.mailapp.activity.mailcontact.MailContactActivity;
import com.cyrovio.mailapp.backup.AccountHelper;
import com.cyrovio.mailapp.fragment.AccountActionListener;
import com.cyrovio.mailapp.fragment.ECloudAttachmentManageFragment;
import com.cyrovio.mailapp.fragment.MessageListFragment;
import com.cyrovio.mailapp.fragment.WebPageActivityFragment;
import com.cyrovio.mailapp.ResourceIds;
import com.melletix.k9.Account;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;

class FunctionFragmentListener implements AccountActionListener {
	final MainFunctionActivity activity;

	FunctionFragmentListener(MainFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void openContacts(Account account) {
		if (account != null) {
			activity.fragmentTransaction = activity.getSupportFragmentManager()
					.beginTransaction();
			activity.contactActivity = new MailContactActivity();
			activity.contactActivity.setAccountParams(account.getUuid(), -1L,
					true);
			activity.contactActivity
					.setNavigationAction(activity.messageListListener);
			activity.fragmentTransaction.replace(ResourceIds.center_view,
					activity.contactActivity);
			activity.fragmentTransaction.commit();
		}
	}

	@Override
	public void openWebPage(Account account, String folderName) {

		activity.fragmentTransaction = activity.getSupportFragmentManager()
				.beginTransaction();
		activity.webPageFragment = WebPageActivityFragment.newInstance(
				activity.currentAccount, folderName, false);

		activity.webPageFragment.setNavigationAction(activity.messageListListener);
		activity.fragmentTransaction.replace(
				ResourceIds.center_view, activity.webPageFragment);
		activity.fragmentTransaction.commit();
	}

	@Override
	public void openFolder(Account account, String folderName,
			String subject) {
		activity.fragmentTransaction = activity.getSupportFragmentManager()
				.beginTransaction();
		activity.messageListFragment = new MessageListFragment();
		// currentFolder records which folder the new list shows, kept on the activity next to the
		// fragment.
		activity.currentFolder = folderName;
		activity.messageListFragment
				.setAccountAndFolder(account, folderName, subject, 0, false);
		activity.messageListFragment.setNavigationAction(activity.messageListListener);
		// The list fragment gets the shared drawer view as well as the navigation action.
		activity.messageListFragment.setDrawerView(activity.drawerView);
		activity.fragmentTransaction.replace(ResourceIds.center_view,
				activity.messageListFragment);
		activity.fragmentTransaction.commit();
	}

	@Override
	public void openCloud(Account account) {
		if (account != null) {
			String email = account.getEmail();
			if (TextUtils.isEmpty(email) || !email.endsWith("@189.cn")) {// 非189邮箱时改用189账号
				account = AccountHelper.find189Account();

				if (account == null) {
					return;
				}
			}

			URI uri = null;

			try {
				uri = new URI(account.getStoreUri());
			} catch (URISyntaxException use) {

			}
			// The credential comes from the store URI's user info split on colons. For user info
			// A:B:C, userInfo[2] is C, which is URL-decoded as UTF-8; the account's email serves
			// as the id.
			String[] userInfo = uri.getUserInfo().split(":");
			String id = account.getEmail();
			String pwd = "";
			try {
				pwd = URLDecoder.decode(userInfo[2], "utf-8");
			} catch (UnsupportedEncodingException e) {

				// If decoding fails, pwd stays empty and the cloud fragment still opens.
				e.printStackTrace();
			}

			activity.fragmentTransaction = activity.getSupportFragmentManager()
					.beginTransaction();
			activity.attachmentFragment = ECloudAttachmentManageFragment
					.newInstance(account.getUuid(), id, pwd, 3);

			activity.attachmentFragment
					.setNavigationAction(activity.messageListListener);
			activity.fragmentTransaction.replace(ResourceIds.center_view,
					activity.attachmentFragment);
			activity.fragmentTransaction.commit();

		}
	}

	@Override
	public void openAttachments(Account account) {
		// Unlike openContacts, this callback needs a non-null account.
		activity.fragmentTransaction = activity.getSupportFragmentManager()
				.beginTransaction();
		activity.attachmentActivity = new AttachmentManagementActivity();
		activity.attachmentActivity.initAccount(
				activity.getApplicationContext(), account.getUuid(), null);
		activity.attachmentActivity
				.setNavigationAction(activity.messageListListener);
		activity.fragmentTransaction.replace(ResourceIds.center_view,
				activity.attachmentActivity);
		activity.fragmentTransaction.commit();
	}
}
