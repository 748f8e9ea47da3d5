/*
 * Watches the SMS inbox and, within five minutes of the last getInstance call, posts to the
 * handler with what 1 the code cut from a fixed-format message sent from one fixed number; after
 * that window any change posts what -1. getInstance keeps one shared instance, so later calls only
 * reset sendTime and keep the first handler and context.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.List;

/**
 * 监听短信接收
 */
public class SmsReceiver extends ContentObserver {
	private static final String SMS_URI_INBOX = "content://sms/inbox";
	private Handler handler = null;
	private Context mContext = null;
	private List<SmsMessage2> infos;
	private static long sendTime = -1;
	private static SmsReceiver instance = null;

	public SmsReceiver(Handler handler, Context mContext) {
		super(handler);
		this.handler = handler;
		this.mContext = mContext;
	}

	public static SmsReceiver getInstance(Handler handler, Context mContext) {
		sendTime = System.currentTimeMillis();
		if (instance == null)
			instance = new SmsReceiver(handler, mContext);
		return instance;
	}

	@Override
	public void onChange(boolean selfChange) {
		// 300000 ms is five minutes.
		if (System.currentTimeMillis() - sendTime < 300000) {
			Uri inboxUri = Uri.parse(SMS_URI_INBOX);
			SmsInboxReader sms = new SmsInboxReader(mContext, inboxUri);
			infos = sms.readUnreadMessages();
			if (!infos.isEmpty()) {
				Message msg = new Message();
				// Only the first entry returned by readUnreadMessages is examined.
				SmsMessage2 smsInfo = infos.get(0);
				String phoneNum = smsInfo.getAddress();
				// Removes the first "+86" so a number with the country code still matches.
				phoneNum = phoneNum.replaceFirst("[+]{1}86", "");
				if ("12345678".equals(phoneNum)) {
					String smsBody = smsInfo.getBody();
					String startSms = "尊敬的189邮箱用户，您的短信发送验证码为";
					String endSms = "，验证码10分钟内有效，感谢您的使用。";

					if (!TextUtils.isEmpty(smsBody) // 空值判断
							&& smsBody.startsWith(startSms) // 判断提取短信开始字符串
							&& smsBody.endsWith(endSms) // 判断提取短信结束字符串
					) {
						// Example: a body of startSms + "123456" + endSms yields "123456", the
						// text between the two fixed strings.
						int sIndex = startSms.length();
						int lIndex = smsBody.indexOf(endSms);

						smsBody = smsBody.substring(sIndex, lIndex);
						msg.obj = smsBody;

						msg.what = 1;

						handler.sendMessage(msg);
					}
				}

			}

		} else {
			Message msg = new Message();
			msg.what = -1;
			handler.sendMessage(msg);
		}

		super.onChange(selfChange);

	}

}
