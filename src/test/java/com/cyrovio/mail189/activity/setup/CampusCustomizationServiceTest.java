/*
 * Starts CampusCustomizationService the way another app would, with extras for account name, major
 * account, password and sync mode, and reloads Preferences to see what was saved. A first start
 * with sync mode 1 creates one account with SSL IMAP and SMTP URIs and a 10-minute check interval.
 * A second start with sync mode 0 keeps the count at one and sets the interval to -1. A start
 * without the account extras, or with a null intent, saves no account.
 */
package com.cyrovio.mail189.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.melletix.k9.Account;
import com.melletix.k9.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

/**
 * Another app asks the campus service for a 189 account: it is created from the intent's extras
 * and saved; a second request with no sync changes its check interval.
 */
@RunWith(RobolectricTestRunner.class)
public class CampusCustomizationServiceTest {
	/**
	 * Every request carries the same account extras, so only the sync mode differs between starts.
	 */
	private static Intent request(int syncMode) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampusCustomizationService.class);
		intent.putExtra("mail189.intent.extra.ACCOUNT", "Campus");
		intent.putExtra("mail189.intent.extra.MAJOR_ACCOUNT", "13300000006");
		intent.putExtra("mail189.intent.extra.PASSWORD", "pw-6");
		intent.putExtra("mail189.intent.extra.SYNCMODE", syncMode);
		return intent;
	}

	@Test
	public void createsThe189AccountFromTheExtras() throws Exception {
		Robolectric.buildService(CampusCustomizationService.class, request(1)).create().startCommand(0, 1);

		Preferences prefs = Preferences.getPreferences(RuntimeEnvironment.getApplication());
		prefs.loadAccounts();
		Account[] accounts = prefs.getAccounts();
		assertEquals(1, accounts.length);
		Account account = accounts[0];
		// The address is the ACCOUNT extra in lower case with the domain added, not the number
		// from MAJOR_ACCOUNT.
		assertEquals("campus@189.cn", account.getEmail());
		URI store = new URI(account.getStoreUri());
		assertEquals("imap+ssl", store.getScheme());
		assertEquals("imap.189.cn", store.getHost());
		assertEquals(993, store.getPort());
		// The @ of the login name is percent-encoded as %40 inside the user-info, so it cannot be
		// taken as the user-info separator.
		assertEquals("PLAIN:campus%40189.cn:pw-6", store.getUserInfo()); // 各字段再经 URL 编码，如 RemoteStore.decodeUserInfo 所读
		assertEquals("smtp+ssl", new URI(account.getTransportUri()).getScheme());
		assertEquals(10, account.getAutomaticCheckIntervalMinutes());

		// A new service instance, start id 2, with the same account extras updates the existing
		// account instead of adding a second.
		Robolectric.buildService(CampusCustomizationService.class, request(0)).create().startCommand(0, 2);
		prefs.loadAccounts();
		assertEquals(1, prefs.getAccounts().length);
		assertNotNull(prefs.getAccount(account.getUuid()));
		// Sync mode 0 gives an interval of -1 where sync mode 1 gave 10.
		assertEquals(-1, prefs.getAccount(account.getUuid()).getAutomaticCheckIntervalMinutes());
	}

	@Test
	public void startWithoutTheAccountExtraOrIntentAddsNoAccount() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampusCustomizationService.class);
		intent.putExtra("mail189.intent.extra.PASSWORD", "pw-6");
		Robolectric.buildService(CampusCustomizationService.class, intent).create().startCommand(0, 1);
		// a sticky service that the system restarts gets a null intent
		Robolectric.buildService(CampusCustomizationService.class).create().get().onStartCommand(null, 0, 2);

		Preferences prefs = Preferences.getPreferences(RuntimeEnvironment.getApplication());
		prefs.loadAccounts();
		assertEquals(0, prefs.getAccounts().length);
	}
}
