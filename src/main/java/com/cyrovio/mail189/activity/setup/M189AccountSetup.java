/*
 * Sign-in screen for a number or alias plus password. onSwipeLeft validates the input, builds a
 * new Account on a fixed mail domain from the first preset mailbox's IMAP and SMTP hosts, and runs
 * AccountSetupCheckSettings on the single executor. onActivityResult then saves the pending
 * account on RESULT_OK or deletes it otherwise. The account field carries the half-built account
 * between those two steps. Helpers fill and support the form: an alias lookup when the password
 * field gains focus, an optional read of an already signed-in account, and two SMS links whose
 * sent status comes back through a receiver registered for the activity's lifetime.
 */
package com.cyrovio.mail189.activity.setup;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn21.android.utils.CompAdd189Task;
import com.cn21.android.utils.CompGet189Task;
import com.cn21.android.utils.MailBox;
import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.MailboxConfigReader;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.CloudDialogs;
import com.cyrovio.mailapp.activity.LoadingDialog;
import com.cyrovio.mailapp.activity.PersonalSettingsActivity;
import com.cyrovio.mailapp.activity.setup.AccountSetupCheckSettings;
import com.cyrovio.mailapp.report.ReportManager;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.service.MailService;

import java.net.URI;
import java.net.URLEncoder;

/**
 * 189邮箱登录：号码加密码，可由天翼帐号套件填入；快速注册与找回密码通过短信办理。服务器取预置邮箱
 * (res/xml/mailboxes) 的第一项，检查通过后保存帐号并进入个人资料设置。
 */
public class M189AccountSetup extends com.cyrovio.mailapp.activity.BaseActivity {
	/** 短信发送结果的广播 */
	static final String SMS_SENT_ACTION = "com.cyrovio.mail189.SMS_SENT";

	EditText accountInput;
	EditText passwordInput;
	LoadingDialog loginProgressDialog;
	/**
	 * Built by onSwipeLeft and kept until onActivityResult saves it or deleteAccount removes it.
	 * It is null when no setup is pending.
	 */
	Account account;
	/** 天翼帐号套件已给出帐号，之后到达的号码查询结果不再覆盖输入框 */
	boolean accountInfoLoaded = false;
	/** 号码查询得到的主帐号 */
	String queriedMainAccount;

	/**
	 * Taken from the start extra. When true, leaving with Back marks the whole app as exiting.
	 */
	private boolean noAccounts;
	private SmsResultReceiver smsResultReceiver;

	public static void start(Context context, boolean noAccounts) {
		Intent intent = new Intent(context, M189AccountSetup.class);
		intent.putExtra("NOACCOUNTS", noAccounts);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.account189_setup_wizard);
		// A missing extra counts as true.
		noAccounts = getIntent().getBooleanExtra("NOACCOUNTS", true);

		accountInput = (EditText) findViewById(ResourceIds.accountField);
		passwordInput = (EditText) findViewById(ResourceIds.passwordField);
		findViewById(ResourceIds.next).setOnClickListener(new SetupClickListener(this));
		findViewById(ResourceIds.delete_pwd_ibtn).setOnClickListener(new ClearPasswordListener(this));
		passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// 输入的是别名时，查出其主帐号（手机号）填入
				String name = accountInput.getText().toString().trim();
				// Only non-empty names that are not all digits are looked up, since a plain number
				// is already the main account. This runs each time the password field gains focus.
				if (hasFocus && name.length() > 0 && !TextUtils.isDigitsOnly(name)) {
					new UserIdLookupTask(M189AccountSetup.this, name).executeOnExecutor(
							((Mail189App) getApplication()).getDualExecutor());
				}
			}
		});

		// The whole link text is one span. LinkMovementMethod is needed for the span to receive
		// taps.
		setLink((TextView) findViewById(ResourceIds.quick_register), "快速注册", 3);
		setLink((TextView) findViewById(ResourceIds.forgetPwd), "找回密码", 4);

		smsResultReceiver = new SmsResultReceiver(this);
		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		registerReceiver(smsResultReceiver, new IntentFilter(SMS_SENT_ACTION));

		// 从天翼帐号套件读取已登录的帐号
		if (BaseXmlParser.is189Enabled()) {
			// This runs only when the feature switch is on. It uses the dual executor, so it does
			// not queue behind the settings check.
			CompGet189Task task = new CompGet189Task(this, getHelper(), false);
			task.setListener(new AccountInfoCallback(this));
			getHelper().register(task);
			task.executeOnExecutor(((Mail189App) getApplication()).getDualExecutor());
		}
	}

	private void setLink(TextView view, String text, int mode) {
		SpannableString span = new SpannableString(text);
		span.setSpan(new QuickRegisterSpan(this, null, 1, mode), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(span);
		view.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(smsResultReceiver);
		super.onDestroy();
	}

	/**
	 * 189号码对应的主帐号（别名登录时为手机号），查不到时为 null。
	 */
	String queryMainAccount(String name) {
		try {
			// The name is queried as an address on the fixed domain. Both an exception and an
			// empty answer map to null, so callers only need a null test.
			String main = NetworkReporter.queryMainAccount(name + "@189.cn");
			return TextUtils.isEmpty(main) ? null : main;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 快速注册 / 找回密码：把新密码和运营商代码用短信发往注册号码，发送结果由 SmsResultReceiver 提示。
	 */
	void verifyPasswordBySms(String password, Dialog dialog, EditText input, String operator) {
		// Length is counted in characters. Anything outside 6 to 16 keeps the dialog open and puts
		// focus back on the input.
		if (password.length() < 6 || password.length() > 16) {
			MailUtils.showShortToast(this, "密码长度须为6-16位");
			input.requestFocus();
			return;
		}
		// The same action and request code 0 are used every time, so repeated sends share one
		// PendingIntent that SmsResultReceiver matches by action.
		PendingIntent sent = PendingIntent.getBroadcast(this, 0, new Intent(SMS_SENT_ACTION),
				PendingIntent.FLAG_IMMUTABLE);
		// No delivery intent is passed, so only the sent result reaches the receiver.
		SmsManager.getDefault().sendTextMessage(getString(R.string.m189_register_sms_number), null,
				getString(R.string.m189_register_sms_text, operator, password), sent, null);
		// The dialog is dismissed only after the message has been handed to SmsManager.
		dialog.dismiss();
	}

	/**
	 * 用输入的号码和密码建帐号（IMAP 和 SMTP 取 189 预置），再检查服务器设置。
	 */
	@Override
	protected void onSwipeLeft() {
		// The name is trimmed and lower-cased, while the password is taken exactly as typed.
		String name = accountInput.getText().toString().trim().toLowerCase();
		String password = passwordInput.getText().toString();
		if (name.length() == 0) {
			MailUtils.showLongToast(this, "请输入邮箱帐号");
			return;
		}
		if (password.length() == 0) {
			MailUtils.showLongToast(this, "请输入密码");
			return;
		}
		if (name.contains("@")) {
			name = name.substring(0, name.indexOf('@'));
		}
		String email = name + "@189.cn";
		// A case-insensitive check against every saved account runs before anything is created.
		for (Account other : Preferences.getPreferences(this).getAccounts()) {
			if (other.getEmail().equalsIgnoreCase(email)) {
				MailUtils.showLongToast(this, "该邮箱帐号已存在");
				return;
			}
		}
		// The first preset entry supplies all four host and port values.
		MailBox preset = MailboxConfigReader.getMailboxes(this).get(0);
		try {
			// Both parts are URL-encoded, so characters such as ':' or '@' cannot split the URI
			// user-info.
			String user = URLEncoder.encode(email, "UTF-8");
			String pass = URLEncoder.encode(password, "UTF-8");
			// Any failure below lands in the catch, which calls deleteAccount to undo this
			// newAccount.
			account = Preferences.getPreferences(this).newAccount();
			account.setEmail(email);
			account.setName(name);
			account.setDescription(email);
			// The store user-info lists the auth type, user and password joined by ':'. The
			// transport below puts user and password first and the auth type last.
			account.setStoreUri(new URI("imap", "PLAIN:" + user + ":" + pass, preset.imap_addr, preset.imap_port,
					"/", null, null).toString());
			account.setTransportUri(new URI("smtp", user + ":" + pass + ":AUTOMATIC", preset.smtp_addr,
					preset.smtp_port, null, null, null).toString());
			account.setDraftsFolderName(getString(R.string.special_mailbox_name_drafts));
			account.setTrashFolderName(getString(R.string.special_mailbox_name_trash));
			account.setSentFolderName(getString(R.string.special_mailbox_name_sent));
			account.setNotifyNewMail(true);
			account.setAutomaticCheckIntervalMinutes(10);
			account.setFolderDisplayMode(Account.FolderMode.ALL);
			account.setSignature(getString(R.string.default_signature));
			account.setSubscribedFoldersOnly(false);
		} catch (Exception e) {
			MailUtils.showLongToast(this, getString(R.string.account_setup_bad_uri, e.getMessage()));
			deleteAccount();
			return;
		}

		// Cancelling the dialog hands the running check to SetupCancelListener.
		loginProgressDialog = CloudDialogs.createProgressDialog(this, "正在登录...");
		AccountSetupCheckSettings check = new AccountSetupCheckSettings(this, account, new SetupCallback(this), true);
		loginProgressDialog.setOnCancelListener(new SetupCancelListener(this, check));
		// The check runs on the single-thread executor, so checks queue in submission order.
		getHelper().register(check);
		((Mail189App) getApplication()).getSingleExecutor().execute(check);
	}

	/**
	 * The local store is removed first, ignoring its failure, then the account itself. Clearing
	 * the field makes a second call do nothing.
	 */
	private void deleteAccount() {
		if (account != null) {
			try {
				account.getLocalStore().delete();
			} catch (MessagingException e) {
			}
			Preferences.getPreferences(this).deleteAccount(account);
			account = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are ignored when no setup is pending, for example after the account was already
		// deleted.
		if (account == null) {
			return;
		}
		// Any result other than RESULT_OK discards the half-built account.
		if (resultCode != Activity.RESULT_OK) {
			deleteAccount();
			return;
		}
		// The account is saved before onAccountChanged, which counts the stored accounts to decide
		// whether background mail runs.
		account.save(Preferences.getPreferences(this));
		Mail189App.onAccountChanged(this);
		MailService.actionReschedulePoll(this, null);
		String email = account.getEmail();
		String mainAccount = NetworkReporter.getReportInfo(this, email);
		ReportManager.getInstance().reportNewUser(email, email, mainAccount);
		if (BaseXmlParser.is189Enabled()) {
			// 登录成功的帐号写入天翼帐号套件
			new CompAdd189Task(this).executeOnExecutor(((Mail189App) getApplication()).getDualExecutor(),
					new String[] { email, passwordInput.getText().toString() });
		}
		// finish() follows, so Back from personal settings does not return to this screen.
		Intent intent = new Intent(this, PersonalSettingsActivity.class);
		intent.putExtra("account", account.getUuid());
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// With no accounts, Back leaves the app, so the global exiting flag is set first.
		if (noAccounts) {
			Mail189App.exiting = true;
		}
		super.onBackPressed();
	}
}
