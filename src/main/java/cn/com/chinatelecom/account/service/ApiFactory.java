/*
 * Runs calls against a remote account service over Binder. getImpl wraps an interface in a dynamic
 * proxy, and each call on that proxy lands in callService. callService binds the service on first
 * use, waits for the connection, sends the class name, method name and arguments, and decodes the
 * single value the service returns. Binding state and the wait lock live in the process-wide
 * ServiceHolder, so every factory shares one connection.
 */
package cn.com.chinatelecom.account.service;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import cn.com.chinatelecom.account.exception.TelecomAccountException;

import java.lang.reflect.Proxy;
import java.util.Arrays;

public class ApiFactory {

	/**
	 * Application context, so the binding is not tied to the lifetime of the caller's activity.
	 */
	final Context mContext;
	private ServiceHolder mServiceHolder = null;
	public ApiFactory(Context context) {
		mContext=context.getApplicationContext();
		mServiceHolder = ServiceHolder.getInstance();
	}

	final Object callService(String cls, String method, Object... args)
			throws TelecomAccountException {
		
		// Refuses the main thread because this method may block up to five seconds for the
		// connection and then again on the Binder call.
		if(Looper.getMainLooper().getThread()==Thread.currentThread()){
			throw new IllegalThreadStateException("You must not call this method from main thread.");
		}
		
		//初始化service，必要时等待连接建立。

		Object lock = mServiceHolder.getSyncObject();

		if (mServiceHolder.getService() == null) {
			Intent intent = new Intent(
					"cn.com.chinatelecom.account.service.TelecomAccountService");
			intent.setPackage("cn.com.chinatelecom.account"); // 服务须显式绑定（Android 5.0起）
			boolean bindResult = mContext.bindService(intent, mServiceHolder.getServiceConnection(),
					Context.BIND_AUTO_CREATE);
			if (bindResult) {
				synchronized (lock) {
					// Checked again under the lock because onServiceConnected stores the service
					// before it takes the lock to notify; if it already ran, the wait is skipped
					// instead of running out the full timeout.
					if (mServiceHolder.getService() == null) {
						try {
							// Waits at most 5000 ms for the notifyAll from onServiceConnected; a
							// service that is still null afterwards counts as a failed connection.
							lock.wait(5000);
							if (mServiceHolder.getService() == null) {
								throw new TelecomAccountException(
										"Can not connect to service "
												+ intent.getAction());
							}
						} catch (InterruptedException e) {
							// Restores the interrupt flag before turning the interruption into a
							// checked exception.
							Thread.currentThread().interrupt();
							throw new TelecomAccountException(
									"Interrupted while connecting to service "
											+ intent.getAction());
						}
					}
				}
			} else {
				throw new TelecomAccountException("Can not bind to service "
						+ intent.getAction());
			}
		}

		byte[] result;
		try {
			result = mServiceHolder.getService().callMethod(cls,
					method, Arrays.asList(args));
		} catch (RemoteException e) {
			throw new TelecomAccountException(e);
		}
		// The reply bytes are a marshalled Parcel holding one value, so the Parcel is rewound to
		// position 0 and the value is read back with this class's loader.
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(result, 0, result.length);
		parcel.setDataPosition(0);
		Object obj = parcel.readValue(getClass().getClassLoader());
		
		// A RemoteException that the service wrote as the value is rethrown as a checked exception
		// instead of being returned.
		if (obj instanceof RemoteException) {
			throw new TelecomAccountException((RemoteException)obj);
		}
		
		return obj;

	}

	/**
	 * Only the interface name and the method name travel with the arguments, so overloads that
	 * share a name reach the same remote method; clazz must be an interface for Proxy to accept
	 * it.
	 */
	@SuppressWarnings({ "unchecked" })
	public <T> T getImpl(Class<T> clazz) {
		return (T) Proxy.newProxyInstance(
				clazz.getClassLoader(),
				new Class<?>[] { clazz },
				new CallServiceHandler(this, clazz));
	}

}
