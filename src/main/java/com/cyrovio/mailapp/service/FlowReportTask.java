/*
 * Runs on FlowReportService's executor to schedule the next REFRESH_REPORT; that intent comes back
 * to FlowReportService.startService, which queues this task again, so the cycle repeats.
 */
package com.cyrovio.mailapp.service;

import android.content.Intent;

import com.melletix.k9.Preferences;
import com.melletix.k9.service.BootReceiver;

/**
 * Schedules the next REFRESH_REPORT alarm ten minutes after a base time, or cancels it when
 * settings.getAccounts() has no entries.
 */
class FlowReportTask implements Runnable {
	private final boolean useLastTime;
	private final boolean reschedule;
    final FlowReportService service;
	
    FlowReportTask(FlowReportService service, boolean useLastTime, boolean rescheduleAlarm) {
        this.service = service;
        this.useLastTime = useLastTime;
        this.reschedule = rescheduleAlarm;
    }
    
	@Override
	public void run() {
		Preferences settings = Preferences.getPreferences(service);
		long lastTime = settings.getPreferences().getLong("FlowReportService.lastReportTime", -1);
    	// The stored time is the base only when useLastTime is true and a time was stored;
    	// otherwise the base is now. E.g. a stored 1,000,000 with useLastTime gives 1,600,000,
    	// since the interval is 600,000 ms.
    	long targetTime = (lastTime == -1 || !useLastTime) ? System.currentTimeMillis() : lastTime;
    	long interval = 1000*60*10;
    	long nextRefreshTime = targetTime+interval;
	    if(reschedule){
	    	if (settings.getAccounts().length <= 0){
		    	service.cancelScheduledIntent();
	    	}else{	    		
		    	Intent i = new Intent();
		        // Built with the same class name and action as
		        // FlowReportService.cancelScheduledIntent uses, so both refer to the same intent.
		        i.setClassName(service.getApplication().getPackageName(), "com.cyrovio.mailapp.service.FlowReportService");
		        i.setAction("com.cyrovio.mailapp.intent.action.FLOW_SERVICE_REFRESH_REPORT");
		        BootReceiver.scheduleIntent(service, nextRefreshTime, i);
	    	}
	    }else{
	    	if (settings.getAccounts().length <= 0){
		    	service.cancelScheduledIntent();
	    	}else{	    	
		    	Intent i = new Intent();
		        i.setClassName(service.getApplication().getPackageName(), "com.cyrovio.mailapp.service.FlowReportService");
		        i.setAction("com.cyrovio.mailapp.intent.action.FLOW_SERVICE_REFRESH_REPORT");
		        BootReceiver.scheduleIntent(service, nextRefreshTime, i);
	    	}
	    }
	}
}
