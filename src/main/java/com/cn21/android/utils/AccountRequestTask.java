/*
 * Runs one SMS gateway request off the main thread and reacts on the activity. The request state
 * lives in static fields shared by every instance: userName picks the session, receiver and
 * content are the held message, and secretData carries the gateway's challenge from one task to
 * the next. A verify task first submits the typed code with secretData, then sends; any other type
 * only sends. The result code decides whether the activity closes, a toast reports a new code, or
 * an error message is shown.
 */
package com.cn21.android.utils;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Toast;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cn21.sms.telecom.SmsService;
import com.cn21.sms.telecom.SmsServiceFactory;
import com.cn21.sms.telecom.exception.SmsErrorCode;
import com.cn21.sms.telecom.exception.SmsException;
import com.cn21.sms.telecom.exception.SmsVerifyCodeException;
import com.cyrovio.mail21cn.R;

import java.io.IOException;

/**
 * 短信网关的验证码请求。网关第一次收到用户 userName 的短信时不发出，而是把验证码以短信发到
 * userName 的手机，并回给 secretData（SmsVerifyCodeException）。
 * type 2：重发那条短信，网关随即下发新的验证码；type 3：提交界面上输入的验证码（verifyCodeActive），
 * 通过后发出那条短信，关闭界面。
 */
public class AccountRequestTask extends RegisteredTask<Object, Void, Integer> {

	public static final int TYPE_RESEND_CODE = 2;
	public static final int TYPE_VERIFY_CODE = 3;

	/** 网关用户（发送者）的手机号码，验证码发到这个号码 */
	public static String userName;
	/** 网关要求验证码时回给的 secretData，提交验证码时带上 */
	public static String secretData;
	/** 等待验证码而未发出的短信：接收号码与内容 */
	public static String receiver;
	public static String content;

	private final Activity activity;
	private final int type;
	private final String code;
	private SmsService session;

	/**
	 * @param session 网关会话，null 时向 SmsServiceFactory 取 userName 的会话
	 */
	public AccountRequestTask(Activity activity, TaskRegistry registry, int type, SmsService session) {
		super(registry);
		this.activity = activity;
		this.type = type;
		this.session = session;
		if (registry != null) {
			registry.register(this);
		}
		EditText codeInput = (EditText) activity.findViewById(R.id.verify_code_txt);
		// The code is read here, on the thread that builds the task, so doInBackground() touches
		// no views. It is null when the field is absent.
		code = codeInput == null ? null : codeInput.getText().toString().trim();
	}

	public void executeWith(java.util.concurrent.Executor executor, Object[] params) {
		executeOnExecutor(executor, params);
	}

	/** 返回网关的结果码：0 短信已发出，-1000600 已下发验证码，其他为错误码（-1 网络错误） */
	@Override
	protected Integer doInBackground(Object... params) {
		// A session obtained from the factory is released in finally; a passed-in session stays
		// with its caller.
		boolean own = session == null;
		SmsService service = own ? SmsServiceFactory.getInstance().obtainService(userName) : session;
		try {
			if (type == TYPE_VERIFY_CODE) {
				service.verifyCode(code, secretData, System.currentTimeMillis());
			}
			service.sendSms(content, receiver, "YOUR_SMS_CLIENT_ID", System.currentTimeMillis());
			secretData = null;
			return 0;
		} catch (SmsVerifyCodeException e) {
			// The gateway's new secretData replaces the old one for the next verify task.
			secretData = e.getSecretData();
			return e.getErrorCode();
		} catch (SmsException e) {
			return e.getErrorCode();
		} catch (IOException e) {
			return -1;
		} finally {
			if (own) {
				SmsServiceFactory.getInstance().releaseService(service);
			}
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (result == 0) {
			Toast.makeText(activity, "短信已发送", Toast.LENGTH_SHORT).show();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if (secretData != null && result == SmsErrorCode.NEED_SMS_VERIFY_CODE && type == TYPE_RESEND_CODE) {
			Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
		} else {
			SmsErrorMessages.showErrorMessage(activity, result, "网络连接失败，请稍后再试", false);
		}
	}
}
