/*
 * Schedules up to four promotional reminders at fixed offsets from the first check, and keeps
 * their times and states as JSON in a file under the misc directory. When no file exists, the
 * first scheduleCheck call creates the entries, writes them and queues a ReminderTask on the
 * shared Timer for each time. Every later call, including the ones those timer tasks make, reloads
 * the file, sorts the entries latest first and walks them. Future unshown entries get a
 * ReminderCheckTask at their time. The first due unshown entry reached triggers showPromotion,
 * which posts a notification only when no account exists and then records the new states in the
 * file.
 */
package com.cyrovio.mailapp.backup;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cn21.android.utils.GsonUtils;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.StorageDirs;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.helper.NotificationBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Timer;

import org.apache.http.util.ByteArrayBuffer;

public class ActivationReminder {
	private static ActivationReminder instance;
	private String filePath;
	//定义重试间隔
	private static final int[] retryIntervals = {3*24*60*60*1000,  //3天
				    							7*24*60*60*1000,  //7天
				    							14*24*60*60*1000, //14天
				    							21*24*60*60*1000};//21天
	//timer
	Timer timer;
	/**
	 * In-memory copy of the reminder list. It is replaced on every scheduleCheck and changed by
	 * showPromotion before being rewritten to the file.
	 */
	ArrayList<ReminderEntry> entries;
	private ActivationReminder(){
		initStorage();
	}
	/**
	 * Lazily creates the single instance under the class lock. Construction sets the file path and
	 * creates the one Timer that every reminder task shares.
	 */
	public static synchronized ActivationReminder getInstance(){
		if(instance == null){
			instance = new ActivationReminder();
		}
		return instance;
	}
	/**
	 * Returns the whole file decoded as UTF-8, or null when the file is missing, empty or nothing
	 * could be read. Read errors are swallowed, so a failure part-way through yields only the
	 * bytes read so far.
	 */
	private synchronized String readFile(File file){
		String text = null;
		ByteArrayBuffer bytes = null;
		FileInputStream fis = null;
		try {
			if(file.exists()){
				fis = new FileInputStream(file);
				byte[] buff = new byte[256];
				bytes = new ByteArrayBuffer(256);
				while (true) {
					int readLen = fis.read(buff);
					if (readLen < 0) {
						break;
					}
					bytes.append(buff, 0, readLen);
				}
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();;
				}
			}
		}
		if (bytes != null && !bytes.isEmpty()) {
			try {
				text = new String(bytes.toByteArray(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}else{
			return null;
		}
		return text;
	}
	/**
	 * time picks which entry to mark. With no account, the notification is posted and the first
	 * entry whose time matches gets state 1. With an account, every entry gets state 1, so the
	 * next scheduleCheck stops at index 0. In both cases the list is rewritten to the file.
	 */
	private void showPromotion(Context context,String title, String content, long time){
		Account[] accounts = Preferences.getPreferences(context).getAccounts();
		//判断用户是否存在账号，若不存在则显示taskbar消息
		if(accounts == null || accounts.length <= 0){
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationBuilder n = NotificationBuilder.create(context);
			n.setWhen(System.currentTimeMillis());
			n.setTicker(title);
			n.setContentTitle(title);
			Intent intent = MailUtils.getLaunchIntent(context, context.getPackageName());			
			n.setSmallIcon(DrawableIds.stat_notify_email_generic);
			n.setContentText(content);
			n.setAutoCancel(true);										
			// Every promotion uses the same request code and notification id, so a later promotion
			// replaces an earlier one instead of stacking.
			PendingIntent pendingIntent = PendingIntent.getActivity(context,-201314, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			n.setContentIntent(pendingIntent);
			n.setSound(Uri.parse("content://settings/system/notification_sound"));
	        n.setVibrate(new long[] {200,200,200,200});
			notificationManager.notify(-201314, n.build());
			if(entries != null && !entries.isEmpty()){
				for(ReminderEntry entry : entries){
					if(entry.time == time){
						entry.state = 1;
						break;
					}
				}
				String data = GsonUtils.toJson(entries);
				if(!TextUtils.isEmpty(data)){
					writeFile(data);
				}
			}
		}else{
			//已经激活了，则不显示消息提醒
			if(entries != null && !entries.isEmpty()){
				for(ReminderEntry entry : entries){
					entry.state = 1;
				}
				String data = GsonUtils.toJson(entries);
				if(!TextUtils.isEmpty(data)){
					writeFile(data);
				}
			}
		}
		
	}
	/**
	 * Replaces the file's contents with the text as UTF-8; every I/O error is swallowed.
	 */
	private synchronized void writeFile(String string){		
		FileOutputStream out = null;
		try {
			File file = new File(filePath);
			out = new FileOutputStream(file);
			out.write(string.toString().getBytes("UTF-8"));
			
		} catch (FileNotFoundException e) {

		} catch (UnsupportedEncodingException e) {

		} catch (IOException e) {

		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 初始化
	 * @return void
	 */
	private void initStorage() {
		File miscBase = StorageDirs.getMiscDir();
		miscBase.mkdirs();
		// filePath is set only here, so every file method relies on the constructor having run.
		// mkdirs ensures the directory exists before the first write.
		filePath = miscBase + File.separator + "PromoteActivationInfo.txt";
		timer = new Timer();
	}
	/**
	 * Synchronized on the instance, so runs started from the timer thread and from callers never
	 * overlap.
	 */
	public synchronized void scheduleCheck(Context context){
		long curTime = System.currentTimeMillis();
		File file = new File(filePath);
		//空，生成链表，并对timer进行相应的安排。并将其写入文件
		if(file == null || !file.exists()){
			// No saved file, so fresh entries are built. Example: with curTime T, the times are
			// T+259,200,000 (3 days), T+604,800,000, T+1,209,600,000 and T+1,814,400,000 ms. Each
			// interval fits in an int and is added to a long.
			entries = new ArrayList<ReminderEntry>();
			for(int interval : retryIntervals){
				ReminderEntry entry = new ReminderEntry(this);
				entry.state = -1;
				entry.time = curTime+interval;
				entries.add(entry);
				ReminderTask timerTask = new ReminderTask(this,context);
				// Each task fires once at its entry time and runs this method again, which then
				// takes the file branch.
				timer.schedule(timerTask, new Date(entry.time));
				
			}
			// The TypeToken gives Gson the ArrayList<ReminderEntry> element type. Each entry's
			// transient owner is left out of the JSON.
			String data = GsonUtils.toJson(entries, new EntryListType(this));
			 
			if(!TextUtils.isEmpty(data)){
				writeFile(data);
			}
		//文件中有，对链表项进行检查，若已完成则取消timer。若少于时间，则启动checkTask，若超过时间，则发送通知
		}else{
			entries = GsonUtils.fromJson(readFile(file), new EntryFileListType(this));

			// A null or empty list ends the check with nothing scheduled.
			if(entries == null || entries.isEmpty()){
				return;
			}
			// Sorted latest first, so with all four entries present, index 0 is the 21-day entry.
			Collections.sort(entries, new ReminderTimeComparator(this));
			for(int i = 0; i < entries.size(); ++i){
				ReminderEntry re = entries.get(i);
				int state = re.state;
				long entryTime = re.time;
				// From the latest entry down, each future unshown entry is rescheduled, and the
				// first past-due unshown one is shown and ends the loop. Example at T+10 days with
				// all states -1: the 21- and 14-day entries get check tasks, then index 2, the
				// 7-day entry, is due and shows the third message.
				if(state == -1){
					if(curTime < entryTime){
						//若比入口的早，实行scheduleTask
						ReminderCheckTask rcTask = new ReminderCheckTask(this,context);
						timer.schedule(rcTask, new Date(entryTime));
						continue;

					}else{
						//判断交给notify的内容
						if(i == 0){
							showPromotion(context,"一端在手，多帐号管理","189邮箱能帮您代收管理其他邮箱，多帐号管理不用愁",entryTime);
							break;
						}else if(i == 1){
							showPromotion(context,"超大存储空间"," 天翼云超大空间，帮你减轻手机存储负担",entryTime);
							break;
						}else if(i == 2){
							showPromotion(context,"赠送免费短信","通过189邮箱客户端可以免费发短信哦",entryTime);
							break;
						}else if(i == 3){
							showPromotion(context,"您的189邮箱还未使用","手机号就是邮箱帐号，超大存储空间，免费短信",entryTime);
							break;
						}
						break;
					}
				}else{
					// An entry not in state -1 ends the loop; when it is the latest entry, all
					// reminders stop. A cancelled Timer takes no
					// new tasks, and schedule on it throws IllegalStateException.
					if(i == 0 && timer != null){
						timer.cancel();
					}
					break;
				}
			}
		}
	}

}
