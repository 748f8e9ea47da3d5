/*
 * Binder connection callback that stores the service in its ServiceHolder and wakes every thread
 * waiting on the holder's lock in ApiFactory.callService.
 */
package cn.com.chinatelecom.account.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.chinatelecom.account.service.aidl.IRemoteAccountService;

class ServiceHolderConnection implements ServiceConnection {
	
	final ServiceHolder holder;

	ServiceHolderConnection(ServiceHolder holder) {
		super();
		this.holder = holder;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// Set before notifyAll so that woken waiters find the service non-null.
		holder.mService = IRemoteAccountService.Stub.asInterface(binder);
		synchronized (holder.syncObject) {
			holder.syncObject.notifyAll();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName arg) {
		// Cleared so the next callService binds again instead of using a lost connection.
		holder.mService = null;
	}
}
