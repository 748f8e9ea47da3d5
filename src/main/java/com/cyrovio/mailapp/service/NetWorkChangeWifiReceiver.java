/*
 * A broadcast receiver that, when the flow-pay feature is enabled and Wi-Fi is connected,
 * downloads the flowpay APK if that package is not installed, gated by a timestamp in the
 * liuliangbao_189mail preferences. The download runs through FileDownloader on a main-looper
 * handler, passing the app signature and a FlowPayDownloadCallback built from this receiver and
 * the context. showInstallNotification posts a notification whose tap opens a given file as an
 * Android package archive.
 */
package com.cyrovio.mailapp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;

import com.cn21.android.utils.FileDownloader;
import com.cn21.android.utils.NetworkUtils;
import com.cn21.android.utils.PackageUtils;
import com.cyrovio.mailapp.FeatureSwitch;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.melletix.k9.helper.NotificationBuilder;

import java.io.File;
import java.text.SimpleDateFormat;

public class NetWorkChangeWifiReceiver extends BroadcastReceiver
{
    private static SharedPreferences flowPayPrefs = Mail189App.app.getSharedPreferences("new_work_change_flowpay", Context.MODE_PRIVATE);
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    
    public static void showInstallNotification(Context context, String messageTitle, String messageContent, File fileBase)
    {
        NotificationManager oNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels any earlier notification with the same id, 2500, before posting the new one, so
        // repeated calls replace rather than stack.
        oNotificationManager.cancel(2500);
        NotificationBuilder oNotificationBuilder = NotificationBuilder.create(context);
        oNotificationBuilder.setSmallIcon(R.drawable.stat_notify_email_generic_small);
        oNotificationBuilder.setLargeIcon(BitmapFactory.decodeResource(Mail189App.app.getResources(), R.drawable.stat_notify_email_generic));
        oNotificationBuilder.setWhen(System.currentTimeMillis());
        oNotificationBuilder.setTicker(messageTitle);
        oNotificationBuilder.setContentTitle(messageTitle);
        oNotificationBuilder.setContentText(messageContent);
        oNotificationBuilder.setAutoCancel(true);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(fileBase), "application/vnd.android.package-archive");
        // Grants the viewing app read access to the file URI. FLAG_UPDATE_CURRENT makes an
        // existing pending intent for request code 0 take this new intent data.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        oNotificationBuilder.setContentIntent(contentIntent);
        Notification ntf = oNotificationBuilder.getNotification();
        // Replaces every flag on the built notification with FLAG_AUTO_CANCEL alone, so the
        // notification is dismissed when tapped.
        ntf.flags = Notification.FLAG_AUTO_CANCEL;
        oNotificationManager.notify(2500, ntf);
    }
    
    @Override
    public void onReceive(final Context context, Intent intent)
    {
        if (!FeatureSwitch.isFlowPayEnabled())
        {
            return;
        }
        if (!NetworkUtils.isWifiConnected(context))
            return;
        
        // A missing value reads as -1, meaning no download time has been recorded.
        long time = context.getSharedPreferences("liuliangbao_189mail", Context.MODE_PRIVATE).getLong("flowpay_download_time", -1);
        
        // 864000000 ms = 10 days
        if (time == -1 || System.currentTimeMillis() - time <= 864000000l)
        {
            // Reached only on the first run or within the window after the stored time; for
            // example, a time stored 11 days ago skips this block entirely.
            if (PackageUtils.getPackageInfo(context, "com.cyrovio.flowpay") == null)
            {
                FileDownloader download = new FileDownloader(null, new Handler(context.getMainLooper()));
                download.download(false, "http://download.example/dl/flowpay.apk", "liuliangbao-189mail",
                        new FlowPayDownloadCallback(this, context), ((Mail189App)Mail189App.app).getSignature());
            }
        }
    }
    
}
