/*
 * Smoke-tests screens that need no running server. open builds each activity from an intent with
 * at most one string extra and runs it through setup, and shows asserts that each listed view id
 * is present in the inflated layout. The account from setUp only supplies a UUID for the screens
 * that read one from an extra. No mail server is started in this class.
 */
package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.setup.NewMailNotifySetting;
import com.cyrovio.mailapp.activity.setup.UserGestureLockSettingActivity;
import com.cyrovio.mailapp.gesturelock.SetGesturePasswordActivity;
import com.melletix.k9.Account;
import com.melletix.k9.TestAccounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each screen of the other versions (jobs.md 2.K) opens by its intent and shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {
	private Account account;

	@Before
	public void setUp() {
		account = TestAccounts.imap("screens@mail.example", "secret", "127.0.0.1", 143);
	}

	private <T extends Activity> T open(Class<T> type, String extra, String value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		// A null extra name opens the screen with no extras at all.
		if (extra != null) {
			intent.putExtra(extra, value);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void shows(Activity activity, int... ids) {
		for (int id : ids) {
			// The failure message is the id's resource entry name, so a missing view is reported
			// by name rather than by number.
			assertNotNull(activity.getResources().getResourceEntryName(id), activity.findViewById(id));
		}
	}

	@Test
	public void gestureLockScreensOpen() {
		shows(open(UserGestureLockSettingActivity.class, "account", account.getUuid()), R.id.gesture_lock_action_bar,
				R.id.gesture_lock_checkbox, R.id.gesture_reset_text, R.id.gesture_path_visible_checkbox);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetGesturePasswordActivity.class);
		// This screen takes a boolean extra, which open cannot pass because it only puts strings,
		// so the intent is built by hand.
		intent.putExtra("isLaunch", false);
		shows(Robolectric.buildActivity(SetGesturePasswordActivity.class, intent).setup().get(),
				R.id.gesturepwd_unlock_lockview, R.id.gesturepwd_unlock_text, R.id.cellId11);
	}

	@Test
	public void feedbackPageOpens() {
		shows(open(FeedbackPageActivity.class, "uuid", account.getUuid()), R.id.feedback_header, R.id.radio_group,
				R.id.edit_content, R.id.edit_contact, R.id.button_submit);
	}

	@Test
	public void smsAgreementAndRulesOpen() {
		SmsPermissionActivity permission = open(SmsPermissionActivity.class, "account", account.getUuid());
		shows(permission, R.id.sms_permission_webview, R.id.sms_permission_agree, R.id.sms_permission_agree_button);
		// The agree button has to start out disabled.
		assertTrue(!permission.findViewById(R.id.sms_permission_agree_button).isEnabled());
		shows(open(CheckSmsRuleActivity.class, "account", account.getUuid()), R.id.nav_bar, R.id.webview, R.id.tv_rule);
	}

	@Test
	public void newMailNotifySettingOpens() {
		shows(open(NewMailNotifySetting.class, "account", account.getUuid()), R.id.new_mail_notify_enable,
				R.id.new_mail_notify_ringtone, R.id.new_mail_notify_vibrate);
	}

	@Test
	public void postcardImageRecorderAndEditorScreensOpen() {
		shows(open(PostcardChooseActivity.class, "account", account.getUuid()), R.id.choose_webview, R.id.next_button_text);
		// These screens take no account, so they are opened without any extra.
		shows(open(LocalImageFolderActivity.class, null, null), R.id.imagefolder_list);
		shows(open(RecordAddToAttachmentActivity.class, null, null), R.id.recorder);
		shows(open(IndividualSignatureActivity.class, "account", account.getUuid()), R.id.individual_signature);
		shows(open(SenderNameActivity.class, "account", account.getUuid()), R.id.sender_name_edit);
		shows(open(MessageListPromptActivity.class, null, null), R.id.message_prompt_button);
		shows(open(MessageComposePromptActivity.class, null, null), R.id.m_dismiss_area);
	}
}
