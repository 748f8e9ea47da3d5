/*
 * Static helpers shared by the push plug-in: they resolve storage locations (app cache, files,
 * database, and an image cache on external storage when it is mounted), build server URLs and
 * request strings from string resources looked up through ResourceReflect, measure the screen and
 * convert units, format dates, and start or stop push delivery. The image cache directory anchors
 * several paths: cached images, the log file and the reported cache size all derive from it or its
 * parent. setPushNewsService starts the push service, subscribes topics and then schedules an
 * hourly repeating alarm for SubedKeywordPushService; cancelPushNewsService stops the service and
 * cancels that alarm. Every method is static and the class keeps no state of its own.
 */
package com.cn21.newspushplug.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.cn21.newspushplug.activity.PublishListActivity;
import com.cn21.newspushplug.dao.PublishListEntityDAO;
import com.cn21.newspushplug.dao.SubedKeywordsPushListDAO;
import com.cn21.newspushplug.service.SubedKeywordPushService;
import com.cn21.push.PushService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ClientUtil {

    /**
     * 获取缓存文件目录
     * 
     * @param context
     * @return
     */
    public static File getCacheDir(Context context) {
        return getDir(context, true);
    }

    /**
     * 获取文件目录
     * 
     * @param context
     * @return
     */
    public static File getFilesDir(Context context) {
        return getDir(context, false);
    }

    /**
     * 获取缓存图片目录地址，sd卡可用时在sd卡根目录下，否则在应用文件目录下
     * 
     * @param context
     * @return
     */
    public static File getHTML5CacheImageDir(Context context) {

        File rootDir;
        // External storage is used only when its state is exactly MEDIA_MOUNTED; in any other
        // state, read-only included, the root falls back to the webapps folder under the app's
        // files directory, so the result is never null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            rootDir = Environment.getExternalStorageDirectory();
        } else {
            rootDir = null;
        }
        if (rootDir == null) {
            rootDir = getHTML5Dir(context);
        }
        // Both roots get the same two-level subpath appended, and the directory is not created
        // here; its parent folder is what getCacheFileSize measures and where writeLogToFile
        // writes its log.
        File dir = new File(rootDir.getAbsolutePath() + "/21CNNewsPush/21NewsApp_cacheImage");
        return dir;
    }

    /*
     * cache为true时返回应用缓存目录，否则返回应用文件目录
     */
    private static File getDir(Context context, boolean cache) {
        return cache ? context.getCacheDir() : context.getFilesDir();
    }

    /*
     * 获取应用文件目录下的webapps目录
     */
    public static File getHTML5Dir(Context context) {
        // Built from the app's files directory, so it is internal app storage;
        // getHTML5CacheImageDir uses it as its fallback root.
        File dir = getFilesDir(context);
        return new File(dir.getAbsolutePath() + "/" + "webapps");
    }

    /*
     * 获取数据库文件路径
     */
    public static String getDateBasePath(Context context) {
        File dir = context.getDir("database", Context.MODE_PRIVATE);// 获取database目录,路径为：data/data/包名/app_database

        // The database name comes from a string resource found by name through ResourceReflect,
        // with ".db" appended, giving a full path of the form <app_database dir>/<name>.db.
        return dir.getPath() + "/" + context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_Client_Database_Name")) + ".db";
    }

    /**
     * Same directory as the one-argument version, but the caller supplies the base name; ".db" is
     * still appended, so the name should be passed without an extension.
     */
    public static String getDateBasePath(Context context, String dbName) {
        File dir = context.getDir("database", Context.MODE_PRIVATE);// 获取database目录,路径为：data/data/包名/app_database
        return dir.getPath() + "/" + dbName + ".db";
    }

    /*
     * 获取发布列表请求URL
     */
    public static String getPublishListServerUrl(Context context) {
        // The path part comes from a string resource and is joined to the base server URL by
        // getRequestBaseUrl; wrapping the result in String.format("%s", ...) leaves it unchanged.
        String publishListServerUrl = String.format("%s", getRequestBaseUrl(context,
                context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_publish_list"))));
        return publishListServerUrl;
    }

    /*
     * 获取跟订阅关键字表关联的文章列表URL
     */
    public static String getSearchArticleListServerUrl(Context context) {
        // Unlike the publish-list URLs, this endpoint is a fixed absolute address that ignores the
        // context and the configured base server URL; the keyword push-list and keyword endpoints
        // below work the same way.
        return "http://www.newsservice.example/api/client/plug/getSearchArticleList.do";
    }

    /*
     * 获取跟订阅关键字表关联的推送表URL
     */
    public static String getSubedKeywordsPushListServerUrl(Context context) {
        return "http://www.newsservice.example/api/client/plug/getPushList.do";
    }

    /*
     * 获取历史文章列表URL
     */
    public static String getHistoryPublishListServerUrl(Context context) {
        // Built the same way as getPublishListServerUrl, only from a different path resource.
        String publishListServerUrl = String.format("%s", getRequestBaseUrl(context,
                context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_history_publish_list"))));
        return publishListServerUrl;
    }

    /*
     * 获取订阅关键字URL
     */
    public static String getSubedKeywordsServerUrl(Context context) {
        return "http://www.newsservice.example/api/client/plug/getSearchKeyWords.do";
    }

    /*
     * 编辑发布短文url
     */
    public static String getEditorPublishArticleServerUrl(Context context) {
        String editorPublishArticleServerUrl = String.format("%s", getRequestBaseUrl(context,
                context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_editor_publish_article"))));
        return editorPublishArticleServerUrl;
    }

    /*
     * 拼接服务器基础地址与请求路径
     */
    public static String getRequestBaseUrl(Context context, String path) {
        // Plain concatenation with no separator inserted, so the slash between host and path has
        // to be in one of the two strings; a base ending in "/" with path "api/x.do" gives base +
        // "api/x.do".
        return String.format("%s%s", getNewServerUrl(context), path);
    }

    public static String getNewServerUrl(Context context) {
        // The base address is resolved from the string resource on every call, not cached.
        return context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_api_server_url_new"));
    }

    public static List<NameValuePair> getNameValuePairFromParams(Context context, NewsAppClient.Params params) {
        // Every entry becomes a BasicNameValuePair, with key and value taken through toString();
        // entries whose value is null are skipped, so the list can be shorter than the key set,
        // and empty params give an empty list. The order follows the key set's iteration order.
        List<NameValuePair> headerParamsList = new ArrayList<NameValuePair>();
        for (Object paramName : params.keySet()) {
            if (params.get(paramName.toString()) != null) {
                BasicNameValuePair basicParam = new BasicNameValuePair(paramName.toString(), params.get(paramName.toString()).toString());
                headerParamsList.add(basicParam);
            }
        }
        return headerParamsList;
    }

    /**
     * 把Params转成RequestString
     * 
     * @param context
     * @param params
     * @return
     */
    public static String getParamsRequestString(Context context, NewsAppClient.Params params) {
        // Starts as null so that empty params return null rather than an empty string. Each entry
        // is appended as "&key=value", so {a=1, b=2} yields "&a=1&b=2" (in key-set order) with a
        // leading ampersand, and a null value appears as the text "null".
        String paramsRequestStr = null;
        for (Object paramName : params.keySet()) {
            if (paramsRequestStr == null) {
                paramsRequestStr = "";
            }
            paramsRequestStr = paramsRequestStr + "&" + paramName.toString() + "=" + params.get(paramName.toString());
        }
        return paramsRequestStr;
    }

    public static String getChannelListParamsRequestString2(Context context, List<NewsAppClient.Params> paramsList) {
        // Joins the entries of all maps into one query string with "&" between pairs and no
        // leading ampersand; a null or empty list gives "". j separates maps and i separates pairs
        // within one map, so [{a=1}, {b=2, c=3}] yields "a=1&b=2&c=3".
        String reqStr = "";
        if (paramsList != null && paramsList.size() > 0) {
            int j = 0;
            for (NewsAppClient.Params params : paramsList) {
                Set<Object> set = params.keySet();
                if (j != 0) {
                    reqStr += "&";
                }
                int i = 0;
                for (Object object : set) {
                    if (i != 0) {
                        reqStr += "&";
                    }
                    reqStr += object.toString() + "=" + params.get(object.toString());
                    i++;
                }
                j++;
            }
        }
        return reqStr;
    }

    /**
     * 获取MPicSize
     * 
     * @param context
     * @return
     */
    public static String getMPicSize(Context context, double degree) {
        // The screen width is scaled by degree and truncated to int, and the trailing division by
        // 1 changes nothing; a 720-pixel-wide display with degree 0.5 gives "m360".
        return "m" + ((int) (degree * getClientWidth(context))) / 1;
    }

    /**
     * 获取PicSize
     * 
     * @param context
     * @return
     */
    public static String getPicSize(Context context, double degree) {
        String result = "";
        // The height is three quarters of the scaled width, truncated separately: for width 720
        // and degree 0.5, widthTmp is 360.0 and the result is "s360x270".
        double widthTmp = degree * getClientWidth(context);
        result = "s" + ((int) widthTmp) / 1 + "x" + (int) (0.75 * widthTmp);
        return result;
    }

    /**
     * 获取客户端高度（屏幕高度减去状态栏高度）
     * 
     * @return
     */
    public static int getClientHeight(Context context) {
        int clientHeight;
        int statusBarHeight;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        clientHeight = display.getHeight();

        // 通过反射获取状态栏高度
        statusBarHeight = 0;
        // The status bar height is read by reflection from the platform's internal dimension
        // resource class; if the class or field is missing or any step throws, statusBarHeight
        // stays 0 and the full display height is returned.
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return clientHeight - statusBarHeight;
    }

    /**
     * 获取客户端宽度
     * 
     * @return
     */
    public static int getClientWidth(Context context) {
        int clientWidth;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Width of the default display in pixels, which getMPicSize and getPicSize scale.
        clientWidth = display.getWidth();
        return clientWidth;
    }

    /**
     * 获取从当前日期往前推若干天的日期字符串
     * 
     * @param daystoplus
     *            往前推的天数
     * @param std
     *            日期格式类型
     * @return
     */
    public static String getDayString(int daystoplus, int std) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Subtracting daystoplus days moves the date back, and a negative value moves it forward;
        // daystoplus 1 with std 2 formats this time of day yesterday as month and day only.
        c.add(Calendar.DATE, 0 - daystoplus);
        return getFormatByType(std).format(c.getTime());
    }

    public static long getTimestamp(int daystoplus) {
        // Returns epoch milliseconds for the current time of day shifted back daystoplus days;
        // clearCacheImage uses it as the age cutoff for cached images.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DATE, 0 - daystoplus);
        long timestamp = c.getTime().getTime();
        return timestamp;
    }

    /**
     * 获取日期格式
     * 
     * @param std
     * @return
     */
    private static SimpleDateFormat getFormatByType(int std) {
        SimpleDateFormat sdf = null;

        // std 1 and any unrecognised value both give the full date-time pattern, 2 gives
        // month-day, and 3 gives month-day with hours and minutes. A new formatter is made on each
        // call, so no instance is shared between callers.
        switch (std) {
            case 1:
                sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
            case 2:
                sdf = new java.text.SimpleDateFormat("MM-dd");
                break;
            case 3:
                sdf = new java.text.SimpleDateFormat("MM-dd HH:mm");
                break;

            default:
                sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
        }

        return sdf;
    }

    public static void clearCacheDate(Context context, int daysTime) {
        Log.d("ClientUtil", "清理缓存图片和数据库数据");
        // The same daysTime goes to both steps; see clearWebviewDatabaseOldData for how a value
        // below 1 behaves differently.
        clearCacheImage(context, daysTime);
        clearWebviewDatabaseOldData(context, daysTime);
    }

    public static void clearCacheImage(Context context, int daysTime) {
        // The cutoff passed on is the timestamp daysTime days before now, applied to the image
        // cache directory.
        FileSystemUtil.deleteFileByTime(getTimestamp(daysTime), getHTML5CacheImageDir(context).getAbsolutePath());// 删除缓存图片
    }

    /**
     * 数据库清理缓存
     */
    public static void clearWebviewDatabaseOldData(Context context, int daysTime) {
        // A daysTime below 1 (zero or negative) wipes the whole publish list; otherwise only
        // entries older than daysTime days are deleted. The keyword push table is then cleared
        // completely in both cases.
        if (daysTime < 1) {
            PublishListEntityDAO publishListDAO = new PublishListEntityDAO(context);
            publishListDAO.cleanPublishListEntity();
        } else {
            PublishListEntityDAO publishListDAO = new PublishListEntityDAO(context);
            publishListDAO.deleteOlderTime(daysTime);
        }

        SubedKeywordsPushListDAO keywordsPushDAO = new SubedKeywordsPushListDAO(context);
        keywordsPushDAO.cleanKeywordsPushDBEntity();
    }

    /**
     * 求每个缓存目录大小和
     * 
     * @param context
     * @return
     */
    public static String getCacheFileSize(Context context) {
        // Sums, in bytes, the sizes of the parent of the image cache directory and of the private
        // database directory.
        Long value = 0l;
        File file = getHTML5CacheImageDir(context);
        file = file.getParentFile();
        value = value + FileSystemUtil.getDirFilesSize(file);
        file = context.getDir("database", Context.MODE_PRIVATE);
        value = value + FileSystemUtil.getDirFilesSize(file);
        // Bytes become megabytes (1024 * 1024) and two decimals are kept, first through rint and
        // then through HALF_UP rounding: 3,000,000 bytes is about 2.861 MB and returns "2.86".
        // Turning the double into a string drops trailing zeros, so 1,572,864 bytes gives "1.5".
        double size = value / (1024.0 * 1024.0);
        int valueTemp = (int) size;
        double roundedSize = valueTemp + (int) Math.rint((size - valueTemp) * 100) / 100.0;
        BigDecimal bigDecimal = new BigDecimal(roundedSize);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        double newValue = bigDecimal.doubleValue();
        return newValue + "";
    }

    public static String getCacheImageUrl(Context context, String imageName) {
        // Appends the file name to the image cache directory's path; seekImgCache passes the MD5
        // name of an image URL here.
        String path = getHTML5CacheImageDir(context) + "/" + imageName;
        return path;
    }

    /**
     * dip转成px pad端在密度低的情况下 可能适配问题
     * 
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: at density
        // 1.5, 7 dp is 10.5 + 0.5, giving 11 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * px转成dip
     * 
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding: at density 1.5, 11 px is about 7.33 dp, plus
        // 0.5 and truncated to 7.
        return (int) (pxValue / scale + 0.5F);
    }

    public static float getScreenDensity(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    public static int getScreenDpi(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // densityDpi is the integer dots-per-inch value, unlike density, the scale factor that
        // dip2px uses.
        dm = context.getResources().getDisplayMetrics();
        return dm.densityDpi;
    }

    /**
     * 获得手机型号
     * 
     * @return
     */
    public static String getPhoneModle() {
        String phoneModel = null;
        try {
            // Build.MODEL is read by reflection; on any exception the result is null, and the
            // value, null included, is logged at error level before it is returned.
            Field fieldModel = Build.class.getField("MODEL");
            phoneModel = (String) fieldModel.get(new Build());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            phoneModel = null;
        } catch (Exception e) {
            e.printStackTrace();
            phoneModel = null;
        }

        Log.e("android", " 型號:" + phoneModel);

        return phoneModel;
    }

    // 订阅新闻推送服务
    public static void setPushNewsService(String subedKeyword, Context context) {
        Log.d("ClientUtil", "setPushNewsService");
        Preferences preferences = new Preferences(context);
        // The keyword is stored under the user-account preference key, whose name is resolved from
        // a string resource.
        preferences.putString(ResourceReflect.getInstance(context).getStringRes("newspush_pref_key_user_account"), subedKeyword);// 保存用户账号

        // The push service is started before any topic subscription is requested. Each topic is
        // subscribed only if its preference is true, and both default to true when never set, so a
        // fresh install gets both topics.
        PushService.actionStart(context);
        if (preferences.getBoolean(Constants.newspush_pref_key_hotNews, true)) {
            PushService.actionSubscribeTopic(context, Constants.HOTNEWS_TOPIC);
        }
        if (preferences.getBoolean(Constants.newspush_pref_key_regularNews, true)) {
            PushService.actionSubscribeTopic(context, Constants.REGULARNews_TOPIC);
        }
        // Finally schedules the hourly keyword alarm, which replaces any alarm already set.
        setSubedKeywordPushService(context);
    }

    public static void cancelPushNewsService(Context context) {
        Log.d("ClientUtil", "cancelPushNewsService");
        // Stops push delivery, then cancels the keyword alarm; the stored account preference is
        // left as it is.
        PushService.actionStop(context);
        cancelSubedKeywordPushService(context);
    }

    public static void writeLogToFile(String logContent, Context context) {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss");

        String dateString = formatter.format(currentTime);
        // Each entry is prefixed with a month-day timestamp and ends with a newline, and the file
        // is opened in append mode so earlier entries are kept.
        logContent = dateString + "-->" + logContent + "  \n";
        OutputStream out;
        try {
            // The log sits in the parent folder of the image cache directory; if that folder does
            // not exist, the FileNotFoundException is only printed and the entry is lost.
            String path = ClientUtil.getHTML5CacheImageDir(context).getParentFile().getAbsolutePath();
            File file = new File(path + File.separator + "logdata.txt");
            out = new FileOutputStream(file, true);

            StringUtil.WriteToOutputStream(logContent, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    // 订阅关键字推送服务 时间间隔1小时
    public static void setSubedKeywordPushService(Context context) {
        Log.d("ClientUtil", "setSubedKeywordPushService");

        // Cancelling first keeps a single repeating alarm even when this method runs more than
        // once.
        cancelSubedKeywordPushService(context);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, SubedKeywordPushService.class);
        // Request code 0 with an Intent for the same service makes this PendingIntent match the
        // one cancelSubedKeywordPushService builds; FLAG_UPDATE_CURRENT keeps an existing one and
        // refreshes its extras.
        PendingIntent pirender = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long intervalMillis = 1 * 60 * 60 * 1000; // 间隔1小时
        try {
            // ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device. A first trigger at
            // 10,000 ms after boot is normally already past, so the service runs soon and then
            // once per hour. Failures from the alarm manager are only printed.
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 10 * 1000, intervalMillis, pirender);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelSubedKeywordPushService(Context context) {
        Log.d("ClientUtil", "cancelSubedKeywordPushService");

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, SubedKeywordPushService.class);
        // PendingIntents match on request code and Intent, not on flags, so this finds the alarm
        // that setSubedKeywordPushService created and AlarmManager.cancel removes it; with no
        // alarm set, cancel does nothing.
        PendingIntent pirender = PendingIntent.getService(context, 0, intent, 0);
        am.cancel(pirender);
    }

    public static void openPublishListActivity(Context context) {
        Log.d("setPushNewsService", "openPublishListActivity");
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context such as a service;
        // FLAG_ACTIVITY_SINGLE_TOP reuses the instance already on top instead of stacking another.
        intent.setClass(context, PublishListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
