/*
 * Runs on its own thread and saves each address in the postcard's recipient view as a recent
 * contact through a MailContactDao bound to the account's email.
 */
package com.cyrovio.mailapp.activity;

import android.text.TextUtils;

import com.cyrovio.mailapp.mailcontact.db.MailContactDao;
import com.melletix.k9.mail.Address;

/**
 * 后台把明信片的收件人记为最近联系人
 */
class SendWorkerThread extends Thread {
	final PostcardCompose compose;

	SendWorkerThread(PostcardCompose compose) {
		this.compose = compose;
	}

	@Override
	public void run() {
		MailContactDao dao = new MailContactDao(compose.getApplicationContext(), compose.mAccount.getEmail());
		for (Address address : compose.recipientsView.getAddresses()) {
			String email = address.getAddress();
			String nickName = address.getPersonal();
			if (TextUtils.isEmpty(nickName)) {
				// When there is no display name, the nickname is the text before the first "@", so
				// "a@b" gives "a". An address without "@" is used whole.
				nickName = email.indexOf("@") >= 0 ? email.substring(0, email.indexOf("@")) : email;
			}
			dao.saveRecentContact("Mail_RecentContacts_Table", nickName, email);
		}
	}
}
