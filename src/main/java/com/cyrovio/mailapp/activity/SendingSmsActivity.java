/*
 * Composes and sends free SMS messages from a mail account's linked phone number. Callers start it
 * through createIntent, startShareMessage or startComposeWithPhones. onCreate binds the views and
 * then calls onNewIntent itself, which resolves the account and sender number, fills recipients
 * and body from the Key extras, starts an SmsBalanceTask and finally runs handleIntent for the
 * share and compose extras. Recipients live in the Text2BubblesViewGroup_sms bubble view and the
 * body in an EditText. sendSms checks both against the recipient, content and daily limits, then
 * hands everything to FreeSmsService in a Bundle keyed by Key names.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.util.Rfc822Tokenizer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.service.FreeSmsService;
import com.cn21.android.utils.EditTextUtils;
import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cn21.android.utils.SendSmsTask;
import com.cn21.android.utils.SmsBalanceTask;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.backup.AccountHelper;
import com.cyrovio.mailapp.mailcontact.RecentContactInfo;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.cyrovio.mailapp.view.Text2BubblesViewGroup_sms;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.helper.Contacts;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SendingSmsActivity extends BaseActivity implements View.OnClickListener {

	String senderNumber = null;// 发短信拿来用的手机号码
	String accountUuid = null;
	
	// 当前处理的账户
	Account account = null;

	// 标题栏
	private NavigationActionBar titleBar = null;

	private ImageButton addContactsBtn = null;

	private View addContactsLayout = null;

	Text2BubblesViewGroup_sms contactList = null;

	MultiAutoCompleteTextView contactInput = null;

	EditText smsBodyInput = null;

	TextView description = null;
	TextView smsCounter = null;

	ProgressBar quotaProgress = null;

	/**
	 * Set in onNewIntent: first reset to empty, then filled with the formatted account_quota
	 * string holding the sender number whenever sending falls back to another account's number.
	 */
	public static String accountQuota = "";

	private String smsBody = null;

	String lastRecipients = null;

	private String bodyHint = "";

	private Contacts smsSettings = null;
	private boolean autoSaveEnabled = true;

	/**
	 * Cap on body characters: onCreate applies it as the body field's max length and shows it in
	 * the initial counter text, e.g. "您还可以输入310个字".
	 */
	int smsMaxLength = 310;
	/**
	 * Multiplies the recipient count in sendSms when checking the daily allowance, so with the
	 * value 1 each recipient counts as one message.
	 */
	int segmentsPerSms = 1;

	boolean fromNotification = false;

	boolean sendPending = false;

	public static String pendingPhone = null;

	/**
	 * The constant names, via toString(), are the Bundle keys shared with FreeSmsService and the
	 * saved instance state; Key.Receiver carries PhoneAddress lists and Key.Body the text.
	 */
	public enum Key {
		Sender, Receiver, Body, VerifyCode, SecretData, IsAutoRead, Type, CurrentAccout, Description, HistoryID, IsFromVerify
	}

	/**
	 * Rebuilt in every onCreate from the recipient and body text present right after the launch
	 * intent has been applied.
	 */
	public static SmsBalanceHandler smsDraft = null;

	/**
	 * The caller's extras are added last, so any keys of theirs named "account" or "isNotifyIn"
	 * replace the values set here. "isNotifyIn" set to true turns on the free-quota check in
	 * onNewIntent and makes back open the main screen.
	 */
	public static Intent createIntent(Context context, Account account,
			Bundle extras) {

		Intent intent = new Intent();

		intent.setClass(context, SendingSmsActivity.class);
		intent.putExtra("account", account.getUuid());
		intent.putExtra("isNotifyIn", true);
		intent.putExtras(extras);

		return intent;
	}

	/**
	 * Cleans a contact number before it becomes a PhoneAddress: trims it, drops all spaces and
	 * hyphens, removes a leading "+86", then removes one of the five listed leading prefixes if
	 * present. For example " +86 123-4567 " becomes "1234567"; null or empty input returns "".
	 */
	private String normalizePhone(String s) {
		if (TextUtils.isEmpty(s))
			return "";

		s = s.trim().replaceAll(" ", "").replaceAll("-", "");

		if (s.startsWith("+86"))
			s = s.replaceFirst("[+]{1}86", "");

		if (s.startsWith("12593") || s.startsWith("17900")
				|| s.startsWith("17909") || s.startsWith("17911")
				|| s.startsWith("17951")) {
			s = s.replaceFirst("12593|17900|17909|17911|17951", "");
		}
		return s;
	}

	/**
	 * Launches with the SHARE_MESSAGE action, and handleIntent later copies the "message" extra
	 * into the body; unlike startComposeWithPhones, no quota check runs before launch.
	 */
	public static void startShareMessage(Context context, Account account,
			String body) {
		Intent sendLater = new Intent(context, SendingSmsActivity.class);
		sendLater.setAction("com.cyrovio.mailapp.intent.action.SHARE_MESSAGE");
		sendLater.putExtra("account", account.getUuid());
		sendLater.putExtra("message", body);
		context.startActivity(sendLater);
	}

	/**
	 * Opens the screen only when hasFreeSmsQuota accepts the account; otherwise it shows the
	 * free_sms_tips toast and starts nothing. The phones travel under "phones" and handleIntent
	 * turns them into recipient bubbles.
	 */
	public static void startComposeWithPhones(Context context, Account account,
			ArrayList<PhoneAddress> phones) {

		String currentAccount = account.getUuid();

		boolean isMobile = hasFreeSmsQuota(context, currentAccount);

		if (!isMobile) {
			MailUtils.showToastWithGravity(context,
					context.getResources().getString(R.string.free_sms_tips),
					Toast.LENGTH_LONG, Gravity.CENTER);
		} else {
			Intent sendLater = new Intent(context, SendingSmsActivity.class);
			sendLater
					.setAction("com.cyrovio.mailapp.intent.action.MAILCONTACT_COMPOSE");
			sendLater.putExtra("account", currentAccount);
			sendLater.putParcelableArrayListExtra("phones", phones);
			context.startActivity(sendLater);
		}
	}

	/**
	 * Runs at the end of onNewIntent, after the Key extras: a "phones" list replaces the current
	 * recipients, and a non-empty "message" replaces the body with the cursor placed at its end.
	 */
	private void handleIntent(Intent intent) {
		ArrayList<String> cannotAds = new ArrayList<String>();

		ArrayList<PhoneAddress> phones = intent
				.getParcelableArrayListExtra("phones");

		if (phones != null) {
			if (this.contactList != null) {
				this.contactList.clear();
			}

			for (PhoneAddress address : phones) {
				this.contactList.appendAddress(this.contactInput, address, true);
			}
		}

		this.smsBody = intent.getStringExtra("message");
		if (!TextUtils.isEmpty(this.smsBody)) {
			this.smsBodyInput.setText(this.smsBody);
			this.smsBodyInput.setSelection(this.smsBody.length());
		}
	}

	/**
	 * Used by sendSms to report that the daily allowance would be exceeded.
	 */
	private void showMessageDialog(String title, String message) {
		CloudDialogs.createMultiDialog(this, title, message, "确定", null,
				new DismissDialogCallback(this)).setOnDismissListener(new SmsDismissListener(this));
	}

	// 是否免费范围内
	private static boolean hasFreeSmsQuota(Context context, String currentAccout) {
		// The first ready 189 account is the reference, or the default account when none is ready.
		// An unknown currentAccout uuid returns false; otherwise MailUtils.isMobileAccount
		// compares the reference email with the current account's email.
		boolean result = false;

		// 获取默认的189账户
		Account defaultAccount = AccountHelper.findReadyAccount189();
		if (defaultAccount == null) {
			defaultAccount = com.melletix.k9.Preferences.getPreferences(context).getDefaultAccount();
		}

		Account current = com.melletix.k9.Preferences.getPreferences(context)
				.getAccount(currentAccout);
		if (current == null) {
			return false;
		}

		result = MailUtils.isMobileAccount(context,
				defaultAccount.getEmail(), current.getEmail());

		return result;
	}

	/**
	 * The checks run in order and each failure returns early: no recipients, blank body, more than
	 * 20 recipients, any invalid address, then the daily allowance. Only when all pass is the
	 * service started.
	 */
	final void sendSms() {
		MobclickAgent.onEvent(SendingSmsActivity.this, "SendSMS_Y");
		// 输入框数据验证开始

		boolean isEmpty_recipient;
		isEmpty_recipient = contactList.getPhoneSize() > 0 ? false : true;
		boolean isEmpty_input = TextUtils.isEmpty(smsBodyInput.getText()
				.toString().trim());

		if (isEmpty_recipient || isEmpty_input) {
			if (isEmpty_recipient) {
				// 先取得焦点：RecipientFocusListener 在得到焦点时会清掉错误提示
				contactInput.requestFocus();
				contactInput.setError("您必须添加至少一个收件人");
				return;
			}

			if (isEmpty_input) {
				smsBodyInput.requestFocus();
				// Focus still moves to the body, but the toast appears only when bodyHint is
				// empty.
				if (TextUtils.isEmpty(bodyHint)) {
					MailUtils.showToastWithGravity(getApplicationContext(),
							"短信内容不能为空!", Toast.LENGTH_SHORT, Gravity.CENTER);
				}
				return;
			}

		}

		if (contactList.getPhoneSize() > 20) {
			if (!contactInput.isFocused()) {
				contactInput.requestFocus();
			}
			contactInput.setError("一次同时最多可以群发20人");
			return;
		} else {
			// Clears an earlier too-many-recipients error once the count is back within range.
			contactInput.setError(null);
		}

		if (contactList.hasInvalidAddress()) {
			MailUtils.showCenteredToastWithDuration(getApplicationContext(),
					"存在无效联系人号码", Toast.LENGTH_LONG);
			return;
		}

		// SendSmsTask.unsetHistoryId holds today's remaining allowance, and -1 skips the check.
		// For example, 5 recipients at 1 segment give phonePart 5; an allowance of 3 shows a
		// dialog saying 3 are allowed and 2 are over.
		int phonePart = contactList.getPhoneSize() * segmentsPerSms;
		if (SendSmsTask.unsetHistoryId != -1
				&& SendSmsTask.unsetHistoryId < phonePart) {
			showMessageDialog("发送失败", "您今天还允许发送短信: "
					+ SendSmsTask.unsetHistoryId + "条,当前发送数量超过允许数量: "
					+ (phonePart - SendSmsTask.unsetHistoryId) + "条。");
			return;
		}

		// Hiding the keyboard is best effort: getCurrentFocus() returns null when nothing has
		// focus, and the catch lets sending go on.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}

		// The service gets the sender number resolved in onNewIntent, the current account's own
		// uuid rather than accountUuid, the description text and the recipient list. The activity
		// does not wait for a result.
		Intent sendIntent = new Intent(getApplicationContext(),
				FreeSmsService.class);
		Bundle b = new Bundle();
		b.putString(Key.Type.toString(), FreeSmsService.Type.SENDSMS.toString());
		b.putString(Key.Description.toString(), description.getText()
				.toString());
		b.putString(Key.CurrentAccout.toString(), account.getUuid());
		b.putString(Key.Sender.toString(), senderNumber);
		b.putParcelableArrayList(Key.Receiver.toString(),
				contactList.getAddressList());
		b.putString(Key.Body.toString(), smsBodyInput.getText().toString());
		sendIntent.putExtras(b);

		startService(sendIntent);
	}

	// 通讯录资料返回后处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 0: the returned contact URI's last path segment is used as a phone row _ID.
		// Each matching row's name and normalized number are appended as a bubble, and no rows
		// shows a toast.
		if (requestCode == 0 && data != null) {
			Uri contactData = data.getData();
			if (contactData != null) {
				String phone = contactData.getLastPathSegment();

				Cursor c = getContentResolver().query(
						Phone.CONTENT_URI,
						new String[] { Phone.DISPLAY_NAME, Phone.NUMBER },
						Phone._ID + "=?", new String[] { phone },
						Phone.DISPLAY_NAME + " asc");
				if (c != null) {
					// Starts as the column name constant, but each row overwrites it before it is
					// used.
					String displayName = Phone.DISPLAY_NAME;

					c.moveToFirst();
					if (c.getCount() > 0) {
						while (!c.isAfterLast()) {
							displayName = c.getString(c
									.getColumnIndex(Phone.DISPLAY_NAME));
							phone = c.getString(c.getColumnIndex(Phone.NUMBER));
							phone = normalizePhone(phone);
							c.moveToNext();
							contactList
									.appendAddress(this.contactInput,
											new PhoneAddress(phone, displayName),
											true);
						}
					} else {
						MailUtils.showToastWithGravity(
								getApplicationContext(), "没有找到联系人电话号码",
								Toast.LENGTH_SHORT, Gravity.CENTER);
					}
					c.close();

				}
			}
		} else if (requestCode == 1 && data != null) {
			// Request code 1 returns recent contacts as a serializable list under "resultContact";
			// each becomes a PhoneAddress built from its number and name.
			@SuppressWarnings("unchecked")
			ArrayList<RecentContactInfo> recentContactsList = (ArrayList<RecentContactInfo>) (data
					.getSerializableExtra("resultContact"));
			if (recentContactsList != null) {
				for (RecentContactInfo r : recentContactsList) {
					contactList.appendAddress(this.contactInput,
							new PhoneAddress(r.getNumber(), r.getName()), true);
				}
			}

		} else if (requestCode == 2 && data != null) {
			// Request code 2 returns ready PhoneAddress objects under "contact_choose_phones".
			ArrayList<PhoneAddress> addresses = data
					.getParcelableArrayListExtra("contact_choose_phones");

			if (addresses != null) {
				for (PhoneAddress address : addresses) {
					contactList.appendAddress(this.contactInput, address, true);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 点击返回事件
	@Override
	public void onBackPressed() {
		// When opened from a notification, back first opens the main screen on the account's
		// INBOX, then this screen closes.
		if (this.fromNotification) {
			startActivity(MainFunctionActivity.newIntent(this,
					account.getUuid(), "INBOX"));
		}

		finish(); // 不管何种情况，都退出
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// The phone book and recent contacts are always offered; the cloud address book is added
		// only for accounts whose email contains "@189.cn". ContactChooseItemListener handles the
		// picked entry.
		if (v == addContactsBtn) {
			this.contactInput.setError(null);
			ArrayList<String> menuListItem = new ArrayList<String>();
			// 添加 "手机通讯录" 选项
			menuListItem.add("手机通讯录");
			// 添加 "最近联系人" 选项
			menuListItem.add("最近联系人");

			if (account.getEmail().contains("@189.cn")) {
				menuListItem.add("云端通讯录");
			}

			CloudDialogs.createChooseDialog(this, "添加联系人", true,
					menuListItem, new ContactChooseItemListener(this));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.sms_interface);

		Intent myIntent = getIntent();
		// 初始化标题栏控件
		titleBar = (NavigationActionBar) findViewById(ResourceIds.title_bar);
		titleBar.setNavText("写短信");
		titleBar.requestFocus();

		this.description = (TextView) findViewById(ResourceIds.description);
		this.smsCounter = (TextView) findViewById(ResourceIds.sms_counter);

		smsCounter.setText("您还可以输入"+smsMaxLength+"个字");

		quotaProgress = (ProgressBar) findViewById(ResourceIds.getquota_pro);
		titleBar.getBackBtn().setOnClickListener(new SmsBackClickListener(this));

		smsSettings = Contacts.getInstance(SendingSmsActivity.this);

		// 初始化通讯录按钮
		this.addContactsBtn = (ImageButton) findViewById(ResourceIds.add_contacts_btn);
		this.addContactsBtn.setOnClickListener(this);

		this.addContactsLayout = findViewById(ResourceIds.add_contacts_layout);

		this.contactList = (Text2BubblesViewGroup_sms) findViewById(ResourceIds.contact_list);
		// Recipients are typed into the bubble view's own text field. Threshold 1 offers
		// suggestions after one character, and Rfc822Tokenizer splits entries on commas.
		contactInput = this.contactList.getMultiAutoCompleteTextView();
		ContactSuggestAdapter cachedAdapter = new ContactSuggestAdapter(
				SendingSmsActivity.this, getApplicationContext()); // 获取电话联系人
		contactInput.setAdapter(cachedAdapter);
		contactInput.setThreshold(1);
		contactInput.setTokenizer(new Rfc822Tokenizer());
		smsBodyInput = (EditText) findViewById(ResourceIds.sms_body);

		// 设置最大字符数
		EditTextUtils.setMaxLength(this, contactInput, 350);
		EditTextUtils.setMaxLength(this, smsBodyInput, smsMaxLength);

		smsBodyInput.addTextChangedListener(new SmsTextWatcher(this, 2));

		contactInput.addTextChangedListener(new SmsTextWatcher(this, 1));

		Mail189App _app = ((Mail189App) getApplication());
		if (_app != null)
			_app.setForeground(false);

		// The views must be bound before this call, because onNewIntent and handleIntent write
		// into contactList, contactInput and smsBodyInput. Calling it here sends the launch intent
		// down the same path as later intents.
		onNewIntent(myIntent);
		// 获取原来的数据
		if (savedInstanceState != null) {
			smsBody = savedInstanceState.getString("sms_body");
			smsBodyInput.setText(this.smsBody);
			if (!TextUtils.isEmpty(smsBody)) {
				smsBodyInput.setSelection(smsBody.length());
			}
		}

		titleBar.addRightButton(new RecordButtonCallback(this));

		titleBar.addRightButton(new SendButtonCallback(this));

		addContactsLayout.setOnClickListener(new ShowKeyboardClickListener(this));

		smsDraft = new SmsBalanceHandler(this, contactInput.getText()
				.toString(), smsBodyInput.getText().toString());

		contactInput.setOnFocusChangeListener(new RecipientFocusListener(this));
		smsBodyInput.setOnFocusChangeListener(new EmptyFocusListener(this));
		
		// The number-query thread starts only when the SIM operator string begins with the listed
		// code; an empty operator skips it.
		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String simOpreator = tManager.getSimOperator();
		if(!TextUtils.isEmpty(simOpreator) && simOpreator.startsWith("46003")) {
			new Thread(new PhoneQueryRunnable(this)).start();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Stored first so getIntent() returns the newest intent from here on.
		setIntent(intent);
		
		if (intent != null) {
			this.fromNotification = intent.getBooleanExtra("isNotifyIn", false);
			String uuid = intent.getStringExtra("account");

			// A notification launch for an account without free SMS shows a tip, switches to the
			// main screen for that account and finishes without touching the views.
			if (this.fromNotification && !hasFreeSmsQuota(this, uuid)) {
				MailUtils.showToastWithGravity(this, getResources().getString(
						R.string.free_sms_tips), Toast.LENGTH_LONG,
						Gravity.CENTER);
				MainFunctionActivity.startForAccount(this, uuid);
				finish();

				return;
			}

			account = com.melletix.k9.Preferences
					.getPreferences(SendingSmsActivity.this).getAccount(uuid);
			if (account != null) {
				String accountEmail = account.getEmail();
				// Reset so fallback text left over from a previous intent does not stay.
				accountQuota = "";

				senderNumber = NetworkReporter.getReportInfo(
						SendingSmsActivity.this, accountEmail);
				accountUuid = account.getUuid();
				// Non-189 accounts send from the 189 account's number. accountUuid is then always
				// taken from getDefaultAccount(), even when a 189 account was found.
				if (!accountEmail.contains("@189")) {
					Account acc = AccountHelper.findReadyAccount189();
					String accountForSMS = (acc == null) ? com.melletix.k9.Preferences
							.getPreferences(SendingSmsActivity.this)
							.getDefaultAccount().getEmail() : acc.getEmail();

					senderNumber = NetworkReporter.getReportInfo(
							SendingSmsActivity.this, accountForSMS);

					accountUuid = com.melletix.k9.Preferences.getPreferences(
							getApplicationContext()).getDefaultAccount()
							.getUuid();

					accountQuota = getResources().getString(
							R.string.account_quota, senderNumber);
				} else {
					// A 189 account keeps its own number only when it starts with one of the five
					// listed prefixes. Otherwise the same fallback as above picks the sender
					// number, uuid and quota text.
					if (!(senderNumber.startsWith("133")
							|| senderNumber.startsWith("153")
							|| senderNumber.startsWith("180")
							|| senderNumber.startsWith("189") || senderNumber
								.startsWith("181"))) {
						Account acc = AccountHelper.findReadyAccount189();
						String accountForSMS = (acc == null) ? com.melletix.k9.Preferences
								.getPreferences(SendingSmsActivity.this)
								.getDefaultAccount().getEmail() : acc
								.getEmail();

						senderNumber = NetworkReporter.getReportInfo(
								SendingSmsActivity.this, accountForSMS);

						accountUuid = com.melletix.k9.Preferences
								.getPreferences(getApplicationContext())
								.getDefaultAccount().getUuid();

						accountQuota = getResources().getString(
								R.string.account_quota, senderNumber);
					}
				}

				// Any extras bundle clears the recipients, even one without a Key.Receiver list.
				// The body is set from Key.Body, so a missing body empties the field.
				Bundle extras = intent.getExtras();
				if (extras != null) {
					ArrayList<String> cannotAds = new ArrayList<String>();

					ArrayList<PhoneAddress> phones = extras
							.getParcelableArrayList(Key.Receiver.toString());
					if (this.contactList != null) {
						this.contactList.clear();
					}

					if (phones != null) {
						for (PhoneAddress address : phones) {
							this.contactList.appendAddress(this.contactInput,
									address, true);
						}
					}

					String body = extras.getString(Key.Body.toString());
					smsBody = body;
					smsBodyInput.setText(smsBody);
					if (!TextUtils.isEmpty(smsBody)) {
						smsBodyInput.setSelection(smsBody.length());
					}
				}

				// The balance query runs on the app's dual executor with the resolved account and
				// sender number.
				new SmsBalanceTask(getHelper(), this, this.account,
						this.senderNumber).executeOnExecutor(((Mail189App) K9.app).getDualExecutor(), new Void[0]);
			}

			// Runs even when the account uuid matched no account.
			handleIntent(intent);
		}

		super.onNewIntent(intent);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores the recipient bubbles saved under Key.Receiver's name. Android calls this after
		// onCreate, so the saved recipients are applied after those from the intent.
		if (this.contactList != null) {
			this.contactList.restoreState(savedInstanceState,
					Key.Receiver.toString());
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	// 意外退出时保存当前编辑短信
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The body is read from the field itself, because the smsBody field is only set from
		// intents and saved state.
		smsBody = smsBodyInput.getText().toString();
		outState.putString("sms_body", this.smsBody);

		this.contactList.saveState(outState, Key.Receiver.toString());

		super.onSaveInstanceState(outState);
	}

}
