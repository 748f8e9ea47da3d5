/*
 * Sends a POP "delete" request for the selected entry of the agency management screen. It checks
 * for cancellation just before and just after the blocking network call, locking on the activity
 * as cancel does. A response with result 1010 or 1007 sends message 0 to the activity's handler,
 * and 1011 reloads the POP settings.
 */
package com.cyrovio.mailapp.activity;

import android.os.Message;

import com.cn21.android.utils.PopRequest;
import com.cn21.android.utils.PopServerClient;
import com.cn21.android.util.CancellableRunnable;

class DeleteAccountTask implements CancellableRunnable{
	final MailSetAgencyManagmentActivity activity;
	private boolean cancelled;
	
	DeleteAccountTask(MailSetAgencyManagmentActivity manager) {
		activity = manager;
		cancelled = false;
	}
	
	public boolean isCancelled() {
		return cancelled;
	}
	
	@Override
	public void cancel() {
		synchronized (activity) {
			cancelled = true;
		}
	}

	@Override
	public void run() {
		PopRequest request = new PopRequest();
    	request.type = 3;
    	request.command = "delete";
    	request.account = activity.displayName;
    	request.password = activity.storedPassword;
    	// The index is the list position chosen through the delete dialog, sent as a string.
    	request.index = Integer.toString(activity.selectedIndex);

    	Message message = Message.obtain();
    	String result;
    	
    	// Stop before the request if the task was cancelled meanwhile
    	synchronized (activity) {
			if (isCancelled()) {
				// A destroyed activity is left alone; otherwise the task unregisters itself from
				// the helper before it stops.
				if (activity.destroyed) {
					return;
				} else {
					activity.getHelper().unregister(this);
					return;
				}
			}
		}
    	
    	result = PopServerClient.fetchDecodedResponse(request);
    	
    	synchronized (activity) {
			if (isCancelled()) {
				if (activity.destroyed) {
					return;
				} else {
					activity.getHelper().unregister(this);
					return;
				}
			}
		}
    	
    	if (result != null && (result.contains("result:1010")
    			|| result.contains("result:1007"))) {
			message.what = 0;
			activity.handler.sendMessage(message);
    	} else if (result != null && result.contains("result:1011")) {
			activity.startedFromList = false;
			activity.loadPopSettings();
		}
	}

}
