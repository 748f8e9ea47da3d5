/*
 * Sends one body to each receiver in the bundle on a background thread through an SmsService for
 * the sender account, saving a history row and a recent contact per receiver and starting a quota
 * refresh after each send. doInBackground returns "Success", "fail", "fail:<code>" or verification
 * secret data, and on errors re-enters itself through resendByException, counting attempts in
 * connectTimes. onPostExecute branches on that string: a failure marks the history row failed and
 * warns the user, a success confirms it, and anything else starts the verification-code flow. The
 * service is shared with cancel() under this object's lock.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cn21.android.service.FreeSmsService;
import com.cn21.android.service.SmsReceiverService;
import com.cn21.android.util.AutoCancelController;
import com.cn21.android.util.AutoCancelFramework;
import com.cn21.sms.telecom.SmsService;
import com.cn21.sms.telecom.SmsServiceFactory;
import com.cn21.sms.telecom.exception.SmsException;
import com.cn21.sms.telecom.exception.SmsVerifyCodeException;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.activity.SendingSmsActivity;
import com.cyrovio.mailapp.mailcontact.db.MailContactDao;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryItemBean;
import com.cyrovio.mailapp.smsrecord.dao.SMSHistoryDbDao;
import com.cyrovio.mailapp.smsrecord.dao.impl.SMSHistoryDbDaoImpl;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.Preferences;
import com.melletix.k9.helper.StringUtils;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 发送短信的异步操作
 * 
 */
public class SendSmsAsyncFramework extends AutoCancelFramework<Void, Void, String> {
	private final static String SMS_SRC_DESC = "YOUR_SMS_SRC_DESC";
	/**
	 * Quota counters read by onPostExecute to pick a toast for error -1002000: network_amount is
	 * checked for same-network sends and different_network_amount for other-network sends.
	 */
	public static int network_amount = 80;
	public static int different_network_amount = 20;
	public static int today_amount = -1;
	/**
	 * True until the first verification result has been handled, so onPostExecute starts the
	 * verification flow at most once per instance.
	 */
	private boolean reSendSms = true;
	private SmsService mService = null;
	private Context mContext = null;
	/**
	 * Attempts in the current send chain: incremented on each doInBackground entry, including
	 * re-entries from resendByException, and reset to 0 in finally.
	 */
	private int connectTimes = 0;
	private Account mAccount = null;
	private Bundle mBundle = null;
	private AutoCancelController mAutoCancelController = null;
	private SMSHistoryDbDao mDao = null;
	private String mSendAccount = null;
	private String mMessage = null;
	private ArrayList<PhoneAddress> mDestMobileNO = null;
	/**
	 * Receivers dropped after quota error -1002000; on failure they replace the receiver list in
	 * the notification bundle.
	 */
	private ArrayList<PhoneAddress> mFailMobileNo = null;
	private boolean isShowDialog = true;
	/**
	 * Row id in the SMS history table for the receiver being sent; it comes from the bundle (-1 if
	 * absent) so a resend can reuse its row, and onPostExecute writes it back to the bundle.
	 */
	private int historyId = -1;

	/**
	 * 
	 * @param autoCancelController
	 * @param context
	 * @param bundle
	 *            （CurrentAccout，Receiver,Body,Sender,HistoryID,IsFromVerify）
	 */
	public SendSmsAsyncFramework(AutoCancelController autoCancelController, Context context,
			Bundle bundle) {
		super(autoCancelController);
		mAutoCancelController = autoCancelController;
		if (null != mAutoCancelController) {
			mAutoCancelController.add(this);
		}
		mContext = context;
		mBundle = bundle;
		String currentUuid = bundle.getString(SendingSmsActivity.Key.CurrentAccout.toString());
		mAccount = Preferences.getPreferences(context).getAccount(currentUuid);
		mDestMobileNO = bundle.getParcelableArrayList(SendingSmsActivity.Key.Receiver.toString());
		mMessage = bundle.getString(SendingSmsActivity.Key.Body.toString());
		mSendAccount = bundle.getString(SendingSmsActivity.Key.Sender.toString());
		historyId = bundle.getInt(SendingSmsActivity.Key.HistoryID.toString(), -1);
		// The toast in onPreExecute shows only when the send does not come from verification.
		isShowDialog = bundle.getBoolean(SendingSmsActivity.Key.IsFromVerify.toString(), false) ? false : true;
		connectTimes = 0;
		mDao = new SMSHistoryDbDaoImpl(context);
		mFailMobileNo = new ArrayList<PhoneAddress>();
	}

	protected String doInBackground(Void... args) {
		String result = "fail";
		try {
			connectTimes++;
			mService = SmsServiceFactory.getInstance().obtainService(mSendAccount);
			// Each successful receiver is removed from mDestMobileNO through the iterator, so a
			// re-entered call only sends to those still left.
			if ((null != mDestMobileNO) && (!mDestMobileNO.isEmpty())) {
				Iterator<PhoneAddress> iterator = mDestMobileNO.iterator();
				MailContactDao mailContactDao = new MailContactDao(mContext, mSendAccount);
				while (iterator.hasNext()) {
					PhoneAddress phoneAddress = iterator.next();
					String mobileno = MailUtils.normalizeIfPhoneNumber(phoneAddress.getAddress());
					String displayName = phoneAddress.getPersonal();
					if (StringUtils.isNullOrEmpty(displayName)) {
						displayName = mobileno;
					}
					long date = System.currentTimeMillis();
					// Reuses the row for historyId when one exists; otherwise a new row with
					// status 0 is built for this receiver, and the return value of
					// addOrUpdateHistory becomes historyId.
					SMSHistoryItemBean bufferBean = mDao.queryHistoryById(historyId);
					if (null == bufferBean) {
						bufferBean = new SMSHistoryItemBean();
						bufferBean.sender = mSendAccount;
						bufferBean.receiverName = displayName;
						bufferBean.receiverNumber = mobileno;
						bufferBean.body = mMessage;
						bufferBean.date = date;
						bufferBean.status = 0;
					}
					historyId = mDao.addOrUpdateHistory(bufferBean, true);
					date = System.currentTimeMillis();
					mailContactDao.saveRecentContact("Sms_RecentContacts_Table", displayName,
							mobileno);
					// An exception here leaves the row at status 0 and skips the remaining
					// receivers; the catch blocks decide whether to resend.
					mService.sendSms(mMessage, mobileno, SMS_SRC_DESC, date);
					GetQuotaAsyncFramework framework = new GetQuotaAsyncFramework(mAutoCancelController,
							mContext, mAccount, mSendAccount);
					if (K9.app != null) {
						framework.executeOnExecutor(((Mail189App) K9.app).getExtraExecutor());
					} else {
						framework.execute();
					}
					Log.d("TAG", "S success =");
					result = "Success";
					// Status 1 marks the row sent; historyId is then reset to -1 so the next
					// receiver does not look up this row.
					bufferBean.id = historyId;
					bufferBean.status = 1;
					bufferBean.date = System.currentTimeMillis();
					mDao.addOrUpdateHistory(bufferBean, true);
					historyId = -1;
					iterator.remove();
				}

			}
		} catch (SmsVerifyCodeException e) {
			// The secret data becomes the result; when it neither contains "fail" nor equals
			// "Success", onPostExecute hands it to the verification flow.
			result = e.getSecretData();
			e.printStackTrace();
		} catch (SmsException e) {
			// Quota error: the first remaining entry is moved to the failed list and the rest are
			// resent. This call returns "fail:<code>" unless the resend asks for a verification code.
			result = "fail:" + e.getErrorCode();
			if (e.getErrorCode() == -1002000 && null != mDestMobileNO && !mDestMobileNO.isEmpty()) {
				mFailMobileNo.add(mDestMobileNO.get(0));
				mDestMobileNO.remove(0);
				if (!mDestMobileNO.isEmpty()) {
					String resendResult = resendByException();
					if (!resendResult.contains("fail") && !"Success".equals(resendResult)) {
						result = resendResult;
					}
				}
			}
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			// Timeouts allow one resend: the first call has connectTimes 1, the resend has 2, and
			// a second timeout then fails because 2 < 2 is false.
			if (connectTimes < 2) {
				result = resendByException();
			} else {
				result = "fail";
			}
			e.printStackTrace();
		} catch (SocketException e) {
			String errorMsg = e.getMessage();
			// A refused HTTP connection fails at once with code -404 and no resend; other socket
			// errors get up to two resends.
			if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains("Connection to http://")
					&& errorMsg.contains(" refused")) {
				result = "fail:-404";

			} else {
				if (connectTimes < 3) {
					result = resendByException();
				} else {
					result = "fail";
				}
			}
			e.printStackTrace();
		} catch (IOException e) {
			// Example: attempts 1 and 2 resend, and attempt 3 returns "fail" because 3 < 3 is
			// false.
			if (connectTimes < 3) {
				result = resendByException();
			} else {
				result = "fail";
			}
		} catch (Exception e) {
			if (connectTimes < 3) {
				result = resendByException();
			} else {
				result = "fail";
			}
			e.printStackTrace();
		} finally {// 不管成功失败当前都退出了发送服务
			// Resets the count so the next execution starts from zero; a re-entered call also
			// resets it when it ends.
			connectTimes = 0;
			// Locked because cancel() may call mService.cancel() from another thread while the
			// service is being released.
			synchronized (this) {
				if (null != mService) {
					SmsServiceFactory.getInstance().releaseService(mService);
					mService = null;
				}
				if (null != mAutoCancelController) {
					mAutoCancelController.remove(this);
				}
			}
		}
		return result;

	}

	/**
	 * Cancels the task, cancels the service if one is held, and stops FreeSmsService;
	 * onPostExecute calls this on both the failure and the success path.
	 */
	public void cancel() {
		super.cancel();
		synchronized (this) {
			if (null != mService) {
				mService.cancel();
			}
		}
		mContext.stopService(new Intent(mContext, FreeSmsService.class));
	}

	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Writes historyId back to the bundle so a resend started from a notification or from
		// verification reuses the row; after a full success it is -1.
		mBundle.putInt(SendingSmsActivity.Key.HistoryID.toString(), historyId);
		if (result.contains("fail")) {
			cancel();// 失败，退出Free短信服务
			// Status -1 marks the row failed.
			if (historyId > 0) {
				SMSHistoryItemBean bufferBean = mDao.queryHistoryById(historyId);
				bufferBean.id = historyId;
				bufferBean.status = -1;
				mDao.addOrUpdateHistory(bufferBean, true);
			}
			String errorText = null;
			// Example: "fail:-1002000" splits into two parts and gives code -1002000; a plain
			// "fail" gives one part and the code stays -1.
			String[] s = result.split(":");
			int len = s.length;
			int errorCode = -1;
			if (len > 1) {
				errorCode = Integer.parseInt(s[1]);
			}
			// For quota error -1002000 a toast names the used-up quota; these branches leave
			// errorText null, so no failure notification follows.
			if (errorCode == -1002000 && different_network_amount <= 0 && network_amount > 0) {
				String erText = "您本月异网额度已使用完毕，无法再发送异网短信。";
				MailUtils.showToast(mContext, erText, Toast.LENGTH_LONG);
			} else if (errorCode == -1002000 && network_amount <= 0 && different_network_amount > 0) {
				String erText = "您本月同网额度已使用完毕，无法再发送同网短信。";
				MailUtils.showToast(mContext, erText, Toast.LENGTH_LONG);
			} else {
				errorText = ErrorCodeUtil.showErrorText(mContext, errorCode, "连接服务器失败，发送失败!", true);
			}
			if (!TextUtils.isEmpty(errorText)) {
				Bundle b = new Bundle(mBundle);
				// When numbers were dropped for quota, only those are offered for resend in the
				// notification; otherwise the copied bundle's receiver entry is left as is.
				if (!mFailMobileNo.isEmpty()) {
					mDestMobileNO = mFailMobileNo;
					b.putParcelableArrayList(SendingSmsActivity.Key.Receiver.toString(), mDestMobileNO);
				}
				NotificationHelper.notifySmsSendeFailed(mContext, errorText, mAccount, b);
			}
		} else if ("Success".equals(result)) {
			cancel();

			Mail189App app = (Mail189App) Mail189App.app;
			// isForeground() is true while the app is quitting. While it is not, a toast and handler
			// message go out if the sending screen's handler exists (else nothing is shown); while
			// it is quitting, a notification is shown.
			if (app != null && !app.isForeground()) {
				if (null != SendingSmsActivity.smsDraft) {

					MailUtils.showToast(mContext, "短信发送成功", Toast.LENGTH_SHORT);
					SendingSmsActivity.smsDraft.sendEmptyMessage(5);
				}
			} else {
				NotificationHelper.notifySmsSenderSuccess(mContext, "", mAccount);
			}
		} else {
			// Any other result is verification secret data, and it is handed on only the first
			// time.
			if (reSendSms) {
				String re = result;
				SmsInboxReader content = new SmsInboxReader(mContext, Uri.parse("content://sms/inbox"));
				// 发送的号码与本机号码是同一个号码时，使用本机号码接收验证码
				if (!TextUtils.isEmpty(SendingSmsActivity.pendingPhone)
						&& mSendAccount.equals(SendingSmsActivity.pendingPhone)) {
					if (mSendAccount.equals(SendingSmsActivity.pendingPhone)) {
						// When isInboxEmpty() is true the verification screen is opened; otherwise
						// the sending screen gets message 5 and SmsReceiverService is started with
						// the secret data.
						boolean isProhibit = content.isInboxEmpty();
						if (isProhibit) {
							toVerification(re, false);
						} else {
							if (null != SendingSmsActivity.smsDraft) {
								SendingSmsActivity.smsDraft.sendEmptyMessage(5);
							}
							Intent intent = new Intent("com.cn21.android.service.SmsReceiverService");
							intent.setClass(mContext, SmsReceiverService.class);
							Bundle b = new Bundle(mBundle);
							b.putString(SendingSmsActivity.Key.SecretData.toString(), re);
							intent.putExtras(b);
							mContext.startService(intent);
						}
					}
				} else {
					toVerification(re, false);

				}

				synchronized (this) {
					if (null != mAutoCancelController) {
						mAutoCancelController.remove(this);
					}
				}
			}
			reSendSms = false;
		}

	}

	protected void onPreExecute() {
		if (isShowDialog) {
			MailUtils.showToast(mContext, "正在发送短信", Toast.LENGTH_SHORT);
		}
		super.onPreExecute();
	}

	/**
	 * Marks the current history row failed, releases the service, then runs doInBackground again
	 * on the same thread; the re-entered call obtains a new service and sends only to receivers
	 * not yet removed.
	 */
	private String resendByException() {
		if (historyId > 0) {
			SMSHistoryItemBean bufferBean = mDao.queryHistoryById(historyId);
			bufferBean.id = historyId;
			bufferBean.status = -1;
			mDao.addOrUpdateHistory(bufferBean, true);
		}
		synchronized (this) {
			if (null != mService) {
				SmsServiceFactory.getInstance().releaseService(mService);
				mService = null;
			}
		}
		return doInBackground();
	}

	/**
	 * Starts FreeSmsService to show verification-code input, putting Type, SecretData and
	 * IsAutoRead on a copy so mBundle itself is not changed.
	 */
	private void toVerification(String secretData, boolean isAutoRead) {
		Intent i = new Intent(mContext, FreeSmsService.class);
		i.putExtra(SendingSmsActivity.Key.IsAutoRead.toString(), isAutoRead);
		Bundle b = new Bundle(mBundle);
		b.putString(SendingSmsActivity.Key.Type.toString(), FreeSmsService.Type.SHOWVERIFYCODE.toString());
		b.putString(SendingSmsActivity.Key.SecretData.toString(), secretData);
		i.putExtras(b);
		mContext.startService(i);
	}
}
