/*
 * Verifies an SMS verification code in the background and, if it succeeds, asks FreeSmsService to
 * send the SMS. doInBackground reads the code, secret data and sender from the bundle and calls
 * verifyCode on a service obtained for that sender. It retries network failures by calling itself
 * again and returns "success", "fail" or "fail:<code>". onPostExecute either shows an error text
 * for the parsed code or starts the service with a copy of the bundle. The task adds itself to the
 * controller when built and removes itself when a run ends; cancel reaches the live service under
 * the same lock as the release.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cn21.android.service.FreeSmsService;
import com.cn21.android.util.AutoCancelController;
import com.cn21.android.util.AutoCancelFramework;
import com.cn21.sms.telecom.SmsService;
import com.cn21.sms.telecom.SmsServiceFactory;
import com.cn21.sms.telecom.exception.SmsException;
import com.cyrovio.mailapp.activity.SendingSmsActivity;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * 验证码校验的异步框架
 * 
 */
public class VerifyCodeAsyncFramework extends AutoCancelFramework<Void, Void, String> {
	private Context mContext = null;
	private SmsService mService;
	private AutoCancelController mAutoCancelController = null;
	private Bundle mBundle;
	/**
	 * Counts attempts within one run; each retry is a nested doInBackground call that increments
	 * it again.
	 */
	private int connectTimes = 0;

	/**
	 * 
	 * @param autoCancelController
	 * @param context
	 * @param bundle
	 */
	public VerifyCodeAsyncFramework(AutoCancelController autoCancelController, Context context,
			Bundle bundle) {
		super(autoCancelController);

		mAutoCancelController = autoCancelController;
		if (mAutoCancelController != null) {
			mAutoCancelController.add(this);
		}
		mContext = context;
		mBundle = bundle;
		connectTimes = 0;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		// Releases a service still held from a failed attempt: on a retry, the outer call's
		// finally has not run yet, so the old service is released here before a new one is
		// obtained.
		synchronized (this) {
			if (mService != null) {
				SmsServiceFactory.getInstance().releaseService(mService);
				mService = null;
			}
		}
		String result = "success";
		try {
			connectTimes++;
			String mVerifyCode = mBundle.getString(SendingSmsActivity.Key.VerifyCode.toString());
			String mSecretData = mBundle.getString(SendingSmsActivity.Key.SecretData.toString());
			String mSendAccount = mBundle.getString(SendingSmsActivity.Key.Sender.toString());
			
			mService = SmsServiceFactory.getInstance().obtainService(mSendAccount);
			mService.verifyCode(mVerifyCode, mSecretData, System.currentTimeMillis());
		} catch (SmsException e) {
			// A service error carries its own code, e.g. "fail:12", which onPostExecute parses; it
			// is not retried.
			result = "fail:" + e.getErrorCode();
		} catch (SocketTimeoutException e) {
			// Timeouts allow two attempts in total; the other network errors below allow three.
			if (connectTimes < 2) {
				result = doInBackground();
			} else {
				result = "fail";
			}
		} catch (SocketException e) {
			String error = e.getMessage();
			if (!TextUtils.isEmpty(error)) {
				// A refused connection is not retried and maps straight to code -404.
				if (error.contains("Connection to http://") && error.contains(" refused")) {
					result = "fail:-404";
				} else if (connectTimes < 3) {
					result = doInBackground();
				} else {
					result = "fail";
				}
			} else if (connectTimes < 3) {
				result = doInBackground();
			} else {
				result = "fail";
			}	
		} catch (IOException e) {
			if (connectTimes < 3) {
				result = doInBackground();
			} else {
				result = "fail";
			}
		} catch (Exception e) {
			if (connectTimes < 3) {
				result = doInBackground();
			} else {
				result = "fail";
			}
			e.printStackTrace();
		} finally {
			// A nested attempt resets the counter only after its result is fixed, so once the
			// outermost call returns the counter is back to 0 for the next run.
			connectTimes = 0;
			// Shares a lock with cancel(), so cancel never runs on a service being released
			// here.
			synchronized (this) {
				if (mService != null) {
					SmsServiceFactory.getInstance().releaseService(mService);
					mService = null;

				}

				if (mAutoCancelController != null) {
					mAutoCancelController.remove(this);
				}
			}
		}

		return result;
	}

	@Override
	public void cancel() {
		super.cancel();
		synchronized (this) {
			if (mService != null) {
				// Interrupts the in-flight verify call of whichever service is held at that
				// moment; with none held only the base cancel runs.
				mService.cancel();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		cancel();
		if (result.contains("fail")) {
			cancel();
			// "fail" with no code gives errorCode -1; "fail:-404" splits to give -404.
			String[] texts = result.split(":");
			int errorCode = -1;
			if (texts.length > 1) {
				errorCode = Integer.parseInt(texts[1]);
			}
			ErrorCodeUtil.showErrorText(mContext, errorCode, "网络连接失败，请稍后再试", false);
		} else {
			// sendsms resend sms
			Intent intent = new Intent(mContext, FreeSmsService.class);
			// A copy is sent so the code and secret can be removed from it without changing
			// mBundle, which is still used for any later run.
			Bundle b = new Bundle(mBundle);
			b.putString(SendingSmsActivity.Key.Type.toString(), FreeSmsService.Type.SENDSMS.toString());
			b.putBoolean(SendingSmsActivity.Key.IsFromVerify.toString(), true);

			b.remove(SendingSmsActivity.Key.SecretData.toString());
			b.remove(SendingSmsActivity.Key.VerifyCode.toString());

			intent.putExtras(b);
			mContext.startService(intent);
		}
	}

}
