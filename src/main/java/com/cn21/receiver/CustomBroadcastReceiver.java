/*
 * Base for receivers registered at runtime. A subclass lists its actions in getActions,
 * registerReceiver() builds an IntentFilter from them and registers on the stored context, and
 * unregisterReceiver removes the registration. Both calls use m_Context, so the no-argument
 * constructor leaves them unusable.
 */
package com.cn21.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

public class CustomBroadcastReceiver extends BroadcastReceiver{

	protected Context m_Context;
	
	public CustomBroadcastReceiver() {
	}
	
	public CustomBroadcastReceiver(Context context) {
		m_Context = context;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
	}
	
	//自定义消息订阅
	protected ArrayList<String> getActions() {
		return null;
	}
	
	protected void registerReceiver(ArrayList<String> actions) {
		IntentFilter intentFilter = new IntentFilter();
		for( String str : actions ) {
			intentFilter.addAction( str );
		}
		
		m_Context.registerReceiver(this, intentFilter);
	}
	
	/**
	 * Returns false and registers nothing when getActions yields null, which is what the base
	 * class returns.
	 */
	public final boolean registerReceiver () {
		boolean ret = false;
		ArrayList<String> actions = getActions();
		if ( actions != null ) {
			registerReceiver( actions );
			ret = true;
		}
		
		return ret;
	}
	
	public void unregisterReceiver () {
		m_Context.unregisterReceiver(this);
	}
}
