/*
 * Handles two broadcasts. For an incoming SMS it looks through the PDUs for the first message
 * whose sender starts with either configured number and has a body, and posts it as a notification
 * that opens MainFunctionActivity. For a connectivity change it may switch FlowReportService's
 * component to enabled, then forwards the change to FlowReportService.notifyConnectivityChange
 * with the wake lock id. receive returns the wake lock id it still holds, or null once it has been
 * handed to the service.
 */
package com.cyrovio.mailapp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.telephony.SmsMessage;

import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.MainFunctionActivity;
import com.melletix.k9.helper.NotificationBuilder;
import com.melletix.k9.service.CoreReceiver;

public class Mail189Receiver extends CoreReceiver {

    private static final String SMS_PHONENUMBER = "10600000";
    private static final String SMS_PHONENUMBER2 = "10600001";

    /**
     * Posting with id R.string.app_name replaces any earlier notification from here. With vibe set it
     * plays the default sound and vibrates once, because -1 means no repeat.
     */
    public void showNotification(Context context, int resId, String title, String content, boolean vibe) {
        // This legacy Notification only carries flags, defaults and the timestamp; the builder's
        // result replaces it before posting.
        Notification notification = new Notification(resId, content, System.currentTimeMillis());
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        if (vibe) {
            notification.defaults = Notification.DEFAULT_SOUND;
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Android reads the pattern as alternating off and on milliseconds starting with a
            // delay: wait 100, buzz 10, wait 100, buzz 1000.
            long[] pattern = { 100, 10, 100, 1000 };
            vibrator.vibrate(pattern, -1);
        }

        Intent appIntent = new Intent(context, MainFunctionActivity.class);
        appIntent.putExtra("account", "");
        NotificationBuilder builder = NotificationBuilder.create(context);
        builder.setSmallIcon(resId);
        builder.setTicker(content);
        builder.setWhen(notification.when);
        builder.setContentTitle(title);
        builder.setContentText(content);
        // Request code R.string.app_name with FLAG_UPDATE_CURRENT reuses one PendingIntent across
        // calls and refreshes its extras.
        builder.setContentIntent(PendingIntent.getActivity(context, R.string.app_name, appIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Notification built = builder.build();
        // OR keeps the builder's flags and adds auto-cancel; defaults is overwritten, so with vibe
        // false it becomes 0.
        built.flags |= notification.flags;
        built.defaults = notification.defaults;
        notification = built;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(R.string.app_name, notification);
    }

    @Override
    public Integer receive(Context context, Intent intent, Integer tmpWakeLockId) {
        String action = intent.getAction();
        Integer wakeLockId = tmpWakeLockId;
        
        if ("android.provider.Telephony.SMS_RECEIVED".equals(action)) {
            try {
                Object[] pdus = (Object[]) intent.getExtras().get("pdus");
                SmsMessage message;
                for (Object pdu : pdus) {
                    message = SmsMessage.createFromPdu((byte[]) pdu);
                    String phoneNumber = message.getOriginatingAddress();
                    if (phoneNumber == null) {
                        continue;
                    }
                    // A prefix match, so a longer sender starting with either number still
                    // qualifies; a message with no body is skipped and the search goes on.
                    if (phoneNumber.startsWith(SMS_PHONENUMBER) || phoneNumber.startsWith(SMS_PHONENUMBER2)) {
                        String content = message.getDisplayMessageBody();
                        if (content == null) {
                            continue;
                        }
                        showNotification(context, DrawableIds.icon, "189邮箱提醒", content, false);
                        // Only the first qualifying PDU is notified; later ones are not examined.
                        break;
                    }
                }
            } catch (OutOfMemoryError e) {
            } catch (Exception e) {
            }
        } else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
        	if(Mail189App.app != null){
        		NetworkInfo info = NetworkReporter.getActiveNetworkInfo2(Mail189App.app);
        		if(info != null){
	            	if (Mail189App.runBackground 
	            			&& Mail189App.backgroundOnlyWifi == 1
	            			&& info.getType() == ConnectivityManager.TYPE_WIFI){
            		
	            		// A component in the default state also counts as not enabled and is set
	            		// explicitly; DONT_KILL_APP keeps the process running across the change.
	            		Class[] serviceTypes = {FlowReportService.class};
	                    PackageManager pm = Mail189App.app.getPackageManager();
	                    for (Class serviceType : serviceTypes) {
	                        int state = pm.getComponentEnabledSetting(new ComponentName(context, serviceType));
	
	                        boolean enabled = state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
	                        if (!enabled) {
	                            pm.setComponentEnabledSetting(new ComponentName(context, serviceType),
	                                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
	                                    PackageManager.DONT_KILL_APP);
	                        }
	                    }
	            	}
        		}
        	}
        	// Runs for every connectivity broadcast, whether or not the block above ran; the id
        	// then belongs to the service, so null is returned.
        	FlowReportService.notifyConnectivityChange(context, wakeLockId);
        	wakeLockId = null;
        }

        return wakeLockId;
    }

}
