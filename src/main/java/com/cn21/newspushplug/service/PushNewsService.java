/*
 * Runs as a short-lived service. On creation it checks whether the stored day interval has passed,
 * and if so fetches news on a background thread through GetPushNews. The response goes to the
 * listener built in onCreate, which prunes old cached articles and images and then acts on the
 * JSON status: 1 saves rows as articles and posts a notification, 2 stores a new fetch interval.
 * The Preferences field is created in onCreate and shared by every step. The service stops itself
 * after a failed fetch, after handling a response, or when the interval has not yet passed.
 */
package com.cn21.newspushplug.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cn21.newspushplug.activity.PublishListActivity;
import com.cn21.newspushplug.business.GetPushNews;
import com.cn21.newspushplug.dao.PublishListEntityDAO;
import com.cn21.newspushplug.entity.PublishListEntity;
import com.cn21.newspushplug.listener.ClientGetChannelListListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cn21.newspushplug.utils.ClientUtil;
import com.cn21.newspushplug.utils.NewsAppClient;
import com.cn21.newspushplug.utils.Preferences;
import com.cn21.newspushplug.utils.ResourceReflect;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public class PushNewsService extends NewsServiceBase {

	Context context=this;
	// 推送提示常量
	public static final String PUSH_NEWS_AM = "PUSH_NEWS_AM";
	public static final String PUSH_NEWS_PM = "PUSH_NEWS_PM";
	ClientGetChannelListListener m_Listener;
	/**
	 * Created in onCreate and set to null in onDestroy; every handler reads and writes through it,
	 * so they depend on running between those two calls.
	 */
	Preferences pref=null;

	final void handlePushNews(JsonObject jsObj) {
		Log.d("PushNewsService", "handlePushNews");

		JsonArray rows = null;
		List<PublishListEntity> listChanged = new ArrayList<PublishListEntity>();

		// The key name of the rows array is read from a string resource; the first row's version
		// is then saved under a preference key that is also named by a resource.
		rows = jsObj.get(context.getString(
				ResourceReflect.getInstance(context).getStringRes(
				"newspush_json_name_rows"))).getAsJsonArray();
				
		// An empty array ends processing with no preference change and no notification.
		if (rows == null || rows.size() <= 0) {
			return;
		}
		
		String title = "";
		String desc = "";
		Date date = new Date();
		// This one formatted time (month-day hour:minute) is stamped as modifyTime on every saved
		// article and passed to PublishListActivity as the publishTime extra.
		String publishTime = new SimpleDateFormat("MM-dd HH:mm").format(date);

		pref.putString(context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_url_param_name_version") ), rows.get(0).getAsJsonObject().get("version").getAsString());
		
		// Each row must hold articleId, articleUrl, thumbImgUrl, title and version, and row 0 must
		// also hold summary. A missing field makes get return null and the following call throws;
		// the listener's try/catch absorbs this, and rows already inserted stay saved.
		for (int i = 0; i < rows.size(); i++) {
			JsonObject row = rows.get(i).getAsJsonObject();
			PublishListEntity entity = new PublishListEntity();
			entity.articleId = row.get("articleId").getAsString();
			entity.articleUrl = row.get("articleUrl").getAsString();
			entity.thumbImgUrl = row.get("thumbImgUrl").getAsString();
			entity.title = row.get("title").getAsString();
			entity.version = row.get("version").getAsString();
			entity.modifyTime = publishTime;
			
			if (i==0){
				desc = row.get("summary").getAsString();
			}
			
			PublishListEntityDAO  dao=new PublishListEntityDAO(getApplicationContext());
			
			// Only rows that the DAO reports as inserted count toward the notification, so a batch
			// in which every insert returns false posts nothing.
			boolean ret=dao.InsertPublishListEntity(entity);
			if (ret)
				listChanged.add(entity);
			}

		if (listChanged.size() > 0) {
			// 弹出Notification
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			
			// The title comes from the first inserted article while desc came from row 0, so the
			// two can belong to different articles when row 0 was not inserted.
			title = listChanged.get(0).title;
			Notification mNotification = new Notification(
					getApplicationInfo().icon, 
					title, 
					System.currentTimeMillis()
					);
	
			mNotification.flags=Notification.FLAG_AUTO_CANCEL;
					
			// 设置铃声
			//note 配置推送新闻的时间 
			String startTimeStr = context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_pref_defValue_allowNightPushNewsStartTime"));
			// The start and end times are split on ':' into hour and minute, in the same way as in
			// the push receiver.
			StringTokenizer startStringTokenizer = new StringTokenizer(startTimeStr,":");
			int allowNightPushNewsStartH = Integer.valueOf( startStringTokenizer.nextToken() );
			int allowNightPushNewsStartM = Integer.valueOf( startStringTokenizer.nextToken() );
			
			String endTimeStr = context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_pref_defValue_allowNightPushNewsEndTime"));
			StringTokenizer endStringTokenizer = new StringTokenizer(endTimeStr,":");
			int allowNightPushNewsEndH = Integer.valueOf( endStringTokenizer.nextToken() );
			int allowNightPushNewsEndM = Integer.valueOf( endStringTokenizer.nextToken() );
			
					
			int hours = date.getHours();
			int minutes = date.getMinutes();
			
			
			// The preference string is parsed as an integer. A value of 0 always adds sound, 1
			// adds it only when the time is before the start and after the end, and any other
			// value leaves the notification silent.
			int allowNightPushNews = Integer.valueOf( pref.getString(
					ResourceReflect.getInstance(context).getStringRes("newspush_pref_key_allowNightPushNews"), 
					context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_pref_defValue_allowNightPushNews")) ) );
			
			switch( allowNightPushNews ){
			case 0://note 一直允许推送声音
				mNotification.defaults |= Notification.DEFAULT_SOUND;
				break;
			case 1://note 夜晚不允许推送声音
				if( hours<allowNightPushNewsStartH || hours == allowNightPushNewsStartH && minutes < allowNightPushNewsStartM )
				{
					if( hours>allowNightPushNewsEndH || hours == allowNightPushNewsEndH && minutes>allowNightPushNewsEndM ){
						mNotification.defaults |= Notification.DEFAULT_SOUND;
					}
				}
				break;
				//2在服务中为一直禁止推送声音
			}
			
	
			// Request code 0 with FLAG_UPDATE_CURRENT keeps one pending intent, whose publishTime
			// extra is overwritten by the latest batch.
			Intent listIntent = new Intent(this, PublishListActivity.class);
			listIntent.putExtra("publishTime", publishTime);
			
			PendingIntent pending = PendingIntent.getActivity(
					this, 0,
					listIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			mNotification.contentIntent = pending;
			mNotification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
			mNotification.extras.putCharSequence(Notification.EXTRA_TEXT, desc);

			// This id differs from the 1122 used by PushMessageReceiver, so the two notifications
			// do not replace each other.
			nm.notify(1, mNotification);
		}
	}

	// 定时任务的属性
	private Thread m_Thread;

	// 具体定时任务
	private void runTask() {
		// The interval is stored in days and the start time in milliseconds. With an interval of
		// 3, fetching resumes only once now exceeds start + 3 × 86,400,000 = start + 259,200,000
		// ms. When both values are unset (0), every creation fetches. The 24L keeps the product in
		// long arithmetic.
		int timeInterval = pref.getInt(ResourceReflect.getInstance(context).getStringRes(
				"newspush_pref_key_timeInterval"), 0);
		long newTimeInterval = pref.getLong( ResourceReflect.getInstance(context).getStringRes(
				"newspush_pref_key_timeInterval_startTime"), 0);
		if((newTimeInterval + timeInterval * 24L * 60 * 60 * 1000) < (System.currentTimeMillis())) { // 时间之间间隔若超过定时时间		
			Runnable task = new Runnable() {
				@Override
				public void run() {
					
					// The network call runs off the main thread; m_Listener, built in onCreate
					// before runTask is called, is the callback handed to it.
					GetPushNews.getInstance().doGet(m_Listener,getApplicationContext());

				}
			};

			m_Thread = new Thread(null, task, "PUSH_NEWS_SERVICE_THREAD");
			m_Thread.start();
		} else {
			// There is nothing to do yet, so the service ends at once without a fetch.
			stopSelf();
		}
	}

	//设置推送时间频率
	final void settingPushTime(JsonObject jsObj) {
		Log.d("PushNewsService", "settingPushTime");
		// A response with a timeInterval field resets the schedule: the new interval and the
		// current time become the values runTask compares against. Without that field, the
		// response is handled as pushed news.
		if (jsObj.has(context.getString(
				ResourceReflect.getInstance(context).getStringRes(
				"newspush_json_name_timeInterval")))) {
			int timeInterval = jsObj
					.get(context.getString(ResourceReflect.getInstance(context).getStringRes(
							"newspush_json_name_timeInterval")))
					.getAsInt();
			pref.putInt(
					ResourceReflect.getInstance(context).getStringRes(
							"newspush_pref_key_timeInterval"),
					timeInterval);
			pref.putLong(
					ResourceReflect.getInstance(context).getStringRes(
							"newspush_pref_key_timeInterval_startTime"),
					System.currentTimeMillis());

		} else {
			handlePushNews(jsObj);
		}
	}

	// 生命周期-onCreate
	@Override
	public void onCreate() {
		Log.i("PushNewsService", "get push news service create!!!");
		
		// pref must exist before runTask, which reads it immediately, and before the listener
		// fires.
		pref= new Preferences(context);
		m_Listener=new ClientGetChannelListListener() {
			@Override
			public void onGetNewsListResponse(JsonObject jsObj, NewsAppClient.Client_Error error) {
				
				int status;

				Log.d("PushNewsService", "get channel list result:" + error);
				// A failed request or a null body stops the service without touching preferences
				// or the cache.
				if ( error!= NewsAppClient.Client_Error.CLIENT_ERROR_SUCCESS || null == jsObj) {
					Log.d("PushNewsService", "get channel list from server fail! error msg:" + error);
					stopSelf();
					return;
				}
				Log.i("PushNews", jsObj.toString());
				
				// Writes 0 under newspush_pref_key_isFrist before the status check, so it happens
				// for any successful response, including one with an unknown status.
				pref.putInt(ResourceReflect.getInstance(context).getStringRes(
						"newspush_pref_key_isFrist"), 0);
				
				// Old articles and cached images are pruned, each with the argument 10, on every
				// successful response and before any new article is inserted.
				PublishListEntityDAO  dao=new PublishListEntityDAO(getApplicationContext());
				//定时清楚本地文章缓存
				dao.deleteOlderTime(10);
				//定时清楚本地缓存图片
				ClientUtil.clearCacheImage(getApplicationContext(),10);

				// 1: 推送新闻, 2: 设置推送时间频率
				try {
					status = jsObj.get("status").getAsInt();
					// Statuses other than 1 and 2 do nothing. An exception in either handler is
					// printed, and stopSelf still runs afterwards.
					switch (status) {
					case 1:
						handlePushNews(jsObj);
						break;
					case 2:
						settingPushTime(jsObj);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				//执行完后停止进程
				stopSelf();
			}
		};
		
		// 加入定时启动任务
		runTask();
	}

	// 生命周期-onDestroy
	@Override
	public void onDestroy() {	
		Log.i("PushNewsService", "service on destroy!!!");
		
		pref=null;
		m_Listener=null;
		m_Thread=null;
	}

	// 生命周期-onStartCommand
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("PushNewsService", "Received start id " + startId + ": " + intent);
		// START_STICKY asks the system to recreate the service after it is killed. The schedule
		// check lives in onCreate, so it repeats on each recreation rather than on each start
		// command.
		return START_STICKY;
	}

}
