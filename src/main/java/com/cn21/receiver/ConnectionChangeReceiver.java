/*
 * Subscribes to connectivity changes and passes each one to onNetConnected or onNetDisconnected,
 * which subclasses must implement.
 */
package com.cn21.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cn21.newspushplug.utils.NetworkUtil;

import java.util.ArrayList;

public abstract class ConnectionChangeReceiver extends CustomBroadcastReceiver {

	public ConnectionChangeReceiver(Context context) {
		super( context );
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Network state is read through m_Context, not the broadcast's context argument, so
		// instances must be built with the context constructor. A null NetworkInfo is passed to
		// onNetDisconnected unchanged.
		NetworkInfo netInfo = NetworkUtil.getActiveNetInfo(m_Context);
		if (netInfo != null && netInfo.isConnected()) {
			onNetConnected( netInfo );
		} else {
			onNetDisconnected(netInfo);
		}
	}

	@Override
	protected ArrayList<String> getActions() {
		ArrayList<String> actions = new ArrayList<String>();
		
		actions.add ( ConnectivityManager.CONNECTIVITY_ACTION );
		
		return actions;
	}
	
	protected abstract void onNetConnected( NetworkInfo netInfo );
	
	protected abstract void onNetDisconnected( NetworkInfo netInfo );
}
