package com.cyrovio.mailapp.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.cn21.android.utils.MailBox;
import com.cn21.android.utils.MailboxConfigReader;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.Accounts;
import com.cyrovio.mailapp.activity.MailSetCustomActivity;
import com.cyrovio.mailapp.activity.MainFunctionActivity;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.TestLoopers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;


/**
 * Adding an account by hand (MailSetCustomActivity with no preset): the settings check against a
 * GreenMail server on this machine, with the right and with a wrong password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSetupCheckSettingsTest {
	private GreenMail greenMail;

	@Before
	public void setUp() {
		// Dynamic ports keep the server from clashing with any port already in use. The tests read
		// the actual ports back through getImap and getSmtp.
		greenMail = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_IMAP));
		greenMail.start();
		// The login is the email address itself with the password "secret", so "wrong" fails
		// authentication.
		greenMail.setUser("new@example.com", "new@example.com", "secret");
	}

	@After
	public void tearDown() {
		greenMail.stop();
	}

	private MailSetCustomActivity login(String email, String password) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailSetCustomActivity.class);
		// mailbox_id -1 opens the screen with no preset, so the server fields are filled in by
		// hand below.
		intent.putExtra("mailbox_id", -1);
		intent.putExtra("NOACCOUNTS", true);
		MailSetCustomActivity activity = Robolectric.buildActivity(MailSetCustomActivity.class, intent).setup().get();
		((TextView) activity.findViewById(R.id.mail_setuser)).setText(email);
		((TextView) activity.findViewById(R.id.mail_setpwd)).setText(password);
		((TextView) activity.findViewById(R.id.mail_server)).setText("127.0.0.1");
		((TextView) activity.findViewById(R.id.mail_server_port)).setText(String.valueOf(greenMail.getImap().getPort()));
		((TextView) activity.findViewById(R.id.mail_smtp)).setText("127.0.0.1");
		((TextView) activity.findViewById(R.id.mail_smtp_port)).setText(String.valueOf(greenMail.getSmtp().getPort()));
		// The click starts the settings check. Callers wait for its outcome themselves.
		activity.findViewById(R.id.mail_setok).performClick();
		return activity;
	}

	@Test
	public void rightPasswordSavesTheAccountAndOpensTheMainScreen() throws Exception {
		final MailSetCustomActivity activity = login("new@example.com", "secret");
		TestLoopers.waitFor(() -> activity.isFinishing());

		Account[] accounts = Preferences.getPreferences(activity).getAccounts();
		assertEquals(1, accounts.length);
		assertEquals("new@example.com", accounts[0].getEmail());
		// The store URI is plain IMAP, matching the form, where no SSL type was chosen.
		assertTrue(accounts[0].getStoreUri().startsWith("imap://"));

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Accounts.class.getName(), next.getComponent().getClassName());
		// The Accounts screen, built from the started intent, immediately starts
		// MainFunctionActivity with the new account's uuid.
		Accounts accountsScreen = Robolectric.buildActivity(Accounts.class, next).setup().get();
		Intent main = shadowOf(accountsScreen).getNextStartedActivity();
		assertEquals(MainFunctionActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(accounts[0].getUuid(), main.getStringExtra("account"));
	}

	@Test
	public void wrongPasswordShowsTheFailureAndKeepsNoAccount() throws Exception {
		final MailSetCustomActivity activity = login("new@example.com", "wrong");
		// The latest dialog may be a different one without dialog_tv, so the wait holds until the
		// failure dialog appears.
		TestLoopers.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv) != null);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView title = (TextView) dialog.findViewById(R.id.dialog_title_tv);
		assertEquals(activity.getString(R.string.account_setup_failed_dlg_title), title.getText().toString());
		assertEquals(0, Preferences.getPreferences(activity).getAccounts().length);

		dialog.findViewById(R.id.dialog_ok_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Even after the dialog is dismissed no account exists, and the form is still on screen.
		assertEquals(0, Preferences.getPreferences(activity).getAccounts().length);
		assertNotNull(activity.findViewById(R.id.mail_setuser));
	}

	@Test
	public void gmailPresetIsSetUpWithSsl() {
		// 选邮箱类型的界面上点 Gmail：预设的服务器要 SSL
		List<MailBox> presets = MailboxConfigReader.getMailboxes(RuntimeEnvironment.getApplication());
		int gmail = -1;
		for (int i = 0; i < presets.size(); i++) {
			// Finds the preset by its suffix. The last match wins, and -1 remains if there is
			// none, which fails the assertion below.
			if ("@gmail.com".equals(presets.get(i).mailSuffix)) {
				gmail = i;
			}
		}
		assertTrue(gmail >= 0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailSetCustomActivity.class);
		// mailbox_id is the index into the preset list that MailboxConfigReader returned.
		intent.putExtra("mailbox_id", gmail);
		intent.putExtra("NOACCOUNTS", true);
		MailSetCustomActivity activity = Robolectric.buildActivity(MailSetCustomActivity.class, intent).setup().get();
		// Idling applies any posted view updates before the spinner and the port fields are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((Spinner) activity.findViewById(R.id.ssl_type_spinner)).getSelectedItemPosition());
		assertEquals("993", ((TextView) activity.findViewById(R.id.mail_server_port)).getText().toString());
		assertEquals("465", ((TextView) activity.findViewById(R.id.mail_smtp_port)).getText().toString());
	}
}
