package com.melletix.k9;

import android.net.Uri;

import com.icegreen.greenmail.util.GreenMail;

import org.robolectric.RuntimeEnvironment;

/** Saved accounts for the tests: on a GreenMail server on 127.0.0.1, or on a stand-in host. */
public final class TestAccounts {
	private TestAccounts() {
	}

	/** An IMAP and SMTP account on the GreenMail server; its user there is created too. */
	public static Account onGreenMail(GreenMail greenMail, String email, String password) {
		greenMail.setUser(email, email, password);
		Account account = imap(email, password, "127.0.0.1", greenMail.getImap().getPort());
		account.setTransportUri("smtp://" + Uri.encode(email) + ":" + Uri.encode(password) + ":AUTOMATIC@127.0.0.1:"
				+ greenMail.getSmtp().getPort());
		account.save(Preferences.getPreferences(RuntimeEnvironment.getApplication()));
		return account;
	}

	/** An IMAP account on host:port (a host name of stubs/servers/hosts). */
	public static Account imap(String email, String password, String host, int port) {
		Preferences prefs = Preferences.getPreferences(RuntimeEnvironment.getApplication());
		Account account = prefs.newAccount();
		account.setEmail(email);
		account.setStoreUri("imap://PLAIN:" + Uri.encode(email) + ":" + Uri.encode(password) + "@" + host + ":" + port + "/");
		account.save(prefs);
		return account;
	}
}
