/*
 * Binder interface with a single call, callMethod, which names a class and a method, passes an
 * argument list, and returns a marshalled Parcel as bytes. Stub is the receiving side. asInterface
 * returns the local object when the binder lives in the same process and otherwise wraps it in
 * IRemoteAccountServiceStubProxy. onTransact decodes incoming calls, and its read order must match
 * the proxy's write order.
 */
package cn.com.chinatelecom.account.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IRemoteAccountService extends IInterface{
	
	/**
	 * 调用服务端指定类的函数。
	 * @param cls 请求对应的类
	 * @param method 请求的类中指定的函数名
	 * @param args 请求的函数的参数列表
	 * @return 返回序列化的Parcel数据
	 * @throws RemoteException
	 */
	public byte[] callMethod(String cls, String method, List args) throws RemoteException;

	public static abstract class Stub extends Binder implements
			IRemoteAccountService {
		private static final String DESCRIPTOR = "cn.com.chinatelecom.account.service.aidl.IRemoteAccountService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IRemoteAccountService asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IRemoteAccountService))) {
				return ((IRemoteAccountService) iin);
			}
			return new IRemoteAccountServiceStubProxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_callMethod: {
				// Throws if the caller's interface token differs from DESCRIPTOR; then reads the
				// class name, the method name and the list in the order the proxy wrote them.
				data.enforceInterface(DESCRIPTOR);
				String _arg0;
				_arg0 = data.readString();
				String _arg1;
				_arg1 = data.readString();
				java.util.List _arg2;

				_arg2 = data.readArrayList(getClass().getClassLoader());

				byte[] _result = this.callMethod(_arg0, _arg1, _arg2);
				// The no-exception marker comes before the result because the proxy calls
				// readException before createByteArray.
				reply.writeNoException();
				reply.writeByteArray(_result);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * First user transaction code; the proxy sends this same constant.
		 */
		static final int TRANSACTION_callMethod = (IBinder.FIRST_CALL_TRANSACTION + 0);
	}
}
