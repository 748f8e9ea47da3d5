/*
 * Background thread that saves every To, Cc and Bcc recipient in the compose fields as a recent
 * contact in the current account's contact table.
 */
package com.cyrovio.mailapp.activity;

import android.text.TextUtils;

import com.cyrovio.mailapp.mailcontact.db.MailContactDao;
import com.melletix.k9.mail.Address;

class RecentContactsSaver extends Thread {

	final MessageCompose composeActivity;

	RecentContactsSaver(MessageCompose composeActivity) {
		this.composeActivity = composeActivity;
	}

	@Override
	public void run() {

		Address[][] addresses = { this.composeActivity.toView
				.getAddresses(), this.composeActivity.ccView
				.getAddresses(), this.composeActivity.bccView
				.getAddresses() };
		MailContactDao mDao = new MailContactDao(
				this.composeActivity.getApplicationContext(),
				this.composeActivity.account.getEmail());
		for (Address[] addressArray : addresses) {
			for (Address address : addressArray) {
				String email = address.getAddress();

				String nickName = address.getPersonal();
				// Without a display name, the part before the first @ is used, so name@host gives
				// name; an address with no @ is used whole.
				if (TextUtils.isEmpty(nickName)) {
					nickName = email.indexOf("@") >= 0 ? email.substring(0, email.indexOf("@")) : email;
				}

				mDao
						.saveRecentContact("Mail_RecentContacts_Table",
								nickName, email);
			}
		}
	}

}
