package cn.com.chinatelecom.account.service.aidl;

import android.os.IInterface;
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
}
