/*
 * Checks how Preferences keeps accounts in its SharedPreferences: a saved account read back by
 * loadAccounts, the removal by deleteAccount of every key under an account's uuid, and how the
 * default account moves as accounts are deleted. storeUri and transportUri build URIs with
 * URL-encoded user info, adding a PLAIN prefix for imap schemes and an AUTOMATIC suffix for
 * transports, and newSavedAccount saves an account built from them. keysUnder counts raw
 * preference keys that start with a uuid and a dot, and the deletion tests expect that count to
 * fall to zero. The MailAccount test loads its class by reflection and is skipped through Assume
 * when the class is not present.
 */
package com.melletix.k9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.URLEncoder;
import java.util.Arrays;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.SharedPreferences;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	private Context context;
	private Preferences prefs;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		prefs = Preferences.getPreferences(context);
	}

	/** URIs built the way the set-up screens build them: user and password URL-encoded. */
	private static String storeUri(String scheme, String user, String password, String host, int port) throws Exception {
		// URLEncoder turns '@' into %40 and ':' into %3A, so the only colons left are separators:
		// the password p@ss:wörd becomes p%40ss%3Aw%C3%B6rd, as the first test asserts.
		String userInfo = (scheme.startsWith("imap") ? "PLAIN:" : "") + URLEncoder.encode(user, "UTF-8") + ":"
				+ URLEncoder.encode(password, "UTF-8");
		// Store URIs get path "/"; transport URIs have none.
		return new URI(scheme, userInfo, host, port, "/", null, null).toString();
	}

	private static String transportUri(String scheme, String user, String password, String host, int port) throws Exception {
		// A transport's user info holds three fields: user, password and AUTOMATIC.
		String userInfo = URLEncoder.encode(user, "UTF-8") + ":" + URLEncoder.encode(password, "UTF-8") + ":AUTOMATIC";
		return new URI(scheme, userInfo, host, port, null, null, null).toString();
	}

	private Account newSavedAccount(String email, String storeUri, String transportUri) {
		Account account = prefs.newAccount();
		account.setEmail(email);
		account.setStoreUri(storeUri);
		account.setTransportUri(transportUri);
		account.save(prefs);
		return account;
	}

	private int keysUnder(String uuid) {
		int n = 0;
		for (String key : prefs.getPreferences().getAll().keySet()) {
			// The dot keeps a uuid from matching keys of another uuid that merely begins with it.
			if (key.startsWith(uuid + ".")) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void savedAccountComesBackAfterReload() throws Exception {
		// The password holds '@', ':' and a non-ASCII letter, so the round trip checks that the
		// encoded form survives save and reload unchanged.
		String store = storeUri("imap+ssl", "tester@189.cn", "p@ss:wörd", "imap.189.cn", 993);
		String transport = transportUri("smtp+ssl", "tester@189.cn", "p@ss:wörd", "smtp.189.cn", 465);
		Account account = prefs.newAccount();
		account.setEmail("tester@189.cn");
		account.setName("测试");
		account.setDescription("tester@189.cn");
		account.setStoreUri(store);
		account.setTransportUri(transport);
		account.setSignature("--\n来自189邮箱");
		account.setDisplayCount(50);
		account.setAutomaticCheckIntervalMinutes(10);
		account.setFolderPushMode(Account.FolderMode.ALL);
		account.setDraftsFolderName("草稿箱");
		account.setSpamFolderName("垃圾箱");
		account.setNotifyNewMail(false);
		account.getNotificationSetting().setRingtone("content://media/internal/audio/media/7");
		account.getNotificationSetting().setVibrate(true);
		account.save(prefs);

		// loadAccounts rebuilds the accounts from storage, which is why the loaded object is a new
		// instance.
		prefs.loadAccounts();
		Account loaded = prefs.getAccount(account.getUuid());

		assertNotNull(loaded);
		assertNotSame(account, loaded);
		assertEquals(store, loaded.getStoreUri());
		assertEquals(transport, loaded.getTransportUri());
		// readers take the user info apart again: "PLAIN:<URL-encoded user>:<URL-encoded password>"
		URI uri = new URI(loaded.getStoreUri());
		assertEquals("imap+ssl", uri.getScheme());
		// Even after getUserInfo decodes, the URLEncoder escapes remain, so splitting on ':' gives
		// exactly three fields: PLAIN, user and password.
		assertEquals("PLAIN:tester%40189.cn:p%40ss%3Aw%C3%B6rd", uri.getUserInfo());
		assertEquals("imap.189.cn", uri.getHost());
		assertEquals(993, uri.getPort());
		// Splitting on ':' gives user, password and AUTOMATIC.
		assertEquals("tester%40189.cn:p%40ss%3Aw%C3%B6rd:AUTOMATIC", new URI(loaded.getTransportUri()).getUserInfo());
		assertEquals("tester@189.cn", loaded.getEmail());
		assertEquals("测试", loaded.getName());
		assertEquals("tester@189.cn", loaded.getDescription());
		assertEquals("--\n来自189邮箱", loaded.getSignature());
		assertEquals(50, loaded.getDisplayCount());
		assertEquals(10, loaded.getAutomaticCheckIntervalMinutes());
		assertEquals(Account.FolderMode.ALL, loaded.getFolderPushMode());
		assertEquals("草稿箱", loaded.getDraftsFolderName());
		assertEquals("垃圾箱", loaded.getSpamFolderName());
		assertFalse(loaded.isNotifyNewMail());
		assertEquals("content://media/internal/audio/media/7", loaded.getNotificationSetting().getRingtone());
		assertTrue(loaded.getNotificationSetting().shouldVibrate());
		// The account number also survives, and getAccounts holds only this account.
		assertEquals(account.getAccountNumber(), loaded.getAccountNumber());
		assertEquals(Arrays.asList(loaded), Arrays.asList(prefs.getAccounts()));
	}

	@Test
	public void deletingAnAccountRemovesAllKeysUnderItsUuid() throws Exception {
		Account account = newSavedAccount("a@189.cn", storeUri("pop3", "a@189.cn", "pw", "pop.189.cn", 110),
				transportUri("smtp", "a@189.cn", "pw", "smtp.189.cn", 25));
		String uuid = account.getUuid();
		// a key that a subclass keeps under the same prefix
		prefs.getPreferences().edit().putInt(uuid + ".flowPay", 3).commit();
		// More than one key shows that the account wrote keys of its own besides the extra one.
		assertTrue(keysUnder(uuid) > 1);

		prefs.deleteAccount(account);

		// Zero includes the extra key, so deleteAccount also removes keys it never wrote.
		assertEquals(0, keysUnder(uuid));
		assertNull(prefs.getAccount(uuid));
		// Reloading from storage must not bring the account back.
		prefs.loadAccounts();
		assertNull(prefs.getAccount(uuid));
		assertEquals(0, prefs.getAccounts().length);
	}

	@Test
	public void deletingAMailAccountRemovesItsOwnKeysToo() throws Exception {
		Class<?> mailAccountClass;
		try {
			mailAccountClass = Class.forName("com.cyrovio.mailapp.MailAccount");
		} catch (ClassNotFoundException e) {
			// Reports the test as skipped, not failed; the return is never reached at run time but
			// keeps mailAccountClass definitely assigned.
			Assume.assumeTrue("MailAccount is not compiled into this build", false);
			return;
		}
		// Built through its Context constructor, then used as an Account.
		Account account = (Account) mailAccountClass.getConstructor(Context.class).newInstance(context);
		account.setEmail("b@189.cn");
		account.setStoreUri(storeUri("imap", "b@189.cn", "pw", "mail.example", 143));
		account.setTransportUri(transportUri("smtp", "b@189.cn", "pw", "mail.example", 25));
		account.save(prefs);
		// Both setters take prefs and run after save; the asserts read their keys straight from
		// SharedPreferences under the uuid prefix.
		mailAccountClass.getMethod("setFlowPay", Preferences.class, int.class).invoke(account, prefs, 2);
		mailAccountClass.getMethod("setUserPermitted", Preferences.class, boolean.class).invoke(account, prefs, true);
		SharedPreferences sp = prefs.getPreferences();
		assertEquals(2, sp.getInt(account.getUuid() + ".flowPay", -1));
		assertTrue(sp.getBoolean(account.getUuid() + ".userPermitted", false));

		// The stored MailAccount must load as an account before it is deleted.
		prefs.loadAccounts();
		assertNotNull(prefs.getAccount(account.getUuid()));
		prefs.deleteAccount(account);

		assertEquals(0, keysUnder(account.getUuid()));
		prefs.loadAccounts();
		assertNull(prefs.getAccount(account.getUuid()));
	}

	@Test
	public void defaultAccountMovesWhenTheDefaultIsDeleted() throws Exception {
		Account first = newSavedAccount("first@189.cn", storeUri("imap", "first@189.cn", "1", "mail.example", 143),
				transportUri("smtp", "first@189.cn", "1", "mail.example", 25));
		Account second = newSavedAccount("second@189.cn", storeUri("imap+ssl", "second@189.cn", "2", "imap.189.cn", 993),
				transportUri("smtp+ssl", "second@189.cn", "2", "smtp.189.cn", 465));
		Account third = newSavedAccount("third@189.cn", storeUri("pop3", "third@189.cn", "3", "pop.189.cn", 110),
				transportUri("smtp", "third@189.cn", "3", "smtp.189.cn", 25));
		// The first saved account is the default while none has been set.
		assertEquals(first, prefs.getDefaultAccount());

		prefs.setDefaultAccount(third);
		// Deleting the default that was just set moves the default back to the first account.
		prefs.deleteAccount(third);
		assertEquals(first, prefs.getDefaultAccount());

		prefs.deleteAccount(first);
		// Once the first is also gone, the default after a reload is the remaining account, and
		// the defaultAccountUuid key names it.
		prefs.loadAccounts();
		assertEquals(second, prefs.getDefaultAccount());
		assertEquals(second.getUuid(), prefs.getPreferences().getString("defaultAccountUuid", null));

		prefs.deleteAccount(second);
		// With no accounts left there is no default.
		assertNull(prefs.getDefaultAccount());
	}
}
