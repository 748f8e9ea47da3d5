/*
 * Runs the periodic flow-report cycle as a service driven by four intent actions. The static
 * helpers build an intent carrying a wake lock id and start the service, and startService
 * dispatches on the action. REFRESH_REPORT, scheduled by FlowReportTask through BootReceiver,
 * settles flows when connected and then queues FlowReportTask to schedule the next one; RESCHEDULE
 * queues that task based on the stored last report time; CONNECTIVITY_CHANGE records wifi state in
 * Mail189App and either queues FlowRefreshTask or stops the service; CANCEL cancels the scheduled
 * intent. The wakeLock field is shared by the synchronized acquire and release methods.
 */
package com.cyrovio.mailapp.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.PowerManager;

import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.report.FlowStatsManager;
import com.melletix.k9.Preferences;
import com.melletix.k9.service.BootReceiver;
import com.melletix.k9.service.CoreService;

import java.io.IOException;

public class FlowReportService extends CoreService{
    private static final String ACTION_FLOW_SERVICE_REFRESH_REPORT = "com.cyrovio.mailapp.intent.action.FLOW_SERVICE_REFRESH_REPORT";
    private static final String ACTION_FLOW_SERVICE_CONNECTIVITY_CHANGE = "com.cyrovio.mailapp.intent.action.FLOW_SERVICE_CONNECTIVITY_CHANGE";
    private static final String ACTION_FLOW_SERVICE_RESCHEDULE_REPORT = "com.cyrovio.mailapp.intent.action.FLOW_SERVICE_RESCHEDULE_REPORT";
    private static final String ACTION_FLOW_SERVICE_CANCEL = "com.cyrovio.mailapp.intent.action.FLOW_SERVICE_CANCEL";
    private com.melletix.k9.helper.power.TracingPowerManager.TracingWakeLock wakeLock = null;

    /**
     * Stores the current time under the key FlowReportTask reads; that time becomes the base only
     * when the task runs with useLastTime true, as after RESCHEDULE.
     */
    public static void recordLastReportTime(Context context){
    	long time = System.currentTimeMillis();
    	Preferences settings = Preferences.getPreferences(context);
        SharedPreferences.Editor editor = settings.getPreferences().edit();
        editor.putLong("FlowReportService.lastReportTime", time);
        editor.commit();
    }

    /**
     * RESCHEDULE leads to FlowReportTask with useLastTime true, so the next refresh is based on
     * the stored last report time rather than now.
     */
    public static void rescheduleReport(Context context, Integer startId) {
        Intent i = new Intent();
        i.setClass(context, FlowReportService.class);
        i.setAction(ACTION_FLOW_SERVICE_RESCHEDULE_REPORT);
        addWakeLockId(context, i, startId, true);
        context.startService(i);
    }
    
    /**
     * The onWifi argument becomes FlowRefreshTask's enabled flag.
     */
    private void runReport(boolean onWifi, Integer startId){
    	execute(getApplicationContext(), new FlowRefreshTask(this, onWifi), 60000, startId);
    }

    private void runReportTask(boolean onWifi, Integer startId, boolean useLastReportTime, boolean rescheduleAlarm) {
        execute(getApplication(), new FlowReportTask(this, useLastReportTime, rescheduleAlarm), 60000, startId);
    }

    public static void notifyConnectivityChange(Context context, Integer startId) {
        Intent i = new Intent();
        i.setClass(context, FlowReportService.class);
        i.setAction(ACTION_FLOW_SERVICE_CONNECTIVITY_CHANGE);
        addWakeLockId(context, i, startId, false);
        context.startService(i);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
	/**
	 * Builds the intent with the same class name and REFRESH action that FlowReportTask schedules,
	 * so BootReceiver.cancelIntent is given a matching intent.
	 */
	final void cancelScheduledIntent() {
		Context context = getApplication();
		Intent i = new Intent();
        i.setClassName(context.getPackageName(), "com.cyrovio.mailapp.service.FlowReportService");
        i.setAction(ACTION_FLOW_SERVICE_REFRESH_REPORT);
        BootReceiver.cancelIntent(this, i);
	}
	
    public static void cancelReport(Context context, Integer startId) {
        Intent i = new Intent();
        i.setClass(context, FlowReportService.class);
        i.setAction(ACTION_FLOW_SERVICE_CANCEL);
        addWakeLockId(context, i, startId, false);
        context.startService(i);
    }

    /**
     * The new lock is acquired before the previous one is released, so a repeat call leaves no
     * gap; with reference counting off, a single release frees it.
     */
    public synchronized void acquireWakeLock() {
        com.melletix.k9.helper.power.TracingPowerManager.TracingWakeLock previousWakeLock = wakeLock;

        wakeLock = com.melletix.k9.helper.power.TracingPowerManager.getPowerManager(this).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "FlowReportService wakeLockAcquire");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire(600000L);

        if (previousWakeLock != null) {
            previousWakeLock.release();
        }
    }

    /**
     * Clearing the field makes a second call do nothing.
     */
    public synchronized void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public int startService(Intent intent, int startId) {
        // Connected means the active network is in state CONNECTED; a null manager or no active
        // network counts as disconnected.
        final ConnectivityManager connMgr = (ConnectivityManager)getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (connMgr != null) {
        	NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
        	if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED){
        		connected = true;
        	}
        }
        // REFRESH_REPORT always reschedules. settleFlows runs only when connected, under the wake
        // lock, and a failure in it does not stop the rescheduling.
        if (ACTION_FLOW_SERVICE_REFRESH_REPORT.equals(intent.getAction())) {
        	if (connected) {
        		acquireWakeLock();
	        	try {
	        		FlowStatsManager.getInstance().settleFlows();
	        	}catch(RuntimeException e) {
	        	}finally {
	        		releaseWakeLock();
	        	}
				runReportTask(connected, startId, false, true);
        	}else {
        		runReportTask(connected, startId, false, true);
			}
        } else if(ACTION_FLOW_SERVICE_RESCHEDULE_REPORT.equals(intent.getAction())){
        	// Bases the next refresh on the stored last report time and passes rescheduleAlarm
        	// false.
        	runReportTask(connected, startId, true, false);
        } else if (ACTION_FLOW_SERVICE_CONNECTIVITY_CHANGE.equals(intent.getAction())) {
            if(connected){
            	// 1 = wifi, 2 = mobile
            	int networkType;
		        // networkType is 2 for any active type other than wifi, and Mail189App.onWifi
		        // mirrors the choice for other code.
		        if(NetworkReporter.getActiveNetworkInfo2(this.getApplicationContext()).getType()
		        		== ConnectivityManager.TYPE_WIFI){
	            	Mail189App.onWifi = true;
	            	networkType = 1;
				}else{
            		Mail189App.onWifi = false;
            		networkType = 2;
	            }
		        
		        // With background running off, the service stops and no task is queued.
		        if(!Mail189App.runBackground){
		        	stopSelf();
		        
		        }else{
			        // backgroundOnlyWifi: 0 = any network, 1 = wifi only
			        if(Mail189App.backgroundOnlyWifi == 0 
			        		&& (networkType == 1 || networkType == 2 )){
			        	// With setting 0, both wifi and mobile pass true.
			        	runReport(true, startId);
			        
			        }else if(Mail189App.backgroundOnlyWifi == 1 
			        		&& networkType == 1 ){
			        	runReport(true, startId);
			        
			        }else if(Mail189App.backgroundOnlyWifi == 1 
			        		&& networkType == 2 ){
			        	// Wifi-only on mobile still queues FlowRefreshTask, but with false; a
			        	// setting other than 0 or 1 queues nothing.
			        	runReport(false, startId);
			        }
		        }
            }else{
            	stopSelf();
            }
        } else if (ACTION_FLOW_SERVICE_CANCEL.equals(intent.getAction())) {
            cancelScheduledIntent();
        }
        // START_NOT_STICKY tells Android not to recreate the service for this start if its process
        // is killed.
        return START_NOT_STICKY;
    }
}
