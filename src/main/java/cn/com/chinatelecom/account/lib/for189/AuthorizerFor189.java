/*
 * Reads and writes account credentials by delegating to an AccountApi implementation obtained from
 * ApiFactory for the stored Context. Each public call first checks its arguments, then whether the
 * package named in packageName is present on the device. It then asks the implementation whether
 * SDK version 100 is supported before doing the real work. Failures come back as result codes
 * rather than exceptions.
 */
package cn.com.chinatelecom.account.lib.for189;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.com.chinatelecom.account.lib.apk.AccountApi;
import cn.com.chinatelecom.account.lib.apk.AccountInfoResult;
import cn.com.chinatelecom.account.service.ApiFactory;

/**
 * 账号信息读写的应用入口类
 */
public class AuthorizerFor189 {
	private final Context mContext;
	private final static int SDKVERSION = 100;
	private static final int NOTIFICATION = 1;
	private final String packageName = "cn.com.chinatelecom.account";

	public AuthorizerFor189(Context context) {
		this.mContext = context;
	}

	/**
	 * Returns true only when the package manager knows the package. GET_UNINSTALLED_PACKAGES also
	 * lets it find a package that was uninstalled with its data kept. A NameNotFoundException
	 * leaves appInfo null, so the result is false.
	 */
	private boolean checkPackage(String packageName, Context mContext) {
		boolean returnValue=false;
		if (packageName != null && !packageName.equals("")) {
			ApplicationInfo appInfo = null;
			try {
				appInfo = mContext.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (appInfo != null) {
				returnValue=true;
			} 
		}else{
			returnValue=false;
		}
		return returnValue;
	}

	/**
	 * Checks run in order and the first failure wins: an empty userID or password gives 0x1001, a
	 * missing package 0x5002, a refused version check 0x6002, and an exception from the
	 * implementation 0xFFFF. Otherwise the implementation's own code is returned.
	 */
	public int addAccountInfo(String userID, String password) {
		if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(password)) {
			return 0x1001;
		}

		if (!checkPackage(packageName, mContext)) {
			return 0x5002;
		}

		AccountApi api = new ApiFactory(mContext).getImpl(AccountApi.class);
		// 版本校验失败时仍按可用处理
		boolean flag=true;
		try {
			flag=api.checkSdkVersion(SDKVERSION, NOTIFICATION);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int result = 0x0000;
		try {
			if (flag) {
				result = api.addAccountInfo(userID, password);
			} else {
				result = 0x6002;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = 0xFFFF;
		}
		return result;
	}

	public AccountInfoResult getAccountInfo(String userID, String password, String encpass) {
		AccountInfoResult result = new AccountInfoResult();
		result.userID = null;
		result.password = null;

		if (TextUtils.isEmpty(password) || TextUtils.isEmpty(userID)) {
			result.result = 0x1001;
			return result;
		}

		if (!checkPackage(packageName, mContext)) {
			result.result = 0x5002;
			return result;
		}

		AccountApi api = new ApiFactory(mContext).getImpl(AccountApi.class);
		// 版本校验失败时仍按可用处理
		boolean flag=true;
		try {
			flag=api.checkSdkVersion(SDKVERSION, NOTIFICATION);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (flag) {
			try {
				// The implementation's object replaces the local one. If the call throws, the
				// local object is kept with null credentials and its result set to 0xFFFF.
				result = api.getAccountInfo(userID, password, encpass);
			} catch (Exception e) {
				e.printStackTrace();
				result.result = 0xFFFF;
			}
		} else {
			result.result = 0x6002;
		}

		return result;
	}
}
