/*
 * Handles broadcasts from the push service only when their APP_KEY extra equals the manifest's
 * 21cn_apikey value. A MESSAGE broadcast carries JSON in EXTRA_DATA, which is parsed into a
 * PushEntity, saved through PublishListEntityDAO and shown as a notification. A single article's
 * notification opens WebActivity directly. A list notification fires a CLICK broadcast back into
 * this same receiver, which then sends a refresh broadcast and starts PublishListActivity with the
 * carried extras. onReceive stores its context in mContext before dispatching, and the handlers
 * read it from there.
 */
package com.cn21.newspushplug.pushReceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cn21.newspushplug.activity.PublishListActivity;
import com.cn21.newspushplug.activity.WebActivity;
import com.cn21.newspushplug.dao.PublishListEntityDAO;
import com.cn21.newspushplug.entity.PublishListEntity;
import com.cn21.newspushplug.entity.PushEntity;
import com.cn21.newspushplug.utils.JsonUtil;
import com.cn21.newspushplug.utils.Preferences;
import com.cn21.newspushplug.utils.ResourceReflect;
import com.cn21.newspushplug.utils.StringUtil;
import com.cn21.utils.ManifestMetaData;

import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;

public class PushMessageReceiver extends BroadcastReceiver {
	
	// log 辅助信息
	public static final String TAG = PushMessageReceiver.class.getSimpleName();
	
	/**
	 * Set at the start of every onReceive call and read by the handlers it calls, so it always
	 * holds the context of the most recent broadcast.
	 */
	private Context mContext;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, ">>> Receive intent: \r\n" + intent);

		mContext = context;

		String app_key = intent.getStringExtra("APP_KEY");
		// A null or mismatched key drops the broadcast whatever its action, so any intent this
		// receiver sends to itself must carry APP_KEY.
		if (app_key != null && app_key.equals(ManifestMetaData.getString(context, "21cn_apikey"))) {
			// 消息接收到消息时处理方法
			if ("com.cn21.android.pushservice.action.MESSAGE".equals(intent.getAction())) {
				String extras = intent.getStringExtra("EXTRA_DATA");
				Log.d(TAG, "ACTION_MESSAGE--EXTRA_EXTRA = " + extras);
				handlePushNews(app_key, extras, context);
			} else if ("com.cn21.android.pushservice.action.RECEIVE".equals(intent.getAction())) {
				// 不需要处理
			} else if ("com.cn21.android.pushservice.action.notification.CLICK".equals(intent.getAction())) {
				// 用户点击 Notification时处理方法
				Log.d(TAG, "ACTION_RECEIVER_NOTIFICATION_CLICK");
				// Reached when the pending broadcast built in handleNewsList fires, because that
				// intent uses this action and includes APP_KEY.
				handleNotificationClick(intent);
			}
		}
	}

	private void handlePushNews(String appKey, String extras, Context context) {
		Log.d(TAG, "handlePushNews");
		
		// Any exception from parsing or from either handler is caught and printed here, and no
		// notification appears for that message; examples are an empty pushContent list or a time
		// string without a colon.
		try {
			PushEntity pushEntity = JsonUtil.fromJsonString(extras, PushEntity.class);
			
			// Only the exact value "one" selects the single-article path; any other pushType,
			// including null, is handled as a list.
			if("one".equals(pushEntity.pushType)) {
				handleOnePushNews(pushEntity, context);
			}else{
				handleNewsList(appKey, pushEntity, context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * 处理单条推送消息
	 * @param pushEntity
	 */
	private void handleOnePushNews(PushEntity pushEntity, Context context) {
		Log.d(TAG, "handleOnePushNews");
		// Only the first entry is used; later entries in pushContent are neither saved nor shown.
		PublishListEntity entity = pushEntity.pushContent.get(0);
		
		String title = entity.title;
		String desc = entity.summary;

		PublishListEntityDAO dao = new PublishListEntityDAO(context);
		dao.InsertPublishListEntity(entity);

		// 弹出Notification
		NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification mNotification = new Notification(
				context.getApplicationInfo().icon,
				title, 
				System.currentTimeMillis()
				);

		//note 添加自动清除功能
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		
		
		// 设置铃声
		//note 配置推送新闻的时间 
		String startTimeStr = mContext.getString(ResourceReflect.getInstance(mContext).getStringRes("newspush_pref_defValue_allowNightPushNewsStartTime"));
		// Each time resource is split on ':' into hour and minute, so "22:30" gives hour 22 and
		// minute 30. A string with fewer than two tokens throws NoSuchElementException.
		StringTokenizer startStringTokenizer = new StringTokenizer(startTimeStr,":");
		int allowNightPushNewsStartH = Integer.valueOf( startStringTokenizer.nextToken() );
		int allowNightPushNewsStartM = Integer.valueOf( startStringTokenizer.nextToken() );
		
		String endTimeStr = mContext.getString(ResourceReflect.getInstance(mContext).getStringRes("newspush_pref_defValue_allowNightPushNewsEndTime"));
		StringTokenizer endStringTokenizer = new StringTokenizer(endTimeStr,":");
		int allowNightPushNewsEndH = Integer.valueOf( endStringTokenizer.nextToken() );
		int allowNightPushNewsEndM = Integer.valueOf( endStringTokenizer.nextToken() );
		
		
		Date date = new Date();
		int hours = date.getHours();
		int minutes = date.getMinutes();
		
		Preferences pref = new Preferences(mContext);
		// The sound check below runs only while this preference is false, which is also its
		// default; when it is true the notification stays silent.
		boolean allowPushNewsSound = pref.getBoolean( "newspush_pref_key_allowPushNewsSound" , false );
		
		if(!allowPushNewsSound)//note 如宿在晚上则不提醒
		{
			// Sound is added only when the current time is both before the start time and after
			// the end time. For example, with start 22:00 and end 07:00, 12:30 passes both checks
			// and rings, 23:10 fails the first check and 06:00 fails the second.
			if( hours<allowNightPushNewsStartH || hours == allowNightPushNewsStartH && minutes < allowNightPushNewsStartM )
			{
				if( hours>allowNightPushNewsEndH || hours == allowNightPushNewsEndH && minutes>allowNightPushNewsEndM ){
					mNotification.defaults |= Notification.DEFAULT_SOUND;
				}
			}
		}
		
		Intent detailActivity = new Intent(mContext, WebActivity.class);
		detailActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putString("articleUrl",
				StringUtil.changeClientArticleUrl(entity.articleUrl));
		bundle.putString("title",entity.title);
		detailActivity.putExtra("bundle", bundle);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses a single pending intent, so the newest
		// notification's extras replace those of an earlier one.
		PendingIntent pending = PendingIntent.getActivity(
				mContext, 0,
				detailActivity,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mNotification.contentIntent = pending;
		mNotification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
		mNotification.extras.putCharSequence(Notification.EXTRA_TEXT, desc);
		
		// Both handlers post under this same id, so a new push replaces the receiver's previous
		// notification instead of adding another.
		nm.notify(1122, mNotification);
	}
	
	/**
	 * 处理新闻列表
	 * @param pushEntity
	 */
	private void handleNewsList(String appKey, PushEntity pushEntity, Context context) {
		Log.d(TAG, "handleNewsList");
		// The first article supplies the notification title and text, and its version goes into
		// the click intent; an empty list throws here and is caught in handlePushNews.
		PublishListEntity entityHead = pushEntity.pushContent.get(0);
		
		String title = entityHead.title;
		String desc = entityHead.summary;
		
		// Every article in the list is inserted, each through a new DAO instance, and the insert
		// result is not checked.
		Iterator<PublishListEntity> it = pushEntity.pushContent.iterator();
		while (it.hasNext()) {
			PublishListEntity entity = it.next();
			
			PublishListEntityDAO dao = new PublishListEntityDAO(context);
			dao.InsertPublishListEntity(entity);
		}
		
		// 弹出Notification
		NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification mNotification = new Notification(context.getApplicationInfo().icon, title, System.currentTimeMillis());

		// 设置铃声
		//note 配置推送新闻的时间 
		String startTimeStr = mContext.getString(ResourceReflect.getInstance(mContext).getStringRes("newspush_pref_defValue_allowNightPushNewsStartTime"));
		StringTokenizer startStringTokenizer = new StringTokenizer(startTimeStr,":");
		int allowNightPushNewsStartH = Integer.valueOf( startStringTokenizer.nextToken() );
		int allowNightPushNewsStartM = Integer.valueOf( startStringTokenizer.nextToken() );
		
		String endTimeStr = mContext.getString(ResourceReflect.getInstance(mContext).getStringRes("newspush_pref_defValue_allowNightPushNewsEndTime"));
		StringTokenizer endStringTokenizer = new StringTokenizer(endTimeStr,":");
		int allowNightPushNewsEndH = Integer.valueOf( endStringTokenizer.nextToken() );
		int allowNightPushNewsEndM = Integer.valueOf( endStringTokenizer.nextToken() );
		
		
		Date date = new Date();
		int hours = date.getHours();
		int minutes = date.getMinutes();
		
		Preferences pref = new Preferences(mContext);
		boolean allowPushNewsSound = pref.getBoolean( "newspush_pref_key_allowPushNewsSound" , false );
		
		if(!allowPushNewsSound)//note 如宿在晚上则不提醒
		{
			if( hours<allowNightPushNewsStartH || hours == allowNightPushNewsStartH && minutes < allowNightPushNewsStartM )
			{
				if( hours>allowNightPushNewsEndH || hours == allowNightPushNewsEndH && minutes>allowNightPushNewsEndM ){
					mNotification.defaults |= Notification.DEFAULT_SOUND;
				}
			}
		}
		
		//note 添加自动清除功能
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		
		//note 保存关键字
		pref.putString("PUSH_relatedKeywords", pushEntity.relatedKeywords);
		
		// The click returns to this receiver as a broadcast. APP_KEY lets it pass the key check in
		// onReceive, and the version and relatedKeywords reach handleNotificationClick as extras;
		// relatedKeywords is also saved in preferences.
		Intent detailActivity = new Intent("com.cn21.android.pushservice.action.notification.CLICK");
		detailActivity.putExtra("PUSH_TYPE_LIST",entityHead.version);
		
		detailActivity.putExtra("PUSH_relatedKeywords", pushEntity.relatedKeywords);
		detailActivity.putExtra("APP_KEY", appKey);
		
		PendingIntent pending = PendingIntent.getBroadcast(
				mContext, 0,
				detailActivity,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mNotification.contentIntent = pending;
		mNotification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
		mNotification.extras.putCharSequence(Notification.EXTRA_TEXT, desc);

		nm.notify(1122, mNotification);
	}
	
	/**
	 * Copies every extra of the click intent, including PUSH_TYPE_LIST and PUSH_relatedKeywords,
	 * first into a com.cn21.push.refresh.data broadcast and then into the PublishListActivity
	 * intent.
	 */
	private void handleNotificationClick(Intent intent) {
		Log.d(TAG, "handleNotificationClick:");

		Intent i = new Intent("com.cn21.push.refresh.data");
		i.putExtras(intent);
		mContext.sendBroadcast(i);
		
		Intent detailActivity = new Intent(mContext, PublishListActivity.class);
		detailActivity.putExtras(intent);
		// A receiver's context is not an activity, so starting one from here needs
		// FLAG_ACTIVITY_NEW_TASK.
		detailActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(detailActivity);
	}
	
}
