/*
 * Background job that fetches the account's agency list from the POP settings service and passes
 * the result to the management screen's handler. A parsed list replaces the activity's popSettings
 * and, when non-empty, is cached under the account uid. The handler code then depends on
 * startedFromList. Cancellation is checked under the activity's lock before and after the network
 * call.
 */
package com.cyrovio.mailapp.activity;

import android.os.Message;

import com.cn21.android.util.CancellableRunnable;
import com.cn21.android.utils.PopRequest;
import com.cn21.android.utils.PopServerClient;
import com.cn21.android.utils.PopSettingSet;

import java.util.ArrayList;
import java.util.List;

class LoadAgencyListTask implements CancellableRunnable {
	final MailSetAgencyManagmentActivity activity;
	private boolean cancelled;
	
	LoadAgencyListTask(MailSetAgencyManagmentActivity activity) {
		this.activity = activity;
		cancelled = false;
	}
	
	public boolean isCancelled() { return cancelled; }
 
	/**
	 * Locks on the activity rather than on the task, matching the checkpoints in run.
	 */
	public void cancel() { synchronized(activity) { cancelled = true; } }
	
	public void run() {
		final PopRequest request = new PopRequest(); 
        request.requestType = 4;
        request.action = "list";
        request.userName = activity.displayName;
        request.password = activity.storedPassword;
        
        Message message = Message.obtain();
        synchronized(activity) {
        	if (isCancelled()) {
        		// When the activity is already destroyed, the task returns without unregistering;
        		// otherwise it removes itself from the helper first.
        		if (activity.destroyed) return;
        		activity.getHelper().unregister(this);
        		return;
        	}
        }
       
        String res = PopServerClient.fetchDecodedResponse(request);
        synchronized(activity) {
    			if (isCancelled()) {
    				if (activity.destroyed) return;
            activity.getHelper().unregister(this);
            return;
    			}
    		}
        
        // A null or empty reply becomes code 102, which shows an error toast and closes the
        // screen.
        if(res == null || res.length() <=0){
        	message.what = 102;
        	activity.handler.sendMessage(message);
        	return;
        }
        
        if(res.contains("result:")){
        	// Code 1001 is passed through as is; the handler uses it to show that the account does
        	// not support agency mailboxes.
        	if(res.contains("result:1001")){
	        	message.what = 1001;
	        	activity.handler.sendMessage(message);
	        	return;
	        }
        	
        	
        	String resStr = res.substring(res.indexOf("result:")+"result:".length());
        	PopSettingSet settingSet = new PopSettingSet();
        	StringBuffer buffer = new StringBuffer(resStr);
        	settingSet.loadFromStringBuffer(buffer);
        	
        	List listPop = settingSet.getPopSettingContainer();
        	// A new list is assigned rather than the old one being cleared, so any list cached
        	// earlier for this uid is left unchanged.
        	activity.popSettings = new ArrayList<>();
        	activity.popSettings.addAll(listPop);
        	
        	synchronized(PopServerClient.popSettingsCache) {
        		// An empty result is not cached, which leaves any earlier entry for this uid in
        		// place.
        		if (activity.popSettings.size()>0) {
		        	PopServerClient.popSettingsCache.put(activity.accountUid, activity.popSettings);
		        }
        	}
        	
        	// Code 101 makes the handler rebuild the list view; when not started from the list,
        	// code 1 is sent, which the handler handles in its delete-success branch.
        	if(activity.startedFromList) {
        		message.what = 101;
        	} else {
        		message.what = 1;
        	}
	        
        	activity.handler.sendMessage(message);
        } else {
        	// A reply without "result:" becomes code 102 when started from the list; otherwise
        	// only a toast is shown and the screen stays open.
        	if(activity.startedFromList) {
	        	message.what = 102;
	        	activity.handler.sendMessage(message);
	        } else {
	        	activity.runOnUiThread(new ServiceErrorToastRunnable(this));
	        }
        }
	}
}
