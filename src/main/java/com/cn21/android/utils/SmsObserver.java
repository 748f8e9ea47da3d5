/*
 * Reacts to SMS changes within five minutes of the last getInstance call by reading the newest
 * unread message from a fixed number. If its text has the fixed prefix and suffix, the code
 * between them goes to the handler as what 1. After the window, any change posts what -1 instead.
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
 * 
 * 类描述：<p>获取短信息查看</p>
 */
public class SmsObserver extends ContentObserver {

	private Handler handler;
	private Context context;
	private static SmsObserver instance = null;
	private static long lastRegisterTime = -1;

	private List<SmsMessage2> smsList;
	
	public SmsObserver(Handler handler, Context context) {
		super(handler);
		this.handler = handler;
		this.context = context;
	}

	/**
	 * Every call restarts the window, but the shared instance keeps only the first call's handler
	 * and context.
	 */
	public static SmsObserver getInstance(Handler handler, Context context) {
		lastRegisterTime = System.currentTimeMillis();
		if(instance == null)
			instance = new SmsObserver(handler, context);
		return instance;
	}

	@Override
	public void onChange(boolean selfChange) {
		// 注册后5分钟内有效
		if(System.currentTimeMillis() - lastRegisterTime < 300000L) {
			Uri inbox = Uri.parse("content://sms/inbox");
			SmsInboxReader reader = new SmsInboxReader(context, inbox);
			smsList = reader.readUnreadMessages();
			if(!smsList.isEmpty()) {
				SmsMessage2 msg = smsList.get(0);
				Message smsMessage = new Message();
				
				//短信源号码	
				String smsSourceNumber = msg.getAddress().replaceFirst("[+]{1}86", "");
				if ("12345678".equals(smsSourceNumber)) {
					String msgbody = msg.getBody();
					if (!TextUtils.isEmpty(msgbody) && msgbody.startsWith("尊敬的189邮箱用户，您的短信发送验证码为") 
							&& msgbody.endsWith("，验证码10分钟内有效，感谢您的使用。")) {
						// Cuts the text between prefix and suffix: a body of prefix + "123456" +
						// suffix sends "123456".
						String verifyCode = msgbody.substring("尊敬的189邮箱用户，您的短信发送验证码为".length(),
																msgbody.indexOf("，验证码10分钟内有效，感谢您的使用。"));
						//Handler传递参数，数据放在obj中
						smsMessage.obj = verifyCode;
						smsMessage.what = 1;
						handler.sendMessage(smsMessage);
					}	
				}				
			}
		} else {
			// 已超时
			Message outdateMessage = new Message();
			outdateMessage.what = -1;
			handler.sendMessage(outdateMessage);
		}
		
		super.onChange(selfChange);
	}
}
