/*
 * Sends one SMS body to each receiver in the task arguments on a background thread, retrying after
 * errors and after a refused quota. doInBackground opens an SmsService for the sender and records
 * each receiver in the history store (status 0 pending, 1 sent, -1 failed). It then sends, starts
 * a balance query and removes the receiver, so a retry resumes with only the unsent ones. The
 * result is "Success", "fail", "fail:<code>" or verification secret data, and onPostExecute
 * chooses a notification, toast or service by that form. smsSession is released and cancelled
 * under this task's lock.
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
import com.cn21.android.service.FreeSmsService.Type;
import com.cn21.android.service.SmsReceiverService;
import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cn21.sms.telecom.SmsService;
import com.cn21.sms.telecom.SmsServiceFactory;
import com.cn21.sms.telecom.exception.SmsException;
import com.cn21.sms.telecom.exception.SmsVerifyCodeException;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.activity.SendingSmsActivity;
import com.cyrovio.mailapp.activity.SendingSmsActivity.Key;
import com.cyrovio.mailapp.mailcontact.db.MailContactDao;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryItemBean;
import com.cyrovio.mailapp.smsrecord.dao.SmsDao;
import com.cyrovio.mailapp.smsrecord.dao.impl.SmsDaoImpl;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.K9;
import com.melletix.k9.helper.StringHelper;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;

public class SendSmsTask extends RegisteredTask<Void, Void, String> {
	
	/**
	 * Static quota counters that onPostExecute reads to pick a quota message; these are their
	 * starting values.
	 */
	public static int sameNetworkQuota = 80;
	public static int crossNetworkQuota = 20;
    public static int unsetHistoryId = -1;
	
	/**
	 * Cleared after the first verification result, so later results on this task start no
	 * services.
	 */
	private boolean firstRun = true;
	
	private SmsService smsSession = null;
	private Context appContext = null;
	private int attemptCount = 0;
	private Account account = null;
	private Bundle arguments = null;
	private TaskRegistry taskListener = null;
	
	private SmsDao historyStore = null;
	
	private String senderAddress = null;
	private String messageBody = null;
	private ArrayList<PhoneAddress> receivers = null;
	private ArrayList<PhoneAddress> failedReceivers = null; // 失败收件人
	
	private boolean showToast = true;
	
	/**
	 * Record of the receiver being sent now. A value from the arguments lets the first send reuse
	 * an existing record.
	 */
	private int historyId = -1;

	public SendSmsTask(TaskRegistry listener, Context applicationContext, Bundle args)
	{
		super(listener);
		taskListener = listener;
		if(taskListener != null)
			taskListener.register(this);
		
		appContext = applicationContext;
		arguments = args;
		String senderAddr = arguments.getString(SendingSmsActivity.Key.CurrentAccout.toString());
		account = Preferences.getPreferences(applicationContext).getAccount(senderAddr);

		receivers = arguments.getParcelableArrayList(SendingSmsActivity.Key.Receiver.toString());
		messageBody = arguments.getString(SendingSmsActivity.Key.Body.toString());
		senderAddress = arguments.getString(SendingSmsActivity.Key.Sender.toString());
		historyId = arguments.getInt(SendingSmsActivity.Key.HistoryID.toString(), -1);
		// A task started from the verification screen skips the "sending" toast.
		showToast = !arguments.getBoolean(SendingSmsActivity.Key.IsFromVerify.toString(), false);
		
		attemptCount = 0;
		
		historyStore = new SmsDaoImpl(applicationContext);
		if(failedReceivers == null)
			failedReceivers = new ArrayList<PhoneAddress>();
	}
	
	/**
	 * Copies the arguments so the task's own Bundle is unchanged, then tags the copy
	 * SHOWVERIFYCODE and adds the secret data.
	 */
	private void startVerifyCodeService(String secretData, boolean isAutoRead)
    {
        Intent service = new Intent(appContext, FreeSmsService.class);
        service.putExtra(Key.IsAutoRead.toString(), isAutoRead);
        Bundle extras = new Bundle(arguments);
        extras.putString(Key.Type.toString(), Type.SHOWVERIFYCODE.toString());
        extras.putString(Key.SecretData.toString(), secretData);
        service.putExtras(extras);
        appContext.startService(service);
    }
	
	private String retrySend()
	{
		// Marks the in-flight receiver's record failed; after a success historyId is -1, so no
		// finished record is touched.
		if(!(historyId < 0)) {
			SMSHistoryItemBean failureItem = historyStore.getMessage(historyId);			
			failureItem.id = historyId;
			failureItem.status = -1; // 发送失败
			historyStore.saveMessage(failureItem, true);
		}
		synchronized (this) {
			if (smsSession != null) {
				SmsServiceFactory.getInstance().releaseService(smsSession);
				smsSession = null;
			}
		}
		// Re-enters doInBackground on the same thread. attemptCount keeps growing across the
		// nested calls, because each finally resets it only after its catch block has decided
		// whether to retry.
		return doInBackground();
	}
	
	@Override
	protected String doInBackground(Void... params) {
		String result = "fail";
		try
		{
			attemptCount ++;
			smsSession = SmsServiceFactory.getInstance().obtainService(senderAddress);
			
			// 如果没有收件人,则不进行发送操作
			if(receivers == null || receivers.isEmpty()) {
				return result;
			}
			Iterator<PhoneAddress> iter = receivers.iterator();
			MailContactDao contactDao = new MailContactDao(appContext, senderAddress);
			while(iter.hasNext()) {
				PhoneAddress addr = iter.next();
				String phoneNumber = MailUtils.normalizeIfPhoneNumber(addr.getAddress());
				String nickname = addr.getPersonal();
		        if (StringHelper.isNullOrEmpty(nickname)) {
		            nickname = phoneNumber;
		        }
		        long messageId = System.currentTimeMillis();
		        
				// When no record comes back for historyId, a new pending one is built.
				// saveMessage's returned id is kept for the later status update.
				SMSHistoryItemBean historyItem = historyStore.getMessage(historyId);
				if(historyItem == null) {
					historyItem = new SMSHistoryItemBean();
					historyItem.sender = senderAddress;
					historyItem.receiverName = nickname;
					historyItem.receiverNumber = phoneNumber;
					historyItem.body = messageBody;
					historyItem.date = messageId;
					historyItem.status = 0;
				}
				
		        historyId = historyStore.saveMessage(historyItem, true);
				
				long timeStamp = System.currentTimeMillis(); 
				contactDao.saveRecentContact("Sms_RecentContacts_Table", nickname, phoneNumber);
				smsSession.sendSms(messageBody, phoneNumber, "YOUR_SMS_CLIENT_ID", timeStamp);
				// Each successful send starts its own balance query, on the app's dual executor
				// when K9.app is set.
				SmsBalanceTask task = new SmsBalanceTask(taskListener, appContext, account, senderAddress);
				if(K9.app != null)
				{
					task.executeOnExecutor(((Mail189App)K9.app).getDualExecutor(), new Void[0]);
				}
				else
				{
					task.execute(new Void[0]);
				}
				
				Log.d("TAG", "S success =");	
				result = "Success";
				
				historyItem.id = historyId;
				historyItem.status = 1; // 发送成功
				historyItem.date = System.currentTimeMillis();;
				historyStore.saveMessage(historyItem, true);
				// The next receiver then gets a new record instead of overwriting this one.
				historyId = -1;//设置为-1				
				iter.remove();
			}
		}
		catch (SmsVerifyCodeException e)
		{
			// The challenge becomes the result itself; onPostExecute recognises it as neither
			// "Success" nor containing "fail".
			result = e.getSecretData();
			e.printStackTrace();
		}
		catch (SmsException e) {
			result = "fail:" + e.getErrorCode();
			// onPostExecute treats -1002000 as a used-up quota. Sent receivers were already
			// removed, so index 0 is the one just tried; it moves to failedReceivers and the rest
			// are retried at once.
			if(e.getErrorCode() == -1002000 &&
					receivers != null && !receivers.isEmpty())
			{
				// 记录第一个失败的收件人
				failedReceivers.add(receivers.get(0));
				// 将第一个收件人移除
				receivers.remove(0);
				if(!receivers.isEmpty()) {
					// 如果还有其他收件人，则立即重发
					String retryResult = retrySend();
					// 重发时需要验证码，交给验证流程；其他结果仍报告额度不足（部分发送失败）
					if (!retryResult.contains("fail") && !"Success".equals(retryResult)) {
						result = retryResult;
					}
				}
			}
			
			e.printStackTrace();
		}
		catch (SocketTimeoutException e)
		{
			// Two attempts in all: attemptCount 1 retries once, and 2 gives up.
			int timeoutTimes = 2;
			result = attemptCount<timeoutTimes ? retrySend() : "fail";
			e.printStackTrace();
		}
		catch (SocketException e) {
			String errmsg = e.getMessage();
			// A refused connection returns "fail:-404" with no retry. Other socket errors get
			// three attempts, like the IOException and Exception branches.
			if(!TextUtils.isEmpty(errmsg) && errmsg.contains("Connection to http://") && errmsg.contains(" refused")) {
				result = "fail:-404";
			} else {
				result = attemptCount<3 ? retrySend() : "fail";
			}
			e.printStackTrace();
		}
		catch (IOException e) {
			result = attemptCount<3 ? retrySend() : "fail";
		}
		catch (Exception e)
		{
			result = attemptCount<3 ? retrySend() : "fail";
			e.printStackTrace();
		} finally {
			attemptCount = 0;
			synchronized (this) {
				if (smsSession != null) {
					SmsServiceFactory.getInstance().releaseService(smsSession);
					smsSession = null;
				}
				if(taskListener != null)
					taskListener.unregister(this);
			}
		}
		
		return result;
	}
	
	@Override
	protected void onPreExecute() {
		if(showToast) { // 只要不是从验证码界面返回，都需要提示正在发短信
			MailUtils.showCenteredToastWithDuration(appContext, "正在发送短信", Toast.LENGTH_SHORT);
		}
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
        // Written back so Bundles copied from these arguments, such as the failure notification
        // extras, carry the current record id.
        arguments.putInt(SendingSmsActivity.Key.HistoryID.toString(), historyId);
        
        if(result.contains("fail"))
        {
        	onCancelled();
        	
        	if(historyId > 0) {
        		SMSHistoryItemBean failureItem = historyStore.getMessage(historyId);			
    			failureItem.id = historyId;
    			failureItem.status = -1; // 发送失败
    			historyStore.saveMessage(failureItem, true);
			}
        	String errMsg = null;
        	// The code follows the colon: "fail:-404" gives -404, while a plain "fail" keeps -1.
        	String[] parts = result.split(":");
        	int errCode = -1;
        	if(parts.length > 1)
        		errCode = Integer.parseInt(parts[1]);
        	// A quota toast is shown only when exactly one quota is empty. Every other case, both
        	// empty included, asks SmsErrorMessages with a default text.
        	if(errCode == -1002000 && crossNetworkQuota <= 0 && sameNetworkQuota > 0) {
        		MailUtils.showCenteredToastWithDuration(appContext, "您本月异网额度已使用完毕，无法再发送异网短信。", Toast.LENGTH_LONG);
        	} else if(errCode == -1002000 && sameNetworkQuota <= 0 && crossNetworkQuota > 0) {
        			MailUtils.showCenteredToastWithDuration(appContext, "您本月同网额度已使用完毕，无法再发送同网短信。", Toast.LENGTH_LONG);
        	} else {
        		errMsg = SmsErrorMessages.showErrorMessage(appContext, errCode, "连接服务器失败，发送失败!", true);
        	}
            if (!TextUtils.isEmpty(errMsg)) {
            	// 错误提示
            	// 如果有失败的收件人，就只保留失败的收件人
            	if(!failedReceivers.isEmpty()) {
            		receivers = failedReceivers;
            	}
                Bundle extras = new Bundle(arguments);
                extras.putParcelableArrayList(SendingSmsActivity.Key.Receiver.toString(), receivers);
                NotificationHelper.notifySmsSendeFailed(appContext, errMsg, account, extras);
            }
        }
        else if ("Success".equals(result)) {
			 onCancelled();
			 Mail189App app = (Mail189App)Mail189App.app;
			 // A missing app or one in the foreground gets a success notification; otherwise a
			 // toast appears and the draft handler, if present, gets message 5.
			 if(app == null || app.isForeground()) {
				//成功通知
				 NotificationHelper.notifySmsSenderSuccess(appContext, "", account);
			 }
			 else {
				 if(SendingSmsActivity.smsDraft != null) {
					 MailUtils.showCenteredToastWithDuration(appContext, "短信发送成功", Toast.LENGTH_SHORT);
					 SendingSmsActivity.smsDraft.sendEmptyMessage(5);
				 }
			 }
		} 
        else
        {
        	// 返回的是验证码数据
        	if(firstRun)
        	{
        		SmsInboxReader reader = new SmsInboxReader(appContext, Uri.parse("content://sms/inbox"));
        		// When the sender matches pendingPhone, an empty inbox leads to FreeSmsService.
        		// Otherwise the draft handler gets message 5 and SmsReceiverService starts with
        		// the secret data. Any other sender goes straight to FreeSmsService.
        		if (!TextUtils.isEmpty(SendingSmsActivity.pendingPhone) && senderAddress.equals(SendingSmsActivity.pendingPhone))
        		{
        			if (senderAddress.equals(SendingSmsActivity.pendingPhone)) {
        				if (reader.isInboxEmpty()) {
							startVerifyCodeService(result, false);
						} else {
		                    if(SendingSmsActivity.smsDraft != null) {
		                    	SendingSmsActivity.smsDraft.sendEmptyMessage(5);
		                    }
	                    	// 启动短信接收服务
	            			Intent intent = new Intent("com.cn21.android.service.SmsReceiverService");
	            			intent.setClass(appContext, SmsReceiverService.class);
	                    	Bundle extras = new Bundle(arguments);
	                        extras.putString(SendingSmsActivity.Key.SecretData.toString(), result);
	                        intent.putExtras(extras);
	            			appContext.startService(intent);
						}
					}
        		}
        		else
        		{
        			startVerifyCodeService(result, false);
        		}
    			synchronized (this) {
	            	if(taskListener != null)
	    				taskListener.unregister(this);
				}
        	}
        	firstRun = false;
        }
	}
	
	@Override
	public void onCancelled() {
		super.onCancelled();
		
		// Locked so cancel cannot interleave with the finally block or retrySend releasing and
		// clearing smsSession.
		synchronized (this) {
			if(smsSession != null)
				smsSession.cancel();
		}
		Intent intent = new Intent(appContext, FreeSmsService.class);
		appContext.stopService(intent);
	}

}
