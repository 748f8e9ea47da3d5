/*
 * Shows up to three backup reminder notifications and skips the whole check while a fixed package
 * is installed. The first checkBackupReminder call writes three BackupEntry records to a file in
 * the misc storage dir, as JSON. They are due 3, 7 and 14 days later and have state -1. Later
 * calls read and sort these records. showBackupNotification then sets the shown record to 1 in the
 * shared entries list and rewrites the file. filePath is fixed when the singleton is built.
 */
package com.cyrovio.mailapp.backup;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.cn21.android.utils.GsonUtils;
import com.cyrovio.mailapp.StorageDirs;
import com.cyrovio.mail21cn.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.util.ByteArrayBuffer;

public class BackupManager {

  /**
   * Offsets in milliseconds are added to the time of the first check. The largest, 14 days, is
   * 1,209,600,000, which is still below the int maximum.
   */
  private static final int[] REMIND_INTERVALS = new int[] { 259200000 // 3days
      , 604800000 // a week(7 days)
      , 604800000 * 2 // 2 weeks
  };


  private static BackupManager instance;
  private String filePath;

  private BackupManager() {
    super();
    initFilePath();
  }

  /**
   * Synchronized lazy creation, so concurrent first calls still build only one instance.
   */
  public static synchronized BackupManager getInstance() {
    if (instance == null) {
      instance = new BackupManager();
    }
    return instance;
  }

  /**
   * Holds the list last created or loaded by checkBackupReminder. It stays null until then, so
   * showBackupNotification saves the file only after a check.
   */
  ArrayList<BackupEntry> entries;

  /**
   * Returns the file as UTF-8 text, or null when it is missing, empty or cannot be opened. If an
   * IOException happens mid-read, the bytes read before it are still decoded.
   */
  private synchronized String readFileText(File file) {
    ByteArrayBuffer readbuffer = null;
    FileInputStream fis = null;
    try {
      if (!file.exists()) {
        return null;
      }
      fis = new FileInputStream(file);
      byte[] temp = new byte[256];
      readbuffer = new ByteArrayBuffer(256);
      int len = -1;
      while ((len = fis.read(temp)) >= 0) {
        readbuffer.append(temp, 0, len);
      }
    } catch (FileNotFoundException e) {
    } catch (IOException e) {
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    if (readbuffer != null && !readbuffer.isEmpty()) {
      try {
        return new String(readbuffer.toByteArray(), "UTF-8");
      } catch (UnsupportedEncodingException e) {
        return null;
      }
    }
    return null;
  }

  /**
   * Posts the notification under the fixed id -201314, so a later reminder replaces an earlier
   * one. Tapping it opens url with an ACTION_VIEW intent.
   */
  private void showBackupNotification(Context context, String content, String url, long time) {
    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    com.melletix.k9.helper.NotificationBuilder builder = com.melletix.k9.helper.NotificationBuilder.create(context);
    builder.setWhen(System.currentTimeMillis());
    builder.setTicker("\u4f60\u8fd8\u6ca1\u6709\u5907\u4efd\u624b\u673a\u76f8\u518c");
    builder.setSmallIcon(R.drawable.stat_notify_email_generic);
    builder.setContentTitle("\u4f60\u8fd8\u6ca1\u6709\u5907\u4efd\u624b\u673a\u76f8\u518c");
    builder.setContentText(content);
    builder.setAutoCancel(true);
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    PendingIntent pi = PendingIntent.getActivity(context, -201314, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    builder.setContentIntent(pi);
    builder.setSound(Uri.parse("content://settings/system/notification_sound"));
    // 声音和震动
    long[] vibrate = new long[] { 200, 200, 200, 200 };
    // The pattern alternates a 200 ms wait and 200 ms of vibration, twice.
    builder.setVibrate(vibrate);
    nm.notify(-201314, builder.build());// 显示通知

    // Marks the first entry whose time equals the shown time and saves the whole list, in the
    // latest-first order left by the sort in checkBackupReminder.
    if (entries != null && !entries.isEmpty()) {
      for (BackupEntry entry : entries) {
        if (entry.time == time) {
          entry.state = 1;
          break;
        }
      }
      String guideJson = GsonUtils.toJson(entries);
      if (!TextUtils.isEmpty(guideJson)) {
        writeFileText(guideJson);
      }
    }
  }

  /**
   * Overwrites the file at filePath, not appending. Write and encoding failures are swallowed, so
   * callers get no sign that the save failed.
   */
  private synchronized void writeFileText(String text) {
    FileOutputStream fos = null;
    File file;
    try {
      file = new File(filePath);
      fos = new FileOutputStream(file);
      fos.write(text.toString().getBytes("UTF-8"));
    } catch (FileNotFoundException e) {
    } catch (UnsupportedEncodingException e) {
    } catch (IOException e) {
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * A NameNotFoundException means the package is absent, so the method returns false.
   */
  public static boolean isPackageInstalled(Context context, String packageName) {
    PackageInfo packageInfo;
    try {
      packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      packageInfo = null;
    }
    return packageInfo != null;
  }

  private void initFilePath() {
    File mailCacheDir = StorageDirs.getMiscDir();
    // The mkdirs result is not checked; if the directory cannot be made, later writes fail
    // silently.
    mailCacheDir.mkdirs();
    filePath = mailCacheDir + File.separator + "EcloudGuidInfo.txt";
  }

  public void checkBackupReminder(Context context) {
    if (isPackageInstalled(context, "com.cn21.ecloud")) {
      return;
    }
    long now = System.currentTimeMillis();
    File file = new File(filePath);
    if (file == null || !file.exists()) {
      // On the first run nothing is shown; the three schedule entries are only created and saved.
      entries = new ArrayList<BackupEntry>();
      for (int interval : REMIND_INTERVALS) {
        BackupEntry entry = new BackupEntry(this);
        entry.state = -1;
        // The int offset is widened to long before it is added to now.
        entry.time = interval + now;
        entries.add(entry);
      }
      String guideJson = GsonUtils.toJson(entries, new EntryListWriteType(this));
      if (!TextUtils.isEmpty(guideJson)) {
        writeFileText(guideJson);
      }
      return;
    }
    String json = readFileText(file);
    entries = GsonUtils.fromJson(json, new EntryListReadType(this));
    // A file that parses to no entries ends the check without any notification.
    if (entries == null || entries.isEmpty()) {
      return;
    }
    // Sorted latest first, the loop stops at the first entry already shown and otherwise notifies
    // for the first due entry. With entries at T+3d, T+7d and T+14d, a check at T+8d passes T+14d,
    // which is not due, and notifies for T+7d. A first check at T+15d notifies for T+14d only, and
    // every later check stops at that entry.
    Collections.sort(entries, new EntryTimeComparator(this));
    for (BackupEntry entry : entries) {
      int state = entry.state;
      long time = entry.time;
      if (state != -1) {
        return;
      }
      if (now >= time) {
        String content = "立即备份";
        String url = "http://cloud.189.cn/wap/V2/jsp/index_android_189.jsp";
        showBackupNotification(context, content, url, time);
        return;
      }
    }
  }
}
