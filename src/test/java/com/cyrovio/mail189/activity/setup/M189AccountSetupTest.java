/*
 * Runs the login, password-change and quick-registration screens against GreenMail on IMAP port
 * 143 and SMTP port 25, with a local HTTP server for ReportServer. logIn() types number and
 * password on M189AccountSetup, taps next and waits for the screen to finish. Tests then check the
 * saved account and the next screen, follow a password change made after the server's password
 * changes, or tap the registration link and read the recorded SMS. checkActivities makes starting
 * any activity that does not resolve throw.
 */
package com.cyrovio.mail189.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.Accounts;
import com.cyrovio.mailapp.activity.PersonalSettingsActivity;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.TestLoopers;
import com.melletix.k9.controller.MessagingController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.net.URI;

import stubs.news.StandInHttp;
import stubs.report.ReportServer;

/**
 * 189 login: number and password are checked against GreenMail under the 189 host names (the
 * hosts file maps imap.189.cn and smtp.189.cn to this machine; the ports are the 189 preset's);
 * quick registration sends its SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class M189AccountSetupTest {
	private GreenMail greenMail;
	private StandInHttp http;

	@Before
	public void setUp() throws Exception {
		greenMail = new GreenMail(new ServerSetup[] { new ServerSetup(143, "127.0.0.1", ServerSetup.PROTOCOL_IMAP),
				new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP) });
		greenMail.start();
		// The GreenMail login name is the full address, while logIn() types only the number, so
		// setup must add the domain for the login to succeed.
		greenMail.setUser("13300000005@189.cn", "13300000005@189.cn", "pw-5");
		ReportServer report = new ReportServer("USERNAME:PASSWORD").mainAccount("13300000005", "13300000005");
		http = new StandInHttp().host(ReportServer.HOST, report).start(80);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	@After
	public void tearDown() {
		http.stop();
		greenMail.stop();
	}

	@Test
	public void numberAndPasswordLogInAndOpenThePersonalSettings() throws Exception {
		M189AccountSetup setup = logIn();

		Account[] accounts = Preferences.getPreferences(setup).getAccounts();
		assertEquals(1, accounts.length);
		assertEquals("13300000005@189.cn", accounts[0].getEmail());
		assertEquals("imap.189.cn", new URI(accounts[0].getStoreUri()).getHost());
		Intent next = shadowOf(setup).getNextStartedActivity();
		assertEquals(PersonalSettingsActivity.class.getName(), next.getComponent().getClassName());
		// The personal settings screen receives the new account's uuid in the account extra.
		assertEquals(accounts[0].getUuid(), next.getStringExtra("account"));
	}

	@Test
	public void aPasswordErrorOpensThePasswordScreenWhichKeepsTheOldPasswordUntilTheNewOneWorks() throws Exception {
		// Taking the personal settings intent off the queue makes the next started activity, read
		// below, the one the failed check starts.
		shadowOf(logIn()).getNextStartedActivity();
		Application app = RuntimeEnvironment.getApplication();
		Account account = Preferences.getPreferences(app).getAccounts()[0];
		String oldStoreUri = account.getStoreUri();
		// 登录后的收信做完；服务器重启后密码改了，再收信时密码错误
		MessagingController.getInstance(app).checkMail(app, account, null).get();
		// reset removes the user, so it is added again with a new password while the stored
		// account still holds pw-5.
		greenMail.reset();
		greenMail.setUser("13300000005@189.cn", "13300000005@189.cn", "pw-new");
		// get() waits for the check to finish, so the activity it starts on the password error is
		// already recorded when it is read.
		MessagingController.getInstance(app).checkMail(app, account, null).get();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(M189AccountEdit.class.getName(), next.getComponent().getClassName());
		// The edit screen is built from the exact intent the failed check started.
		M189AccountEdit edit = Robolectric.buildActivity(M189AccountEdit.class, next).setup().get();

		// 错误的密码：失败提示上点确定，原来的设置不变
		((EditText) edit.findViewById(R.id.accountEdit_password)).setText("pw-wrong");
		edit.findViewById(R.id.accountEdit_done).performClick();
		// The failure dialog appears only after the background check, so the test waits for its OK
		// button to exist.
		TestLoopers.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
		// After the failure is dismissed, the account object still holds the old store URI.
		assertEquals(oldStoreUri, account.getStoreUri());

		((EditText) edit.findViewById(R.id.accountEdit_password)).setText("pw-new");
		edit.findViewById(R.id.accountEdit_done).performClick();
		TestLoopers.waitFor(() -> edit.isFinishing());
		assertEquals(Accounts.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
		// Reads the store URI straight from the preferences under the uuid-prefixed key, so it
		// checks what was persisted and not just the account in memory.
		String saved = Preferences.getPreferences(edit).getPreferences().getString(account.getUuid() + ".storeUri", null);
		// The new password is in the user-info, with the @ of the login name percent-encoded.
		assertEquals("PLAIN:13300000005%40189.cn:pw-new", new URI(saved).getUserInfo());
	}

	@Test
	public void quickRegistrationSendsTheSms() {
		M189AccountSetup setup = Robolectric.buildActivity(M189AccountSetup.class).setup().get();
		TextView link = (TextView) setup.findViewById(R.id.quick_register);
		// The quick-registration link is a QuickRegisterSpan inside the text, and the test calls
		// the span's onClick directly rather than tapping the text.
		QuickRegisterSpan span = ((Spanned) link.getText()).getSpans(0, link.length(), QuickRegisterSpan.class)[0];
		span.onClick(link);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.register_pwd_et)).setText("newpass1");
		dialog.findViewById(R.id.dialog_ok_btn).performClick();

		// Robolectric's SmsManager shadow records the last text message instead of sending it.
		ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.m189_register_sms_number), sms.getDestinationAddress());
		// The SMS text ends with # and the typed password, and the dialog is closed once it is
		// sent.
		assertTrue(sms.getText().endsWith("#newpass1"));
		assertTrue(!dialog.isShowing());
	}

	private M189AccountSetup logIn() throws Exception {
		final M189AccountSetup setup = Robolectric.buildActivity(M189AccountSetup.class).setup().get();
		setup.accountInput.setText("13300000005");
		setup.passwordInput.setText("pw-5");
		setup.findViewById(R.id.next).performClick();
		// Polls until the setup screen finishes, which the tests take as the login being complete.
		TestLoopers.waitFor(() -> setup.isFinishing());
		return setup;
	}
}
