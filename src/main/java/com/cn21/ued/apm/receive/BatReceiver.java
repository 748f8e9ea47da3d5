/*
 * Listens for battery-change broadcasts and stores the charge as a percentage string in the shared
 * AgentState.batteryLevel field. UEDAgent.getBattery fills the same field once at start-up.
 */
package com.cn21.ued.apm.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.ued.apm.data.AgentState;
import com.cn21.ued.apm.util.LogUtil;

public class BatReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.d("BatReceiver", "BatReceiver onReceive");
		final String action = intent.getAction();
		int batteryLevel = 0;
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			// 获取当前电量
			batteryLevel = intent.getIntExtra("level", 0);
			// 电量的总刻度
			int batteryScale = intent.getIntExtra("scale", 100);
			LogUtil.d("BatReceiver", "BatReceiver onReceive level:"+batteryLevel+", scale:"+batteryScale);
			// Integer division truncates the percentage. For example, level 57 with scale 60 gives
			// 5700 / 60 = 95 and is stored as "95%". Broadcasts with any other action leave the
			// field unchanged.
			AgentState.batteryLevel = String.valueOf((batteryLevel * 100) / batteryScale) + "%";
		}
	}
}
