package com.cyrovio.mailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mail189.activity.setup.M189AccountSetup;
import com.cyrovio.mailapp.activity.ClientIntroducePage;
import com.cyrovio.mailapp.activity.MainActivity;
import com.cyrovio.mailapp.activity.MainFunctionActivity;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

import stubs.upgrade.UpgradeServer;

/**
 * The start (jobs.md J1, J2): the launcher ClientIntroducePage shows the intro pages once, hands over
 * to the splash MainActivity, which asks the upgrade stand-in (upgrade.mail.example, mapped to this
 * machine by -Djdk.net.hosts.file) and, with no newer version, routes to the 189 login or,
 * with an account, to MainFunctionActivity; and the openFolder deep link into MainActivity.
 * MainFunctionActivity itself needs the drawer of issue K1, so the tests stop at the Intent that
 * starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private UpgradeServer upgrade;
	private Mail189App app;

	@Before
	public void setUp() throws Exception {
		app = (Mail189App) RuntimeEnvironment.getApplication();
		// ClientIntroducePage quits below 5 MB of free space; the external storage holds the accounts
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 服务器上没有比 1.0 新的版本
		java.nio.file.Files.write(folder.newFile("version.properties").toPath(),
				"version=1.0\ntips=\u6ca1\u6709\u65b0\u7248\u672c\n".getBytes("UTF-8"));
		upgrade = new UpgradeServer(new java.io.File(folder.getRoot(), "version.properties"), "USERNAME", "PASSWORD").start(80);
		shadowOf(app).checkActivities(true);
	}

	@After
	public void tearDown() {
		upgrade.stop();
	}

	@Test
	public void withNoAccountTheStartShowsIntroThenSplashThen189Login() {
		Activity intro = Robolectric.buildActivity(ClientIntroducePage.class).setup().get();
		ViewPager pager = (ViewPager) intro.findViewById(R.id.vPager);
		assertEquals(2, pager.getAdapter().getCount());
		assertTrue(Mail189App.introducePage);

		intro.onBackPressed();
		Intent splashIntent = shadowOf(intro).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), splashIntent.getComponent().getClassName());
		assertTrue(intro.isFinishing());

		MainActivity splash = splash(splashIntent);
		// 流量提示：确定
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.dialog_ok_btn).performClick();
		// 服务协议：勾选同意后确定
		Dialog agreement = ShadowDialog.getLatestDialog();
		((CheckBox) agreement.findViewById(R.id.cbx_agree)).setChecked(true);
		agreement.findViewById(R.id.btn_ok).performClick();
		assertFalse(Mail189App.agreementPageShown);

		Intent next = runUntilStarted(splash);
		assertEquals(M189AccountSetup.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("NOACCOUNTS", false));

		Activity setup = Robolectric.buildActivity(M189AccountSetup.class, next).setup().get();
		assertEquals("登录", ((TextView) setup.findViewById(R.id.next)).getText().toString());
		assertEquals("@189.cn", ((TextView) setup.findViewById(R.id.accountSubfixLabel)).getText().toString());

		// 引导页只显示一次：再次启动直接进入启动页
		Activity again = Robolectric.buildActivity(ClientIntroducePage.class).setup().get();
		assertTrue(again.isFinishing());
	}

	@Test
	public void withAnAccountTheStartReachesTheMainScreen() {
		Account account = newAccount("tester@189.cn");
		skipFirstLaunchPrompts();

		Activity intro = Robolectric.buildActivity(ClientIntroducePage.class).setup().get();
		Intent splashIntent = shadowOf(intro).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), splashIntent.getComponent().getClassName());

		MainActivity splash = splash(splashIntent);
		Intent next = runUntilStarted(splash);
		assertEquals(MainFunctionActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(account.getUuid(), next.getStringExtra("account"));
		assertEquals(account.getUuid(), app.getActiveAccountEmail());
		assertEquals("tester@189.cn", Mail189App.currentAccount);
	}

	@Test
	public void theOpenFolderLinkOpensThatAccountsFolder() {
		newAccount("first@189.cn");
		Account second = newAccount("second@189.cn");
		skipFirstLaunchPrompts();

		Intent link = new Intent(Intent.ACTION_VIEW,
				Uri.parse("mail189://openFolder?account=second%40189.cn&folder=Sent&refresh=1"));
		link.addCategory(Intent.CATEGORY_BROWSABLE);
		assertEquals(MainActivity.class.getName(),
				app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

		MainActivity splash = splash(link);
		Intent next = runUntilStarted(splash);
		assertEquals(MainFunctionActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(second.getUuid(), next.getStringExtra("account"));
		assertEquals("SENT", next.getStringExtra("folder"));
		assertTrue(next.getBooleanExtra("refreshNow", false));
	}

	private Account newAccount(String email) {
		Preferences prefs = Preferences.getPreferences(app);
		Account account = prefs.newAccount();
		assertTrue(account instanceof MailAccount);
		account.setEmail(email);
		account.setName("tester");
		account.setDescription(email);
		account.setStoreUri("imap://PLAIN:" + Uri.encode(email) + ":secret@imap.189.cn:143/");
		account.setTransportUri("smtp+tls://PLAIN:" + Uri.encode(email) + ":secret@smtp.189.cn:25");
		account.save(prefs);
		return account;
	}

	/** The traffic prompt and the agreement were answered on an earlier start, the intro was seen. */
	private void skipFirstLaunchPrompts() {
		Mail189App.startConfirm = false;
		Mail189App.agreementPageShown = false;
		Mail189App.introducePage = true;
		Mail189App.upgrade = 1;
		Mail189App.savePreferences(Preferences.getPreferences(app).getPreferences().edit());
	}

	/** Starts the splash; the window gets the focus as on a device (that starts its animation and upgrade check). */
	private MainActivity splash(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().windowFocusChanged(true).get();
	}

	/**
	 * Waits for the upgrade check to be answered (it runs on its own thread while the 5 s splash
	 * animation plays), then runs the main looper (the animation, the answer posted back, the at
	 * least two seconds of splash) until the splash starts the next screen.
	 */
	private Intent runUntilStarted(Activity splash) {
		for (int i = 0; i < 500 && upgrade.checks() == 0; i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(upgrade.checks() > 0);
		assertEquals("1.0", upgrade.lastRequest().get("version"));
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Intent next = shadowOf(splash).getNextStartedActivity();
			if (next != null) {
				assertTrue(splash.isFinishing());
				return next;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertNotNull("the splash did not move on", null);
		return null;
	}
}
