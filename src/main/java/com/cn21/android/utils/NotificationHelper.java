/*
 * Posts status-bar notifications saying whether an SMS send for a mail account failed or
 * succeeded. Both public methods fill a NotificationBuilder with icon, time, ticker, title and the
 * sender text, attach a PendingIntent, then pass the account's notification settings through
 * configureNotification for sound, vibration and LED. The result is posted with auto-cancel.
 * Failure notices are keyed by account number and open SendingSmsActivity; success notices share
 * one fixed id across all accounts.
 */
package com.cn21.android.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.SendingSmsActivity;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.NotificationSetting;
import com.melletix.k9.helper.NotificationBuilder;

public class NotificationHelper {
    
    public static void notifySmsSendeFailed(Context context, String sender, Account account, Bundle ext) {
        NotificationManager notifMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationBuilder builder = NotificationBuilder.createInstance(context);
        
        builder.setSmallIcon(R.drawable.stat_notify_email_generic);
        builder.setWhen(System.currentTimeMillis());
        builder.setTicker("短信发送失败...");
        builder.setContentTitle("短信发送失败");
        builder.setContentText(sender);
        
        Intent i = SendingSmsActivity.createIntent(context, account, ext);
        // The account number is both the request code here and the notification id below. With
        // FLAG_UPDATE_CURRENT, a later failure for the same account replaces the earlier notice
        // and refreshes its intent extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, account.getAccountNumber(), i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        
        boolean ringAndVibrate = false;
        // Sound and vibration are allowed only while the account's ring flag is unset. Setting the
        // flag here keeps later failures silent until it is cleared elsewhere.
        if (!account.isRingNotified()) {
            account.setRingNotified(true);
            ringAndVibrate = true;
        }
        
        NotificationSetting n = account.getNotificationSetting();
        configureNotification(
                builder,
                (n.shouldRing()) ? n.getRingtone() : null,
                (n.shouldVibrate()) ? n.getVibration() : null,
                (n.isLed()) ? Integer.valueOf(n.getLedColor()) : null,
                0,
                ringAndVibrate);
        
        Notification notification = builder.getNotification();
        // Auto-cancel removes the notice once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        
        notifMgr.notify(account.getAccountNumber(), notification);
    }
    
    public static void notifySmsSenderSuccess(Context context, String sender, Account account) {
        NotificationManager notifMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationBuilder builder = NotificationBuilder.createInstance(context);
        
        builder.setSmallIcon(R.drawable.stat_notify_email_generic);
        builder.setWhen(System.currentTimeMillis());
        builder.setTicker("短信发送成功");
        builder.setContentTitle("短信发送成功");
        builder.setContentText(sender);
        
        PendingIntent pendingIntent = PendingIntent.getActivity(context, account.getAccountNumber(), new Intent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        
        NotificationSetting n = account.getNotificationSetting();
        // Ringtone and vibration are passed as null, so a success notice can only light the LED.
        configureNotification(
                builder,
                null,
                null,
                (n.isLed()) ? Integer.valueOf(n.getLedColor()) : null,
                0,
                false);
        
        Notification notification = builder.getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        
        // The fixed id Integer.MAX_VALUE means each success notice replaces the previous one,
        // whichever account sent it.
        notifMgr.notify(Integer.MAX_VALUE, notification);
    }

    /**
     * During quiet time nothing is set at all, not even the LED. Otherwise sound and vibration
     * need ringAndVibrate, and the LED needs a color. A ledSpeed of 0 gives 500 ms on and 2000 ms
     * off, and any other value gives 100/100. Both callers pass 0.
     */
    private static void configureNotification(NotificationBuilder builder, String ringtone,
            long[] vibrationPattern, Integer ledColor, int ledSpeed, boolean ringAndVibrate) {
        if (!K9.isQuietTime()) {
            if (ringAndVibrate) {
                if (ringtone != null && !TextUtils.isEmpty(ringtone)) {
                    builder.setSound(Uri.parse(ringtone));
                }
                
                if (vibrationPattern != null) {
                    builder.setVibrate(vibrationPattern);
                }
            }

            if (ledColor != null) {
                int ledOnMS;
                int ledOffMS;
                // ledSpeed 0: slow blink, otherwise fast blink
                if (ledSpeed == 0) {
                    ledOnMS = 500;
                    ledOffMS = 2000;
                } else {
                    ledOnMS = 100;
                    ledOffMS = 100;
                }
                builder.setLights(ledColor, ledOnMS, ledOffMS);
            }
        }
    }
}
