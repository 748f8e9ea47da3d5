/*
 * Turns messaging listener callbacks into status-bar notifications for new mail, ongoing fetch and
 * send, and send failures, and clears them when the work ends. Notification ids come from the
 * account number plus a separate offset for each kind. Different kinds for one account therefore
 * coexist, while repeats of one kind replace each other; the fetch and send ongoing notifications
 * share one id. A per-account ring flag links the callbacks: notifyAccount sets it on its first
 * call, and a finished or failed mailbox sync clears it, so sound and vibration play at most once
 * per sync.
 */
package com.cyrovio.mailapp.backup;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cyrovio.mail189.activity.setup.M189AccountEdit;
import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.MainFunctionActivity;
import com.eshore.network.stat.NetStat;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.NotificationSetting;
import com.melletix.k9.Preferences;
import com.melletix.k9.controller.MessagingListener;
import com.melletix.k9.helper.NotificationBuilder;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;

import java.util.concurrent.atomic.AtomicInteger;

// 新邮件、收取和发送状态的通知栏提示
public class NotificationHelper extends MessagingListener {
	/**
	 * Context for the callbacks that receive no Context of their own.
	 */
	private Application application;
	public static NotificationHelper instance;
	public NotificationHelper(Application application){
		this.application = application;
	}
	/**
	 * Returns the first instance created; the application passed on any later call is ignored.
	 */
	public static NotificationHelper getInstance(Application application){
		if(instance == null)
			instance = new NotificationHelper(application);
		return instance;
	}
	/**
	 * Does nothing during quiet time. Sound and vibration are applied only when remind is true and
	 * a value is given. number acts as a flag for the LED blink: notifyAccount passes 0 for a slow
	 * blink of 500 ms on and 2000 ms off, and notifySendFailed passes 1 for a fast blink of 100 ms
	 * on and 100 ms off.
	 */
	private void applyAlertSettings(NotificationBuilder notification, String ringtone, long[] vibration, Integer color, int number, boolean remind){		

		if (!K9.isQuietTime()) {
			if (remind) {
				if (ringtone != null && !TextUtils.isEmpty(ringtone)) {
					notification.setSound(Uri.parse(ringtone));
				}

				if (vibration != null) {
					notification.setVibrate(vibration);
				}

			}
			if (color != null) {
				int ledOnMS;
				int ledOffMS;
				if (number == 0) {
					ledOnMS = 500;
					ledOffMS = 2000;
				} else {
					ledOnMS = 100;
					ledOffMS = 100;
				}
				notification.setLights(color, ledOnMS, ledOffMS);
			}
		}
	}

	/**
	 * Follows getCause down to the innermost throwable. A MessagingException returns only its
	 * message; anything else returns toString, which also names the exception class. Example: a
	 * wrapper around an IOException yields the IOException's toString.
	 */
	public String getErrorMessage(Throwable t) {
		Throwable rootCause = t;
		do {
			Throwable next = rootCause.getCause();
			if (next != null)
				rootCause = next;
			else
				break;
		} while (true);

		if (rootCause instanceof MessagingException) {
			return rootCause.getMessage();
		}
		return rootCause.toString();
	}
	/**
	 * Posts or refreshes the new-mail notification under the account number, replacing any earlier
	 * one for that account.
	 */
	@Override
	public void notifyAccount(Context context, Account account, Message message, int unreadMessageCount, AtomicInteger newMessages) {
		boolean remind=true;//是否响铃和振动提示
		// 在通知栏显示邮件的标题，发件人或收件人邮箱地址
		String title = null;
		try {
			if (message.getFrom() != null) {
				Address[] addrs = message.getFrom();
				String from = addrs.length > 0 ? addrs[0].toFriendly().toString() : null;
				String subject = message.getSubject();
				if (subject == null) {
					subject = context.getString(R.string.general_no_subject);
				}
				if (from != null) {
					// When the sender is one of the account's own identities, the first To
					// recipient is shown instead. If there is no To recipient, a no-sender label
					// is used.
					if (account.isAnIdentity(addrs)) {
						Address[] recipients = message.getRecipients(Message.RecipientType.TO);
						String to = recipients.length > 0 ? recipients[0].toFriendly().toString() : null;
						if (to != null) {
							title = String.format(context.getString(R.string.message_to_fmt), to)+ ": "+ subject;
						} else {
							title = context.getString(R.string.general_no_sender) + ": "+ subject;
						}
					} else {
						title = from + ": " + subject;
					}
				}
			}
		} catch (MessagingException e) {
			Log.e("k9", "Unable to get message information for notification.", e);
		}
		// 处于锁屏状态，或者没有标题内容显示“您有一封新邮件”
		KeyguardManager keyguardService = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		// A null title means the sender could not be read: no From, an empty From, or a
		// MessagingException. The generic title also replaces real text while the device is locked
		// and keyguard privacy is on.
		if ((K9.keyguardPrivacy() && keyguardService.inKeyguardRestrictedInputMode()) || title == null) {
			title = context.getString(R.string.notification_new_title);
		}
		// 获取NotificationManager实例
		NotificationManager notifMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// 构造NotificationBuilder并设置相关属性
		NotificationBuilder builder = NotificationBuilder.create(context);

		builder.setSmallIcon(DrawableIds.stat_notify_email_generic);
		builder.setWhen(System.currentTimeMillis());
		builder.setTicker(title);
		// Example: 3 unread plus 2 new gives 5, used both as the badge number and in the content
		// title.
		int number = unreadMessageCount + newMessages.get();
		// On API 11 and above the number is set regardless of the account setting.
		if (account.showsNotificationCount()
				|| android.os.Build.VERSION.SDK_INT >= 11) {//设置是否要在状态栏显示邮件未读数
			builder.setNumber(number);
		}
		
		String accountName=account.getDescription() != null ? account.getDescription() : account.getEmail();// 保存邮箱地址
		builder.setContentTitle(context.getString(R.string.notification_new_one_account_fmt, number,accountName));
		
		builder.setContentText(title);
		builder.setAutoCancel(true);
		Log.d("Test", "notifi ="+account.getEmail()+":"+account.getUuid()+":"+account.getAccountNumber());
		Intent actionIntent = MainFunctionActivity.newIntent(context,account.getUuid(), message.getFolder().getName());
		// Using the account number as request code keeps one PendingIntent per account.
		// FLAG_UPDATE_CURRENT makes the latest folder the one a tap opens.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,account.getAccountNumber(), actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);//设置 通知的点击式操作
				
		// 仅在尚未提醒过时响铃和振动
		if (!account.isRingNotified()) {
			account.setRingNotified(true);
		}else{
			remind=false;
		}
		
		NotificationSetting notificationSetting =account.getNotificationSetting();
        String ringtone = notificationSetting.shouldRing() ? notificationSetting.getRingtone() : null;
        long[] vibrationPattern = notificationSetting.shouldVibrate() ? notificationSetting.getVibration() : null;
        Integer ledColor = notificationSetting.isLed() ? notificationSetting.getLedColor()  : null;
        applyAlertSettings(builder, ringtone, vibrationPattern, ledColor, 0 , remind);
											
		notifMgr.notify(account.getAccountNumber(), builder.build());

		// 收到新邮件
		if(BaseXmlParser.isStatEnabled()){
			// Records a stat event for each new-mail notification, but only while statistics are
			// enabled.
			NetStat.onEvent("0000020001", null, null);
		}
	}

	/**
	 * Removes this account's new-mail notification and the one kept at the -1000 offset.
	 */
	@Override
    public void notifyAccountCancel(Context context, Account account) {
		NotificationManager notifMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notifMgr.cancel(account.getAccountNumber());
		notifMgr.cancel(-1000 - account.getAccountNumber());
    }
	/**
	 * Posted only when the account wants ongoing notifications. It cannot be swiped away and stays
	 * until this id is cancelled.
	 */
	@Override
	public void notifyFetchingMail(Account account, Folder folder) {
		if (account.isShowOngoing()) {
			NotificationManager notifMgr = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationBuilder builder = NotificationBuilder.create(application);
			
			builder.setSmallIcon(DrawableIds.stat_notify_email_generic);
			builder.setWhen(System.currentTimeMillis());
			builder.setOngoing(true);
			builder.setTicker(application.getString(R.string.notification_bg_sync_ticker,account.getDescription(), folder.getName()));
			builder.setContentTitle(application.getString(R.string.notification_bg_sync_title));
			builder.setContentText(account.getDescription()+ application.getString(R.string.notification_bg_title_separator)+ folder.getName());
			notifMgr.notify(-5000 - account.getAccountNumber(), builder.build());
		}
	}

	@Override
	public void notifyFetchingMailCancel(Account account) {
		// Cancels without checking the setting, so it also removes a sending notification posted
		// under the same id.
		NotificationManager notifMgr = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
		notifMgr.cancel(-5000 - account.getAccountNumber());
	}

	/**
	 * Skipped below API 11. Tapping opens the folder the send failed from. Any exception from
	 * notify is swallowed, so the caller never sees it.
	 */
	@Override
	public void notifySendFailed(Account account, Exception lastFailure, String folderName) {
		if (android.os.Build.VERSION.SDK_INT >= 11) {// android3.0及以上有效
			
			NotificationManager notifMgr = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationBuilder builder = NotificationBuilder.create(application);
			
			builder.setSmallIcon(DrawableIds.stat_notify_email_generic);
			builder.setWhen(System.currentTimeMillis());
			builder.setAutoCancel(true);
			builder.setTicker(application.getString(R.string.send_failure_subject));
			builder.setContentTitle(application.getString(R.string.send_failure_subject));
			builder.setContentText(getErrorMessage(lastFailure));


			Intent intent = MainFunctionActivity.newIntent(application, account.getUuid(), folderName);
			PendingIntent pendingIntent = PendingIntent.getActivity(application, account.getAccountNumber(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pendingIntent);
			
			// Red LED with a fast blink. No ringtone or vibration is passed, so nothing sounds
			// even though remind is true.
			applyAlertSettings(builder, null, null,Color.RED, 1, true);

			try {
				notifMgr.notify(-1500 - account.getAccountNumber(), builder.build());
			} catch (Exception e) {

			}
		}
	}

	/** 189 帐号的密码被服务器拒绝：打开重新输入密码的页面 */
	@Override
	public void notifyPassWordErrorException(String accountUuid) {
		// Only accounts whose address contains the checked domain are sent to the password screen;
		// for others the callback does nothing.
		if (Preferences.getPreferences(K9.app).getAccount(accountUuid).getEmail().contains("@189.cn"))
			M189AccountEdit.launch(K9.app, accountUuid);
	}

	@Override
	public void notifyWhileSending(Account account) {
		if (account.isShowOngoing() && android.os.Build.VERSION.SDK_INT >= 11) {// android3.0及以上有效
			NotificationManager notifMgr = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationBuilder builder = NotificationBuilder.create(application);
			
			builder.setSmallIcon(DrawableIds.stat_notify_email_generic);
			builder.setWhen(System.currentTimeMillis());
			builder.setOngoing(true);
			builder.setTicker(application.getString(R.string.notification_bg_send_ticker,account.getDescription()));
			builder.setContentTitle(application.getString(R.string.notification_bg_send_title));
			builder.setContentText(account.getDescription());
			try {
				notifMgr.notify(-5000 - account.getAccountNumber(), builder.build());
			} catch (Exception e) {
			}
		}
	}
	@Override
	public void notifyWhileSendingDone(Account account) {
		// Cancels only when ongoing notifications are enabled, which is the same condition under
		// which one was posted.
		if (account.isShowOngoing()) {
			NotificationManager notifMgr = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
			notifMgr.cancel(-5000 - account.getAccountNumber());
		}
	}
	@Override
	public void synchronizeMailboxFailed(Account account, String folder,
									   String message) {
		super.synchronizeMailboxFailed(account, folder, message);
		// Cleared after the base handling, so a retry after a failed sync can alert again.
		account.setRingNotified(false);


	}

	@Override
	public void synchronizeMailboxFinished(Account account, String folder,
										 int totalMessagesInMailbox, int numNewMessages) {
		super.synchronizeMailboxFinished(account, folder, totalMessagesInMailbox,
			numNewMessages);
		// Cleared once the sync finishes, so the next new-mail notification rings and vibrates
		// again.
		account.setRingNotified(false);

	}

}
