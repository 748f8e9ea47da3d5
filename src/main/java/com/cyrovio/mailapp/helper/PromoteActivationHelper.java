/*
 * Pushes reminder notifications at 3, 7, 14 and 21 days after the first schueduleNotify call, as
 * long as no mail account exists. The shared instance from createInstance holds the timer and the
 * list of reminder times. The first call builds four entries, schedules one TimerTask per time and
 * saves the list as JSON in the misc directory. Each later call, including those fired by the
 * timer tasks, reloads that file, sorts it latest first, and either schedules the pending times or
 * posts one due reminder through notifyPromotionGuide, which writes the updated states back to the
 * file.
 */
package com.cyrovio.mailapp.helper;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.JsonUtil;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.StorageConfig;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.helper.NotificationBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.util.ByteArrayBuffer;

/**
 * 促活通知栏推送
 *
 * 安装后按3天，7天，14天，21天推送通知，已有帐号时不再推送
 */
public class PromoteActivationHelper {
    public static final String MAIL189_APP_PACKAGE = "com.cyrovio.mail189";
    //三天，一周，两周，三周所代表的毫秒
    private static final int[] NOTIFY_INTERVALS = {1000 * 60 * 60 * 24 * 3,
        1000 * 60 * 60 * 24 * 7, 1000 * 60 * 60 * 24 * 14,
        1000 * 60 * 60 * 24 * 21};
    //各时间点的通知栏信息
    private static final String TICKER_TEXT_3DAYS = "您的189邮箱还未使用";
    private static final String CONTENT_TEXT_3DAYS = "手机号就是邮箱帐号，超大存储空间，免费短信";
    private static final String TICKER_TEXT_7DAYS = "赠送免费短信";
    private static final String CONTENT_TEXT_7DAYS = "通过189邮箱客户端可以免费发短信哦";
    private static final String TICKER_TEXT_14DAYS = "超大存储空间";
    private static final String CONTENT_TEXT_14DAYS = " 天翼云超大空间，帮你减轻手机存储负担";
    private static final String TICKER_TEXT_21DAYS = "一端在手，多帐号管理";
    private static final String CONTENT_TEXT_21DAYS = "189邮箱能帮您代收管理其他邮箱，多帐号管理不用愁";
    //单例
    private static PromoteActivationHelper mPromotionHelper;
    /**
     * Values of PromotionBean.mNotifyState; schueduleNotify treats any value other than
     * NEVER_NOTIFIED as already handled.
     */
    private static final int NEVER_NOTIFIED = -1;
    private static final int HAS_NOTIFIED = 1;
    /**
     * Set in init; whether this file exists decides between the first-run branch and the reload
     * branch of schueduleNotify.
     */
    private String saveFilePath;//保存APP促活消息的推送
    /**
     * Runs the TimerTasks that call back into schueduleNotify; after cancel it must be replaced
     * with a new Timer, because a cancelled Timer rejects further schedule calls.
     */
    Timer timer;//定时器
    /**
     * Replaced on every schueduleNotify call, either built fresh or parsed from saveFilePath;
     * after sorting, index 0 holds the latest reminder time.
     */
    ArrayList<PromotionBean> promotionList;//促活推广消息，对应的通知状态

    /**
     * One saved reminder: its due time in epoch milliseconds and whether it has been handled.
     */
    private class PromotionBean {
        public long mNotifyTime;//通知的时间，单位为毫秒
        public int mNotifyState;//通知状态，-1从未通知，1已经通知过

    }
    //singleton
    private PromoteActivationHelper() {
        // saveFilePath and timer must be set before schueduleNotify can run.
        init();
    }

    /**
     * @return 返回此类的一个实例。保证此类的唯一性
     */
    public synchronized static PromoteActivationHelper createInstance() {
        // The class-level lock on this method keeps concurrent first calls from creating two
        // instances.
        if (mPromotionHelper == null) {
            mPromotionHelper = new PromoteActivationHelper();
        }
        return mPromotionHelper;
    }

    /**
     * 初始化
     */
    private void init() {
        File dir = StorageConfig.getMiscDir();
        // Creates the misc directory so the first save can open the file; the result of mkdirs is
        // not checked.
        dir.mkdirs();
        saveFilePath = dir + File.separator + "PromoteActivationInfo.txt";
        timer = new Timer();
    }

    /**
     * 决定是否需要推送推广消息
     * @param context
     */
    public synchronized void schueduleNotify(final Context context) {
        // One timestamp serves both for computing first-run due times and for the due checks
        // below.
        long nowTime = System.currentTimeMillis();
        File saveFile = new File(saveFilePath);
        if (saveFile == null || !saveFile.exists()) {
            //第一次安装mail 并且调用schueduleNotify时， 注册定时器， 并把各消息状态设置为未通知
            promotionList = new ArrayList<PromotionBean>();
            for (int interval : NOTIFY_INTERVALS) {
                PromotionBean bean = new PromotionBean();
                bean.mNotifyState = NEVER_NOTIFIED;
                // For a first call at time T, the four entries fall due at T+3d, T+7d, T+14d and
                // T+21d.
                long notifyTime = nowTime + interval;
                bean.mNotifyTime = notifyTime;
                promotionList.add(bean);
                TimerTask tt = new TimerTask() {

                    @Override
                    public void run() {
                        // Re-entering from the Timer thread reloads the file and handles whatever
                        // is due then; because the method is synchronized, it cannot overlap a
                        // caller's run.
                        schueduleNotify(context.getApplicationContext());
                    }
                };
                timer.schedule(tt, new Date(notifyTime));
            }

            // The TypeToken gives JsonUtil the generic element type of the list.
            String string2Save = JsonUtil.toJsonString(promotionList, new TypeToken<ArrayList<PromotionBean>>() {});
            if (!TextUtils.isEmpty(string2Save)) {
                saveStringToFile(string2Save);
            }
            // The first run only schedules and saves; nothing is due yet, so no notification is
            // posted.
            return;
        }

        String stringValue = getStringFromFile(saveFile);
        promotionList = JsonUtil.fromJsonString(stringValue, new TypeToken<ArrayList<PromotionBean>>() {});
        if (promotionList != null && !promotionList.isEmpty()) {
            // Sorting latest first makes index 0 to 3 match the 21, 14, 7 and 3 day texts chosen
            // below.
            Collections.sort(promotionList, new PromotionBeanComparator());
        } else {
            return;
        }

        //if promote has been imported from file
        for (int i = 0; i < promotionList.size(); i++) {
            // Example at T+8d with nothing handled: index 0 (T+21d) and index 1 (T+14d) lie in the
            // future and get timer tasks, then index 2 (T+7d) is due, so the 7-day text is posted
            // and the walk stops. On the next call, index 2 is marked as notified, so the walk
            // stops there and the 3-day entry is never reached.
            PromotionBean bean = promotionList.get(i);

            int state = bean.mNotifyState;
            long time = bean.mNotifyTime;
            //notify state is HAS_NOTIFIED, we do not need the timer any more
            if (state != NEVER_NOTIFIED) {
                // Any entry already notified stops the walk. Only when the latest entry is
                // notified is no reminder pending, so the timer is cancelled and replaced then.
                if (timer != null && i == 0) {
                    timer.cancel();
                    timer = new Timer();
                }
                return;
            }

            // Only the first due entry in latest-first order is posted, so each call produces at
            // most one notification.
            if (nowTime >= time) {
                if (i == 0) {
                    notifyPromotionGuide(context, TICKER_TEXT_21DAYS, CONTENT_TEXT_21DAYS, time);
                } else if (i == 1) {
                    notifyPromotionGuide(context, TICKER_TEXT_14DAYS, CONTENT_TEXT_14DAYS, time);
                } else if (i == 2) {
                    notifyPromotionGuide(context, TICKER_TEXT_7DAYS, CONTENT_TEXT_7DAYS, time);
                } else if (i == 3) {
                    notifyPromotionGuide(context, TICKER_TEXT_3DAYS, CONTENT_TEXT_3DAYS, time);
                }
                return;
            } else {
                // not time to notify yet, set a timer
                TimerTask tt = new TimerTask() {

                    @Override
                    public void run() {
                        schueduleNotify(context.getApplicationContext());
                    }
                };
                // Each call adds new tasks to the same timer for every future entry it passes.
                timer.schedule(tt, new Date(time));
            }
        }
    }


    /**
     * 读取文件内容为String
     * @param file
     * @return String
     */
    private synchronized String getStringFromFile(File file) {
        FileInputStream fis = null;
        ByteArrayBuffer bbuff = null;
        try {
            // A missing file yields null.
            if (file.exists()) {
                fis = new FileInputStream(file);
                byte[] buff = new byte[256];
                int length;
                bbuff = new ByteArrayBuffer(256);

                // read returns -1 at end of file; each chunk of up to 256 bytes is appended to the
                // growing buffer.
                while ((length = fis.read(buff)) >= 0) {
                    bbuff.append(buff, 0, length);
                }
            } else {
                return null;
            }
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            // keep what has been read so far
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String result = null;
        // An empty file, or a read that failed before any bytes arrived, yields null rather than
        // an empty string.
        if (bbuff != null && !bbuff.isEmpty()) {
            try {
                result = new String(bbuff.toByteArray(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                result = null;
            }
        }
        return result;
    }

    /**
     * 将String写入文件,文件存放在misc目录下的PromoteActivationInfo.txt
     * @param msg
     */
    private synchronized void saveStringToFile(String msg) {
        FileOutputStream fOut = null;
        File file = null;
        try {
            file = new File(saveFilePath);
            // Opening without append truncates the file, so each save replaces the whole stored
            // list.
            fOut = new FileOutputStream(file);
            fOut.write(msg.toString().getBytes("UTF-8"));
        } catch (FileNotFoundException e) {
            // Write failures return silently; if the first save fails, the next call finds no file
            // and restarts the schedule from that moment.
            return;
        } catch (UnsupportedEncodingException e) {
            return;
        } catch (IOException e) {
            return;
        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通知栏推送提示
     * @param context
     * @param tickerString
     * @param content
     */
    private void notifyPromotionGuide(Context context, String tickerString, String content, long notifyTime) {
        //no account has been set up yet, remind the user
        Account[] accounts = Preferences.getPreferences(context).getAccounts();
        // A reminder is posted only while no account is configured.
        if (accounts == null || accounts.length == 0) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            //Set up the new notification
            NotificationBuilder builder = NotificationBuilder.createInstance(context);
            builder.setWhen(System.currentTimeMillis());
            builder.setTicker(tickerString);
            builder.setContentTitle(tickerString);

            Intent intent = MailUtils.getLaunchIntent(
                    context,
                    context.getPackageName());
            builder.setSmallIcon(R.drawable.stat_notify_email_generic);
            builder.setContentText(content);
            builder.setAutoCancel(true);

            // The same request code plus FLAG_UPDATE_CURRENT reuses a single PendingIntent that
            // opens the app's launch activity.
            PendingIntent pi = PendingIntent.getActivity(context, -201314, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pi);
            builder.setSound(Uri.parse("content://settings/system/notification_sound"));
            //Vibration
            builder.setVibrate(new long[]{200, 200, 200, 200});
            // Every reminder uses the same notification id, so a new one replaces the previous one
            // in the status bar.
            notificationManager.notify(-201314, builder.getNotification());
            if (promotionList != null && !promotionList.isEmpty()) {
                //set notify state to has notifed and save it to file
                for (PromotionBean bean : promotionList) {
                    long time = bean.mNotifyTime;
                    // notifyTime was read from an entry of this same list, so an exact match finds
                    // that entry; break marks only that entry.
                    if (time == notifyTime) {
                        bean.mNotifyState = HAS_NOTIFIED;
                        break;
                    }
                }
            } else {
                return;
            }

            String string2Save = JsonUtil.toJsonString(promotionList);
            if (!TextUtils.isEmpty(string2Save)) {
                saveStringToFile(string2Save);
            }
        } else {
            //set all notify state to has notifed and save it to file
            if (promotionList != null && !promotionList.isEmpty()) {
                for (PromotionBean bean : promotionList) {
                    // Once an account exists, every entry is marked, so the next schueduleNotify
                    // finds index 0 notified and cancels the timer.
                    bean.mNotifyState = HAS_NOTIFIED;
                }
            } else {
                return;
            }

            String string2Save = JsonUtil.toJsonString(promotionList);
            if (!TextUtils.isEmpty(string2Save)) {
                saveStringToFile(string2Save);
            }
        }
    }


    /**
     * 按通知时间从晚到早排序
     * @see PromotionBean
     */
    class PromotionBeanComparator implements Comparator<PromotionBean>{

        @Override
        public int compare(PromotionBean lhs, PromotionBean rhs) {
            // Descending order: an entry due at T+21d sorts before one due at T+14d, and equal
            // times compare as 0.
            if(lhs.mNotifyTime > rhs.mNotifyTime){
                return -1;
            }else if(lhs.mNotifyTime == rhs.mNotifyTime){
                return 0;
            }
            return 1;
        }

    }
}
