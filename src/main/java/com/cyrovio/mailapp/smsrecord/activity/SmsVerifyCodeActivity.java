/*
 * Screen for entering an SMS verification code. It shows the user name taken from
 * AccountRequestTask.userName, checks that the input is non-empty before starting a verify-code
 * request, and offers a resend control that starts a resend-code request. The resend control
 * begins disabled, and a CountdownTask is posted one second after creation and again after each
 * resend. resetResendLayout returns the control to its enabled state with count back at 60. Every
 * request runs on Mail189App's task executor and shares this activity's TaskRegistry.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.AccountRequestTask;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.K9Activity;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.K9;

public class SmsVerifyCodeActivity extends K9Activity implements View.OnClickListener{

	Context mContext;
	private NavigationActionBar actionBar;       //标题栏
	private EditText codeInput;             //验证码输入框
	LinearLayout resendLayout;
	TextView resendLabel;
	TextView countdownText;
	private Button submitButton;            //下一步按钮
	private TextView phoneHintView;
	ImageButton clearButton;
	private String userName;				//用户名
	
	/**
	 * Value formatted into the countdown text; 60 at start and set back to 60 by
	 * resetResendLayout.
	 */
	int count = 60;
	private CountdownTask countdownTask;
	/**
	 * Passed to each AccountRequestTask made here, so resend and verify requests are tracked in
	 * one registry held by this activity.
	 */
	private final TaskRegistry taskRegistry = new TaskRegistry();

	/** Re-enables the resend button and resets the countdown. */
	static void resetResendLayout(SmsVerifyCodeActivity activity) {
		activity.resendLayout.setBackgroundResource(R.drawable.sms_resend_bg);
		activity.resendLayout.setEnabled(true);
		activity.resendLabel.setTextColor(Color.parseColor("#ffffff"));
		activity.resendLabel.setText(activity.mContext.getResources().getString(R.string.sms_verify_resend));
		activity.countdownText.setVisibility(View.GONE);
		// The field and the text are reset together, and the text is formatted from the value just
		// stored, so both show 60.
		activity.count = 60;
		activity.countdownText.setText(activity.mContext.getResources().getString(R.string.sms_verify_countdown, "" + activity.count));
	}

	@Override
	public void onClick(View v) {		
		if(v == clearButton){
			codeInput.setText("");
		}else if(v == resendLayout){
			// The control is disabled before the request starts, so further taps do nothing until
			// resetResendLayout enables it again.
			resendLayout.setBackgroundResource(R.drawable.sms_resend_bg_disabled);
			resendLayout.setEnabled(false);
			resendLabel.setText(mContext.getResources().getString(R.string.sms_verify_resend));
			resendLabel.setTextColor(Color.parseColor("#888888"));
			countdownText.setVisibility(View.VISIBLE);
			// Restarts the countdown one second from now, reusing the single CountdownTask built
			// in onCreate.
			countdownText.postDelayed(countdownTask, 1000);
			// 重发等待验证码的短信，网关随即下发新的验证码
			new AccountRequestTask(this, taskRegistry, AccountRequestTask.TYPE_RESEND_CODE, null)
					.executeWith(((Mail189App)K9.app).getTaskExecutor(), new Object[0]);
		}else if(v == submitButton){
			// An empty code shows an inline error on the field and sends nothing.
			if (TextUtils.isEmpty(codeInput.getText().toString())) {
				codeInput.setError(mContext.getResources().getString(R.string.sms_verify_code_empty));
			} else {
				AccountRequestTask builder = new AccountRequestTask(this, taskRegistry, AccountRequestTask.TYPE_VERIFY_CODE, null);
				builder.executeWith(((Mail189App)K9.app).getTaskExecutor(), new Object[0]);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.sms_verify_code);
		// mContext must be set before the getResources calls below, which all go through it.
		mContext = this;

		actionBar = (NavigationActionBar) findViewById(R.id.signup_title_bar);
		actionBar.setNavText(mContext.getResources().getString(R.string.sms_verify_title));
		actionBar.setBackMode(true);
		actionBar.getBackBtn().setOnClickListener(new BackClickListener(this));
		
		phoneHintView = (TextView) findViewById(R.id.phone_hint_txt);
		// userName comes from a static field of AccountRequestTask, so it holds whatever an
		// earlier request left there.
		userName = AccountRequestTask.userName;
		phoneHintView.setText(mContext.getResources().getString(R.string.sms_verify_phone_hint,userName));

		clearButton = (ImageButton)findViewById(R.id.clear_btn);
		clearButton.setOnClickListener(this);
		
		codeInput = (EditText) findViewById(R.id.verify_code_txt);
		codeInput.addTextChangedListener(new CodeTextWatcher(this));
		resendLayout = (LinearLayout)findViewById(R.id.resend_layout);
		resendLayout.setOnClickListener(this);
		// The resend control starts disabled while the first countdown, posted below, runs.
		resendLayout.setEnabled(false); 
		resendLabel = (TextView)findViewById(R.id.resend_lbl);
		
		countdownText = (TextView)findViewById(R.id.countdown_txt);
		countdownText.setText(mContext.getResources().getString(R.string.sms_verify_countdown, count+""));
		countdownTask = new CountdownTask(this);
		countdownText.postDelayed(countdownTask, 1000);
		submitButton = (Button) findViewById(R.id.next_btn);
		submitButton.setOnClickListener(this);
	}
}
