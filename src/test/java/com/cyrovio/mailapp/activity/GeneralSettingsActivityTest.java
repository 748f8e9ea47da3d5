/*
 * Runs the general settings screen under Robolectric for one IMAP test account. It clicks the
 * save-path preference and checks that a directory chooser is started for a result. It feeds a
 * path back as that result and expects the preference summary to show it. Then it sets a
 * signature, pauses the screen, and reloads the account from Preferences to check that the
 * signature was stored.
 */
package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * General settings (other version): the save directory is chosen in the directory screen, and the
 * signature typed in is saved to the account when the screen pauses.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsActivityTest {

	@Test
	public void chosenDirectoryAndSignatureAreSaved() {
		Account account = TestAccounts.imap("general@mail.example", "secret", "127.0.0.1", 143);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralSettingsActivity.class);
		// The screen gets the account as its UUID under the "account" extra; the same UUID is used
		// later to reload it.
		intent.putExtra("account", account.getUuid());
		// The screen is brought up only to postCreate. The pause further down is called
		// explicitly, since that is the step whose save is checked.
		ActivityController<GeneralSettingsActivity> controller = Robolectric.buildActivity(GeneralSettingsActivity.class,
				intent).create().start().postCreate(null);
		GeneralSettingsActivity activity = controller.get();

		activity.onPreferenceTreeClick(activity.getPreferenceScreen(), activity.findPreference("save_path"));
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Mail189SetsaveDirActivity.class.getName(), chooser.getComponent().getClassName());
		// The chosen directory travels back as the result intent's data URI. receiveResult hands
		// it to the screen as if the chooser had returned RESULT_OK.
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("/sdcard/mail")));
		assertEquals("/sdcard/mail", String.valueOf(activity.findPreference("save_path").getSummary()));

		activity.signaturePreference.setText("来自常规设置的签名");
		// Pausing commits the signature. The account is then reloaded from Preferences rather than
		// read from the in-memory object, so only a saved value passes.
		controller.pause();
		Account saved = Preferences.getPreferences(RuntimeEnvironment.getApplication()).getAccount(account.getUuid());
		assertEquals("来自常规设置的签名", saved.getSignature());
	}
}
