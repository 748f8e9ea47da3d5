/*
 * Static hooks that host activities call from their lifecycle, key and touch callbacks to track
 * app usage in the shared AgentState fields. onResume and onStop/onHomeKeyDown decide when a visit
 * ends and a new one begins. When visitId is empty, onResume starts a VisitStartThread. onPause
 * reports the page through PageViewThread and PageDurationThread. Custom events are recorded only
 * while a visit id is set. init must run first to install the crash handler and read the battery
 * level.
 */
package com.cn21.ued.apm.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cn21.ued.apm.data.AgentState;
import com.cn21.ued.apm.service.CrashHandler;
import com.cn21.ued.apm.service.CustomEventThread;
import com.cn21.ued.apm.service.ExitReportThread;
import com.cn21.ued.apm.service.PageDurationThread;
import com.cn21.ued.apm.service.PageViewThread;
import com.cn21.ued.apm.service.VisitStartThread;
import com.cn21.ued.apm.util.device.DeviceCheck;

import java.util.Date;
import java.util.List;
import java.util.Properties;

public class UEDAgent {
	

	public static void setUserId(String userId) {
		AgentState.userId = userId;
	}
	
	/**
	 * The resume bookkeeping depends on onStop or onHomeKeyDown having set isActive to false and
	 * stamped lastActiveTime. Without that, the 30-second reset below never fires.
	 */
	public static void onResume(Context context) {
		// 在后台停留超过30秒后回到前台，清空上一次访问的状态
		long nowTime = System.currentTimeMillis();
		// The test is inclusive. Backgrounded at 100000 ms and resumed at 135000 ms gives 35000 >=
		// 30000, so the visit state is cleared. Resuming at 120000 ms gives 20000, so the old
		// visit id is kept.
		if (!AgentState.isActive
				&& (nowTime - AgentState.lastActiveTime) >= 30000L) {
			AgentState.visitId = "";
			AgentState.previousPage = null;
			AgentState.previousPageName = "";
			AgentState.currentPage = null;
			AgentState.currentPageName = "";
			AgentState.newSession = true;
		}
		AgentState.isActive = true;
		AgentState.lastActiveTime = nowTime;
		// The page being left becomes the previous page. After a reset, both previous values are
		// null and "", because the current values were cleared just above.
		AgentState.previousPage = AgentState.currentPage;
		AgentState.previousPageName = AgentState.currentPageName;
		AgentState.currentPage = context.getClass().getName();
		AgentState.currentPageName = "";
		AgentState.resumeTime = StringUtil.formatDate(new Date()); 
		// An empty visit id here means the reset above fired or onHomeKeyDown cleared it. Only in
		// that case is a new visit reported.
		if(StringUtil.isEmpty(AgentState.visitId)){
			new VisitStartThread(context, AgentState.currentPage, AgentState.currentPageName).start();
		}
	}
	
	/**
	 * Same steps as onResume(Context), except that the supplied page name is recorded with the
	 * activity's class name.
	 */
	public static void onResume(Context context, String pageName) {
		// 在后台停留超过30秒后回到前台，清空上一次访问的状态
		long nowTime = System.currentTimeMillis();
		if (!AgentState.isActive
				&& (nowTime - AgentState.lastActiveTime) >= 30000L) {
			AgentState.visitId = "";
			AgentState.previousPage = null;
			AgentState.previousPageName = "";
			AgentState.currentPage = null;
			AgentState.currentPageName = "";
			AgentState.newSession = true;
		}
		AgentState.isActive = true;
		AgentState.lastActiveTime = nowTime;
		AgentState.previousPage = AgentState.currentPage;
		AgentState.previousPageName = AgentState.currentPageName;
		AgentState.currentPage = context.getClass().getName();
		AgentState.currentPageName = pageName;
		AgentState.resumeTime = StringUtil.formatDate(new Date()); 
		
		if(StringUtil.isEmpty(AgentState.visitId)){
			new VisitStartThread(context, AgentState.currentPage, AgentState.currentPageName).start();
		}
	}

	/**
	 * When capture is on, context must be an Activity, because it is cast for ViewCapture. Capture
	 * runs only if DeviceCheck allows it, captureSwitch is "1", and PageFilter does not ignore the
	 * current page.
	 */
	public static void onPause(Context context) {
		if (!DeviceCheck.isCaptureDisabled() && AgentState.captureSwitch.equals("1")) {
			boolean isIgnoreWindowFocusChangedEventTempFinal = PageFilter.isIgnored(context, AgentState.currentPage);
			if(!isIgnoreWindowFocusChangedEventTempFinal) {
				ViewCapture.capture( (Activity)context, AgentState.currentPage);
			}
		} 
	
		AgentState.pauseTime = StringUtil.formatDate(new Date()); 
	
		// Each report gets its own thread and receives the current and previous page values as
		// they stand at this moment.
		new PageViewThread(context, AgentState.currentPage, AgentState.currentPageName, AgentState.previousPage, AgentState.previousPageName).start();
		new PageDurationThread(context, AgentState.currentPage, AgentState.currentPageName).start();
		// Only this overload starts an ExitReportThread. The named-page overload starts just the
		// view and duration threads.
		new ExitReportThread(context, AgentState.currentPage, AgentState.currentPageName).start();		
	}
	
	/**
	 * This overload overwrites currentPageName with the given name before the report threads read
	 * it.
	 */
	public static void onPause(Context context, String pageName) {
		if (!DeviceCheck.isCaptureDisabled() && AgentState.captureSwitch.equals("1")) {
			boolean isIgnoreWindowFocusChangedEventTempFinal = PageFilter.isIgnored(context, AgentState.currentPage);
			if(!isIgnoreWindowFocusChangedEventTempFinal) {
				ViewCapture.capture( (Activity)context, AgentState.currentPage);
			}
		} 
		// 保存当前页面名称
		AgentState.currentPageName = pageName;
		//记录当前时间
		AgentState.pauseTime       = StringUtil.formatDate(new Date()); 
		
		new PageViewThread(context, AgentState.currentPage, AgentState.currentPageName, AgentState.previousPage, AgentState.previousPageName).start();
		new PageDurationThread(context, AgentState.currentPage, AgentState.currentPageName).start();
	}
	
	/**
	 * Runs the same capture checks as onPause. No report threads are started and no times are
	 * recorded.
	 */
	public static void onWindowFocusChanged(Activity context) {
		if (!DeviceCheck.isCaptureDisabled() && AgentState.captureSwitch.equals("1")) {
			boolean isIgnoreWindowFocusChangedEventTempFinal = PageFilter.isIgnored(context, AgentState.currentPage);
			if(!isIgnoreWindowFocusChangedEventTempFinal) {
				ViewCapture.capture(context, AgentState.currentPage);
			}
		}
	}

	/**
	 * Marks the app inactive only if none of its processes is in the foreground. Switching between
	 * the app's own activities therefore does not start the 30-second timer used by onResume.
	 */
	public static void onStop(Context context){
		if (!isAppOnForeground(context)) {
			AgentState.isActive = false;
			long nowTime = System.currentTimeMillis();
			AgentState.lastActiveTime = nowTime;
		}
	}
	
	/**
	 * Returns true as soon as a running process whose name equals the package name has
	 * IMPORTANCE_FOREGROUND. A null process list, or no match, gives false.
	 */
	public static boolean isAppOnForeground(Context ctx) { 
		boolean result = false;
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = ctx.getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        if (appProcesses == null)
            return result;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            	result = true;
            	return result;
            }
            result = false;
        }
        
        return result;
	}

	/**
	 * Unlike the 30-second reset, this keeps currentPage and does not set newSession. It does
	 * clear visitId, so the next onResume starts a new visit regardless of how long the app was
	 * away.
	 */
	public static void onHomeKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			AgentState.isActive = false;
			AgentState.lastActiveTime = System.currentTimeMillis();
			AgentState.visitId = "";
			AgentState.previousPage = null;
			AgentState.previousPageName = "";
		}
	}
	
	/**
	 * The crash handler is installed before the battery is read.
	 */
	public static void init(Context context)
	{
		onError(context);
		getBattery(context);
	}
	
	public static void onCreate(Context context) {
			
	}
	
	public static void onError(Context context) {
		CrashHandler.getInstance().init(context);
		
	}
	
	/**
	 * registerReceiver with a null receiver returns the sticky ACTION_BATTERY_CHANGED intent
	 * without subscribing. The value is computed the same way as in BatReceiver.
	 */
	public static void getBattery(Context context)
	{
		Intent batteryInfoIntent = context.registerReceiver(null,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));   
		int level = batteryInfoIntent.getIntExtra("level", 0);   
		int scale = batteryInfoIntent.getIntExtra("scale", 100);   
		AgentState.batteryLevel = String.valueOf((level * 100) / scale) + "%";
	}
	
	/**
	 * A null or empty name is dropped, as is any call made outside a visit. A repeated begin for
	 * the same name overwrites the earlier start time.
	 */
	public static void trackCustomBeginKVEvent(Context context, String name, Properties props) {
		if(StringUtil.isEmpty(AgentState.visitId)){
			return;
		}else
		{
			String eventId = StringUtil.valueOrDefault(name, "");
			if(StringUtil.isEmpty(eventId)){
				return;
			}
			AgentState.eventBeginTimes.put(eventId, TimeUtil.now());
		}
	}
	
	public static void trackCustomEndKVEvent(Context context, String name, Properties props) {
		if(StringUtil.isEmpty(AgentState.visitId)){
			return;
		}else
		{
			String eventId = StringUtil.valueOrDefault(name, "");;
			if(StringUtil.isEmpty(eventId))
			{
				return;
			}
			// The begin time is looked up but not removed from the map. A second end call for the
			// same name without a new begin therefore reuses the old start time.
			String beginTimeTemp = (String) AgentState.eventBeginTimes.get(eventId);
        	String endTimeTemp = TimeUtil.now();
        	if(!StringUtil.isEmpty(beginTimeTemp))
        	{
        		// The event is reported only if a matching begin was recorded. An end without a
        		// begin is silently ignored.
        		new CustomEventThread(context, eventId, props, beginTimeTemp, endTimeTemp).start();
        	}
			return;
		}
	}
	
	public static void trackCustomKVEvent(Context context, String name, Properties props) {
		if(StringUtil.isEmpty(AgentState.visitId)){
			return;
		}else
		{
			String eventId = StringUtil.valueOrDefault(name, "");
			if(StringUtil.isEmpty(eventId)){
				return;
			}
			String beginTemp = TimeUtil.now();
        	// An instant event is sent with the same timestamp as both begin and end.
        	new CustomEventThread(context, eventId, props, beginTemp, beginTemp).start();
		}
	}
	
	/**
	 * Only ACTION_DOWN is recorded. Each touch is appended as "x,y" and separated by ":", for
	 * example "10.0,20.0:30.5,40.0". The string grows until some other code clears touchPoints.
	 */
	public static void dispatchTouchEvent(MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			String x_y = motionEvent.getX() + "," + motionEvent.getY();
			if(StringUtil.isEmpty(AgentState.touchPoints)){
				AgentState.touchPoints = x_y;
			}else{
				AgentState.touchPoints = AgentState.touchPoints + ":" + x_y;
			}
		}		
	}
}
