/*
 * Screen where the code sent by SMS is entered. onCreate reads the starting intent's extras, sets
 * up the title bar with a submit button and a back button, hooks a focus listener to the code
 * field, and shows the passed description. The system back key runs cancelSending first.
 * cancelSending marks the stored SMS history record with status -1 when a positive history id was
 * passed, and always stops FreeSmsService.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.android.service.FreeSmsService;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryItemBean;
import com.cyrovio.mailapp.smsrecord.dao.SmsDao;
import com.cyrovio.mailapp.smsrecord.dao.impl.SmsDaoImpl;
import com.cyrovio.mailapp.view.NavigationActionBar;

/**
 * 发短信后，填写验证码界面 
 */
public class VerificationActivity extends BaseActivity {
	// 发短信--标题
	private NavigationActionBar actionBar = null;
	// 验证码编辑区
	EditText verificationCodeEdit = null;
	// 验证码说明
	private TextView descriptionText = null;
	// 编辑区背景
	ImageView editorBackground = null;
	// Intent 附加参数
	Bundle arguments = null;
	
	/**
	 * 更新短信记录状态并停止短信服务
	 */
	final void cancelSending() {
		// A missing id defaults to -1, which skips the database update; the service is still
		// stopped.
		int historyId = this.arguments.getInt(SendingSmsActivity.Key.HistoryID
				.toString(), -1);

		if (historyId > 0) {
			SmsDao smsDao = new SmsDaoImpl(getApplicationContext());

			SMSHistoryItemBean bean = smsDao.getMessage(historyId);

			// The id is set on the loaded bean before the save.
			bean.id = historyId;
			bean.status = -1;
			smsDao.saveMessage(bean, true);
		}
		// 停掉服务
		stopService(new Intent(this.getApplicationContext(),
				FreeSmsService.class));
	}

	@Override
	public void onBackPressed() {
		// Cancelling runs before super, so the record and service are handled before the activity
		// finishes.
		cancelSending();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.verification_view);

		// Both cancelSending and onCreate read these extras, so the starting intent must carry them.
		this.arguments = getIntent().getExtras();

		this.actionBar = (NavigationActionBar) findViewById(ResourceIds.title_bar);
		actionBar.setNavText("发短信");
		// The on-screen back button gets its own VerifyCancelClickListener. Only the system back
		// key goes through onBackPressed here.
		actionBar.addRightButton(new VerifySubmitListener(this));
		actionBar.getBackBtn().setOnClickListener(
				new VerifyCancelClickListener(this));

		verificationCodeEdit = (EditText) findViewById(ResourceIds.verification_code);
		// 验证码输入框焦点变化监听
		verificationCodeEdit.setOnFocusChangeListener(new VerifyFocusChangeListener(
						this));
		editorBackground = (ImageView) findViewById(ResourceIds.editor_text_bg);

		descriptionText = (TextView) findViewById(ResourceIds.description);
		String description = this.arguments
				.getString(SendingSmsActivity.Key.Description.toString());

		descriptionText.setText(description);
	}
}
