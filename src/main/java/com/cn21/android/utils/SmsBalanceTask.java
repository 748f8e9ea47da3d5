/*
 * Fetches the SMS quota for a number in the background and reports it through
 * SendingSmsActivity.smsDraft messages: 1 on start, 2 on finish, then 3 after a failure or 4
 * carrying the summary text. Balances are summed into static SendSmsTask counters that
 * onPreExecute zeroes. doInBackground retries by calling itself, and any result containing "fail"
 * is treated as an error, with an optional code after a colon.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cn21.sms.telecom.SmsService;
import com.cn21.sms.telecom.SmsServiceFactory;
import com.cn21.sms.telecom.model.QuotaInfo;
import com.cn21.sms.telecom.exception.SmsException;
import com.cyrovio.mailapp.activity.SendingSmsActivity;
import com.melletix.k9.Account;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;

/**
 * 查询短信剩余条数
 * 
 */
public class SmsBalanceTask extends RegisteredTask<Void, Void, String> {
	private SmsService session;
	private int retryCount = 0;
	private Context context = null;
	private Account account = null;
	private String number = null;
	private TaskRegistry callback = null;

	/**
	 * 构造函数
	 * 
	 * @param number
	 *            账号
	 */
	public SmsBalanceTask(TaskRegistry callback, Context context, Account account, String number) {
		super(callback);

		this.callback = callback;
		// The task stays registered until doInBackground's finally unregisters it.
		if (this.callback != null) {
			this.callback.register(this);
		}
		this.context = context;
		this.account = account;
		this.number = number;
	}

	@Override
	protected String doInBackground(Void... params) {

		synchronized (this) {
			// On a recursive retry the failed attempt's session is still set, because finally has
			// not run yet; it is released here before a new one is obtained.
			if (session != null) {
				SmsServiceFactory.getInstance().releaseService(session);
			}
			session = null;
		}

		String result = "";
		try {
			// Counts attempts across recursion: a timeout retries while the count is below 2,
			// other errors below 3, so e.g. three IOExceptions end in "fail" on the third attempt.
			// The inner call's finally resets it only after its own check.
			retryCount++;
			session = SmsServiceFactory.getInstance().obtainService(number);

			List<QuotaInfo> list = session.getQuota(System.currentTimeMillis());
			int accountQuota = 0;

			// 01/04/06 为同网，02/05/07 为异网，03 为今日额度
			for (int i = 0; i < list.size(); i++) {
				String type = list.get(i).mAccountType;
				if ("01".equals(type) || "04".equals(type) || "06".equals(type)) {
					SendSmsTask.sameNetworkQuota += list.get(i).mBalance;
				}
				else if ("02".equals(type) || "05".equals(type) || "07".equals(type)) {
					SendSmsTask.crossNetworkQuota += list.get(i).mBalance;
				}
				else if ("03".equals(type)) {
					SendSmsTask.unsetHistoryId = list.get(i).mBalance;
					accountQuota = list.get(i).mQuota;
				}
			}

			// The summary appends SendingSmsActivity.accountQuota directly after the daily total;
			// the handler receives this string as message 4's obj.
			result = "本月还能发送:同网" + SendSmsTask.sameNetworkQuota + "条 异网" + SendSmsTask.crossNetworkQuota + "条 | 今日还能发送:"
					+ SendSmsTask.unsetHistoryId + "条/共" + accountQuota + "条" + SendingSmsActivity.accountQuota;

			return result;
		} catch (SmsException e) {
			result = "fail:" + e.getErrorCode();
			e.printStackTrace();

		} catch (SocketTimeoutException e) {
			result = !(retryCount < 2) ? "fail" : doInBackground();

		} catch (SocketException e) {
			String message = e.getMessage();
			int value = -404;
			// A refused connection is reported as code -404 without retrying.
			if (!TextUtils.isEmpty(message) && message.contains("Connection to http://") && message.contains(" refused")) {
				result = "fail:" + value;

			}
			else {
				result = !(retryCount < 3) ? "fail" : doInBackground();
			}
		} catch (IOException e) {
			result = !(retryCount < 3) ? "fail" : doInBackground();

		} catch (Exception e) {
			result = !(retryCount < 3) ? "fail" : doInBackground();
			e.printStackTrace();

		} finally {
			retryCount = 0;
			// Locked so cancel() cannot stop the session while it is being released here.
			synchronized (this) {
				if (session != null) {
					SmsServiceFactory.getInstance().releaseService(session);
					session = null;
				}
				if (callback != null) {
					callback.unregister(this);
				}
			}
		}

		return result;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (SendingSmsActivity.smsDraft != null)
			SendingSmsActivity.smsDraft.sendEmptyMessage(1);
		// 先清空结果
		SendSmsTask.sameNetworkQuota = 0;
		SendSmsTask.crossNetworkQuota = 0;
		SendSmsTask.unsetHistoryId = 0;
		this.retryCount = 0;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (SendingSmsActivity.smsDraft != null)
			SendingSmsActivity.smsDraft.sendEmptyMessage(2);

		if (result.contains("fail")) {
			cancel();
			// e.g. "fail:-404" yields -404, while a bare "fail" keeps -1.
			String[] strs = result.split(":");
			int errorCode = -1;
			if (strs.length > 1) {
				errorCode = Integer.parseInt(strs[1]);
			}
			SmsErrorMessages.showErrorMessage(context, errorCode, "网络连接失败，请稍后再试", true);
			if (SendingSmsActivity.smsDraft != null)
				SendingSmsActivity.smsDraft.sendEmptyMessage(3);
		}
		else {
			if (SendingSmsActivity.smsDraft != null) {
				Message m = new Message();
				m.what = 4;
				m.obj = result;
				SendingSmsActivity.smsDraft.sendMessage(m);
			}
		}
		cancel();
	}

	@Override
	public void cancel() {
		super.cancel();
		synchronized (this) {
			if (session != null)
				session.cancel();
		}
	}
}
