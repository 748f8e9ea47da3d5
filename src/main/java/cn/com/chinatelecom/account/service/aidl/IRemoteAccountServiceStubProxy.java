/*
 * Caller-side proxy for IRemoteAccountService across processes: callMethod marshals the request
 * into a Parcel, performs a blocking transact, and returns the byte array from the reply.
 */
package cn.com.chinatelecom.account.service.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

class IRemoteAccountServiceStubProxy implements IRemoteAccountService {
	private IBinder mRemote;

	IRemoteAccountServiceStubProxy(IBinder remote) {
		mRemote = remote;
	}

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	public String getInterfaceDescriptor() {
		return "cn.com.chinatelecom.account.service.aidl.IRemoteAccountService";
	}

	public byte[] callMethod(String cls, String method, List args) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		byte[] _result;
		try {
			_data.writeInterfaceToken("cn.com.chinatelecom.account.service.aidl.IRemoteAccountService");
			_data.writeString(cls);
			_data.writeString(method);

			_data.writeList(args);

			// Flags 0 makes the call synchronous, so the reply is filled before transact returns.
			mRemote.transact(
					IRemoteAccountService.Stub.TRANSACTION_callMethod, _data,
					_reply, 0);
			// Rethrows any exception the remote side wrote into the reply; otherwise the byte
			// array follows.
			_reply.readException();
			_result = _reply.createByteArray();
		} finally {
			// Both parcels go back to the pool even when transact or readException throws.
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
}
