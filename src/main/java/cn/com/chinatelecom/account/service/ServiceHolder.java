/*
 * Process-wide singleton that holds the bound service, the ServiceConnection that fills it in, and
 * the lock ApiFactory waits on; getInstance is synchronized so concurrent first calls get one
 * instance.
 */
package cn.com.chinatelecom.account.service;

import android.content.ServiceConnection;

import cn.com.chinatelecom.account.service.aidl.IRemoteAccountService;

public class ServiceHolder {

	public Object syncObject = new Object();
	
	private static ServiceHolder serviceHolder = null;
	/**
	 * Set by ServiceHolderConnection on connect and cleared on disconnect; null makes the next
	 * callService bind again.
	 */
	IRemoteAccountService mService = null;
	
	private ServiceHolder(){
	}
	
	public static synchronized ServiceHolder getInstance(){
		if(serviceHolder == null){
			serviceHolder = new ServiceHolder();
		}
		return serviceHolder;
	}

	public IRemoteAccountService getService() {
		return mService;
	}

	private ServiceConnection mConnection = new ServiceHolderConnection(this);

	public ServiceConnection getServiceConnection() {
		return mConnection;
	}
	
	public Object getSyncObject(){
		return syncObject;
	}
}
