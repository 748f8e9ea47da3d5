/*
 * Starts PushService for any broadcast it receives unless the ALLOW_PUSH_MSG preference is false;
 * a missing preference counts as allowed.
 */
package com.cn21.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cn21.push.PushService;
import com.cn21.newspushplug.utils.Preferences;

public class BootBroadcast extends BroadcastReceiver {	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("BootBroadcast", "onReceive" + intent.getAction());
		
		boolean pushMsg = new Preferences(context).getBoolean("ALLOW_PUSH_MSG", true);
		if (pushMsg) {
			PushService.actionStart(context);
		}
		
	}
}
