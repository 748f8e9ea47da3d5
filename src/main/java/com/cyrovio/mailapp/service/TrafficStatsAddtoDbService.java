/*
 * Periodically commits per-account traffic statistics through FlowStatsManager, laid out like
 * FlowReportService. Static helpers start the service with RESCHEDULE or CANCEL plus a wake lock
 * id, and startService dispatches on the action. INSERT takes a wake lock, commits the flow change
 * for the active email or refreshes the baseline when there is none, releases the lock, then
 * queues TrafficStatsScheduler; RESCHEDULE only queues the scheduler; CANCEL cancels the scheduled
 * INSERT intent.
 */
package com.cyrovio.mailapp.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.PowerManager;

import com.cn21.android.util.DebugLog;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.report.FlowStatsManager;
import com.melletix.k9.Preferences;
import com.melletix.k9.service.BootReceiver;
import com.melletix.k9.service.CoreService;

public class TrafficStatsAddtoDbService extends CoreService{
    private static final String ACTION_TRAFFICSTATS_INSERT = "com.cyrovio.mailapp.intent.action.TRAFFICSTATS_SERVICE_INSERT";
    private static final String ACTION_TRAFFICSTATS_RESCHEDULE = "com.cyrovio.mailapp.intent.action.TRAFFICSTATS_SERVICE_RESCHEDULE";
    private static final String ACTION_TRAFFICSTATS_CANCEL = "com.cyrovio.mailapp.intent.action.TRAFFICSTATS_SERVICE_CANCEL";
    private com.melletix.k9.helper.power.TracingPowerManager.TracingWakeLock wakeLock = null;

    /**
     * Written only after commitFlowChange succeeds, under this service's own preferences key.
     */
    public static void recordLastInsertTime(Context context){
    	long time = System.currentTimeMillis();
    	Preferences settings = Preferences.getPreferences(context);
        SharedPreferences.Editor editor = settings.getPreferences().edit();
        editor.putLong("TrafficStatsService.lastReportTime", time);
        editor.commit();
    }

    /**
     * RESCHEDULE queues TrafficStatsScheduler with useLastReportTime true and rescheduleAlarm
     * false.
     */
    public static void rescheduleInsert(Context context, Integer startId) {
        Intent i = new Intent();
        i.setClass(context, TrafficStatsAddtoDbService.class);
        i.setAction(ACTION_TRAFFICSTATS_RESCHEDULE);
        addWakeLockId(context, i, startId, true);
        context.startService(i);
    }
    
    private void runInsertTask(Integer startId, boolean useLastReportTime, boolean rescheduleAlarm) {
        execute(getApplication(), new TrafficStatsScheduler(this, useLastReportTime, rescheduleAlarm), 60000, startId);
    }
    
    public static void cancelInsert(Context context, Integer startId) {
        Intent i = new Intent();
        i.setClass(context, TrafficStatsAddtoDbService.class);
        i.setAction(ACTION_TRAFFICSTATS_CANCEL);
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
	 * Cancels through BootReceiver an intent for this service carrying the INSERT action.
	 */
	final void cancelScheduledIntent() {
		Context context = getApplication();
		Intent i = new Intent();
        i.setClassName(context.getPackageName(), "com.cyrovio.mailapp.service.TrafficStatsAddtoDbService");
        i.setAction(ACTION_TRAFFICSTATS_INSERT);
        BootReceiver.cancelIntent(this, i);
	}

    /**
     * The new lock is taken before the old one is released, and reference counting is off, so one
     * release frees it.
     */
    public synchronized void acquireWakeLock() {
        com.melletix.k9.helper.power.TracingPowerManager.TracingWakeLock previousWakeLock = wakeLock;

        wakeLock = com.melletix.k9.helper.power.TracingPowerManager.getPowerManager(this).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TrafficStats_AddtoDb_Service wakeLockAcquire");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire(600000L);

        if (previousWakeLock != null) {
            previousWakeLock.release();
        }
    }

    public synchronized void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
    
    @Override
    public int startService(Intent intent, int startId) {
        if (ACTION_TRAFFICSTATS_INSERT.equals(intent.getAction())) {
        	acquireWakeLock();
            DebugLog.logDebug("flowcheck", "ACTION_TRAFFICSTATS_INSERT");
        	try{
        		// The application context is cast to Mail189App. If anything in this block throws,
        		// finally still releases the wake lock, but the exception propagates and
        		// runInsertTask below is not reached.
        		String accountName = ((Mail189App)(this.getApplicationContext())).getActiveEmail();
        		if (accountName != null) {
        			// The insert time is recorded only when commitFlowChange returns true; a false
        			// result leaves the previous time in place.
        			if (FlowStatsManager.getInstance().commitFlowChange(accountName)) {
        				recordLastInsertTime(getApplicationContext());
        			}
        		} else {
        			// With no active email, no change is committed and refreshBaseline runs
        			// instead.
        			FlowStatsManager.getInstance().refreshBaseline();
        		}
        	}finally{
        		releaseWakeLock();
        	}
        	// Queued after every INSERT with useLastReportTime false and rescheduleAlarm true,
        	// whether or not the commit succeeded.
        	runInsertTask(startId, false, true);
        } else if(ACTION_TRAFFICSTATS_RESCHEDULE.equals(intent.getAction())){
        	runInsertTask(startId, true, false);
        }  else if (ACTION_TRAFFICSTATS_CANCEL.equals(intent.getAction())) {
            cancelScheduledIntent();
        }
        return START_NOT_STICKY;
    }
}
