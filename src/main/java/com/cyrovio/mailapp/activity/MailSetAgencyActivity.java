/*
 * Lets the user add or edit a POP collection mailbox (an "agency" mailbox) for one signed-in
 * account. onCreate reads the account uid, the agency address and the list index from the Intent.
 * initViews then fills the form, either from the cached PopSetting list for that uid when an index
 * is given, or with defaults. Swiping left runs validateInput plus extra checks on the address and
 * the interval, then shows a progress dialog and queues an AgencySaveTask on the application's
 * single executor. The activity is also the focus listener of every field and switches each
 * field's underline between blue and gray drawables.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cn21.android.util.CancellableRunnable;
import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cn21.android.utils.PopServerClient;
import com.cn21.android.utils.PopSetting;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;

import java.util.List;

public class MailSetAgencyActivity extends BaseActivity implements View.OnFocusChangeListener {
    /**
     * Loaded in onCreate from Preferences by the uid extra; onSwipeLeft compares its email against
     * the agency address so an account cannot collect from itself.
     */
    Account accountInfo;
	/**
	 * Created by onSwipeLeft and registered with the activity helper before it is queued on the
	 * executor.
	 */
	CancellableRunnable accountCheckTask;
	
	private NavigationActionBar navigationBar = null;
	
	EditText emailInput;
	EditText passwordInput;
	EditText intervalInput;
	/**
	 * Set only when the email or password field gains focus, and not cleared when focus is lost.
	 */
	String focusedFieldName = null;
	/** 编辑框下端的蓝色条*/
	private View emailBottomBg, passwordBottomBg, intervalBottomBg;
	private View serverBottomBg, portBottomBg;

	CheckBox keepMailCheck;
	EditText portInput;
	EditText serverInput;
	CheckBox historyCheck;
	LinearLayout advancedHolder;

	boolean advancedShown = false;

	/**
	 * Index into the PopSetting list cached for accountUid; -1, the Intent default, means a new
	 * entry is being created.
	 */
	int agencyId = -1;
	/**
	 * When non-null, initViews puts it in the email field, locks that field, and uses its domain
	 * for the default server name.
	 */
	String agencyMail = null;

	/**
	 * Must match the "extra_uid" key that MailSetAgencyManagmentActivity puts in the Intent it
	 * starts.
	 */
	private final String uidExtraName = "extra_uid";

	private String accountUid = null;

	/**
	 * Both flags are read by validateInput: a false isCreating, or isCreating with isDuplicate,
	 * blocks saving.
	 */
	boolean isDuplicate = false;
	boolean isCreating = true;

	Handler handler = new AgencySetHandler(this);
	LoadingDialog progressDialog;
	
	@Override
	protected void onSwipeLeft() {
		// validateInput shows its own toast or dialog when it fails, so this method just returns.
		if (!validateInput()) {
			return;
		}
		String accountName = accountInfo.getEmail();
		String agencyAccountName = emailInput.getText().toString().trim();
		String accountPureName = NetworkReporter.getReportInfo(this, accountName);
		String agencyAccountPureName = NetworkReporter
				.getReportInfo(this, agencyAccountName);
		String secondsString = intervalInput.getText().toString().trim();
		int seconds = 0;
		// Any text that is not a base-10 int, such as "", "abc" or "9999999999" (which overflows
		// an int), throws here and only shows a toast.
		try {
			seconds = Integer.parseInt(secondsString);
		} catch (NumberFormatException nfe) {
			runOnUiThread(new InvalidTimeSecondsToastRunnable(this));
			return;
		}

		String accountFullName = accountPureName;
		if (!accountFullName.contains("@")) {
			accountFullName = accountPureName + "@189.cn";
		}

		// Three tests block collecting into the same account: the raw addresses are equal, the
		// completed own address equals the agency address, or both reported names are non-empty
		// and equal.
		if (agencyAccountName.equals(accountName)
				|| accountFullName.equals(agencyAccountName)
				|| (!(com.melletix.k9.helper.StringUtils.isNullOrEmpty(agencyAccountPureName)
						|| com.melletix.k9.helper.StringUtils.isNullOrEmpty(accountPureName))
						&& agencyAccountPureName.equals(accountPureName))) {
			runOnUiThread(new ReceiveSameAccountToastRunnable(this));
			return;
		} else if (seconds <= 0) {
			runOnUiThread(new InvalidTimeSecondsAlertRunnable(this));
			return;
		}

		// The back key can cancel the dialog, but touches outside it cannot.
		progressDialog = CloudDialogs.createProgressDialog(this, "正在验证代收邮箱帐号信息...");
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		// The task receives the interval as the trimmed string, not the parsed int.
		accountCheckTask = new AgencySaveTask(this, agencyAccountName,
				accountPureName, secondsString);
		getHelper().register(accountCheckTask);
		Mail189App app = (Mail189App) getApplicationContext();
		app.getSingleExecutor().execute(accountCheckTask);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
		
	}
	
	/**
	 * Returns true only when the address is non-empty and matches AGENCY_ACCOUNT_PATTERN, the
	 * trimmed password is non-empty, isCreating is true and isDuplicate is false. Otherwise it
	 * shows the matching message and returns false.
	 */
	protected boolean validateInput() {
		String agencyAccountName = emailInput.getText().toString().trim();
		// Trimming means a password of only spaces counts as empty.
		String agencyAccountPassword = passwordInput.getText().toString().trim();

		boolean isQualified = false;
		String errorMessage = null;

		if ((agencyAccountName == null) || (agencyAccountName.length() == 0)) {
			errorMessage = "请输入代收邮箱帐号";
		} else if (!com.melletix.k9.helper.Regex.AGENCY_ACCOUNT_PATTERN.matcher(agencyAccountName)
				.matches()) {
			errorMessage = "请输入合法的邮箱地址";
		} else if ((agencyAccountPassword == null)
				|| (agencyAccountPassword.length() <= 0)) {
			errorMessage = "请输入密码";
		} else {
			isQualified = true;
		}

		// Field errors take priority; the state checks on isCreating and isDuplicate only run once
		// all fields pass.
		if (!isQualified) {
			MailUtils.showLongToast(this, errorMessage);
		} else if (!isCreating) {
			runOnUiThread(new SettingInProgressRunnable(this));
		} else if (isCreating && isDuplicate) {
			runOnUiThread(new AgencyLimitRunnable(this));
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Must run after setContentView and after onCreate has set agencyMail, agencyId and
	 * accountUid, because it looks up views and reads those fields.
	 */
	protected void initViews() {
		navigationBar = (NavigationActionBar) findViewById(R.id.naviga_bar);
		navigationBar.setNavText("代收邮箱");
		
		emailInput = (EditText) findViewById(R.id.agency_email_editext);
		/**编辑框获取焦点蓝色底条效果*/
		emailInput.setOnFocusChangeListener(this);
		passwordInput = (EditText) findViewById(R.id.agency_password_editext);
		passwordInput.setOnFocusChangeListener(this);
		intervalInput = (EditText) findViewById(R.id.agency_interval_editext);
		intervalInput.setOnFocusChangeListener(this);
		/**默认间隔为：90*/
		intervalInput.setText("90");
		// Moves the cursor after the prefilled "90" so typing appends to it.
		intervalInput.setSelection(intervalInput.getText().toString().length());
		portInput = (EditText) findViewById(R.id.agency_port_editext);
		portInput.setOnFocusChangeListener(this);

		keepMailCheck = (CheckBox) findViewById(R.id.agency_keep_cb);

		historyCheck = (CheckBox) findViewById(R.id.agency_history_cb);

		keepMailCheck.setChecked(true);
		serverInput = (EditText) findViewById(R.id.agency_server_editext);
		serverInput.setOnFocusChangeListener(this);
		if (agencyMail != null) {
			emailInput.setText(agencyMail);
			emailInput.setEnabled(false);
		}

		// agencyId must be a valid index into the cached list for accountUid. If no list is cached
		// for that uid, the screen shows a toast and finishes before any further setup.
		if (agencyId != -1) {
			// 配置项存在，表示不是新建连接
			synchronized (this) {
				isCreating = true;
			}
			isDuplicate = false;

			List<PopSetting> agencyList = PopServerClient.popSettingsCache
					.get(accountUid);
			if (agencyList == null) {
				MailUtils
						.showLongToast(this, "数据异常，请稍后重新操作...");
				this.finish();
				return;
			}
			PopSetting setInfo = agencyList.get(agencyId);

			intervalInput.setText(Integer.toString(setInfo.getInterval()));
			keepMailCheck.setChecked(setInfo.isKeepMailOnServer());

			String repIP = setInfo.getReplyAddress();
			// The history box is checked only when the stored reply address equals this marker
			// string, ignoring case.
			historyCheck.setChecked(repIP.equalsIgnoreCase("histroy"));
		} else {
			intervalInput.setText("90");
			keepMailCheck.setChecked(true);
			historyCheck.setChecked(false);
		}

		// Added after the programmatic setText calls above, so prefilling the address does not
		// fire the watcher.
		emailInput.addTextChangedListener(emailWatcher);

		String serverAddress = "pop";
		if ((agencyMail != null) && (agencyMail.contains("@"))) {
			String domain = agencyMail.substring(agencyMail.indexOf("@") + 1);
			serverAddress += ("." + domain);
		} else {
			serverAddress += "..com";
		}
		serverInput.setText(serverAddress);
		portInput.setText("110");
		
		navigationBar.getBackBtn().setOnClickListener(new BackPressedClickListener(this));
		
		advancedHolder = (LinearLayout) findViewById(R.id.agency_setholder);
		// The advanced server and port settings start hidden, in step with advancedShown.
		advancedHolder.setVisibility(View.GONE);
		advancedShown = false;

		((Button) findViewById(R.id.sure_btn))
				.setOnClickListener(new AgencyConfirmClickListener(this));
		((Button) findViewById(R.id.mail_advance))
				.setOnClickListener(new ToggleInputClickListener(this));
		((Button) findViewById(R.id.setcancel))
				.setOnClickListener(new AgencyCancelClickListener(this));

		/**邮箱名、密码、间隔、服务器、端口编辑框底部的底条*/
		emailBottomBg = findViewById(R.id.agency_email_bottom_bg);
		passwordBottomBg = findViewById(R.id.agency_psw_bottom_bg);
		intervalBottomBg = findViewById(R.id.agency_interval_bottom_bg);
		serverBottomBg = findViewById(R.id.agency_server_bottom_bg);
		portBottomBg = findViewById(R.id.agency_port_bottom_bg);
	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, false);
		// Android requires requestWindowFeature to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mail_agency_setup_layout);
		setTitle("代收邮箱设置");

		String uid = getIntent().getStringExtra(uidExtraName);
		accountUid = uid;
		accountInfo = com.melletix.k9.Preferences.getPreferences(this).getAccount(uid);

		agencyMail = getIntent().getStringExtra("AGENCY_MAIL");
		// A missing AGENCY_ID yields -1, which initViews treats as creating a new entry.
		agencyId = getIntent().getIntExtra("AGENCY_ID", -1);
		initViews();
	}

	/**
	 * Instance field initializers run at construction, before onCreate, so this watcher already
	 * exists when initViews attaches it.
	 */
	private TextWatcher emailWatcher = new AccountTextWatcher(this);

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus turns the field's underline blue, and losing focus turns it gray. The
		// interval field also moves its cursor to the end on focus.
		if (hasFocus) {
			if (v == emailInput) {
				focusedFieldName = "agencyAccountName";
				/**邮箱编辑框下方出现蓝色底条*/
				emailBottomBg.setBackgroundResource(R.drawable.edit_text_bottom_blue_bg);
			} else if (v == passwordInput) {
				focusedFieldName = "agencyAccountPassword";
				/**密码编辑框下方出现蓝色底条*/
				passwordBottomBg.setBackgroundResource(R.drawable.edit_text_bottom_blue_bg);
			} else if(v == intervalInput){
				/** 间隔编辑器*/
				intervalInput.setSelection(intervalInput.getText().toString().length());
				intervalBottomBg.setBackgroundResource(R.drawable.edit_text_bottom_blue_bg);
			} else if(v == serverInput){
				/** 服务器*/
				serverBottomBg.setBackgroundResource(R.drawable.edit_text_bottom_blue_bg);
			} else if(v == portInput){
				/** 端口*/
				portBottomBg.setBackgroundResource(R.drawable.edit_text_bottom_blue_bg);
			}
		} else {
			if (v == emailInput) {
				/**邮箱编辑框下方蓝色底条消失*/
				emailBottomBg.setBackgroundResource(R.drawable.edit_text_bottom_gray_bg);
			} else if (v == passwordInput) {
				/**密码编辑框下方蓝色底条消失*/
				passwordBottomBg.setBackgroundResource(R.drawable.edit_text_bottom_gray_bg);
			} else if(v == intervalInput){
				/** 间隔编辑器*/
				intervalBottomBg.setBackgroundResource(R.drawable.edit_text_bottom_gray_bg);
			} else if(v == serverInput){
				serverBottomBg.setBackgroundResource(R.drawable.edit_text_bottom_gray_bg);
			} else if(v == portInput){
				/** 端口*/
				portBottomBg.setBackgroundResource(R.drawable.edit_text_bottom_gray_bg);
			}
		}
	}
	
}
