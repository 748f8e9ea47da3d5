package stubs.telecom;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.com.chinatelecom.account.lib.apk.AccountApi;
import cn.com.chinatelecom.account.lib.apk.AccountInfoResult;
import cn.com.chinatelecom.account.service.aidl.IRemoteAccountService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the telecom account app (天翼帐号套件, package cn.com.chinatelecom.account), whose
 * service the app binds with action cn.com.chinatelecom.account.service.TelecomAccountService
 * (cn.com.chinatelecom.account.service.ApiFactory); no registry serves that app. A test-side
 * stand-in, not part of the app. onBind returns an IRemoteAccountService that answers the calls of
 * AccountApi the app makes (checkSdkVersion, addAccountInfo, getAccountInfo) and keeps the
 * accounts added to it: getAccountInfo hands back the one added last. Each answer is a Parcel
 * holding one value (writeValue), as ApiFactory reads it; a failure is a RemoteException in it.
 * Under Robolectric register its binder for ApiFactory's intent with
 * shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(...).
 */
public class AccountAppService extends Service {
	public static final String PACKAGE = "cn.com.chinatelecom.account";
	public static final String ACTION = "cn.com.chinatelecom.account.service.TelecomAccountService";

	/** Oldest client SDK version this service still serves. */
	static final int MIN_SDK_VERSION = 100;
	static final int RESULT_OK = 0;
	static final int ERR_PARAM = 0x1001;
	/** No account added on this phone yet. */
	static final int ERR_NO_ACCOUNT = 0x5001;

	/** userID -> password, the one added last at the end. */
	private final Map<String, String> accounts = new LinkedHashMap<String, String>();

	private final IRemoteAccountService.Stub binder = new IRemoteAccountService.Stub() {
		@Override
		public byte[] callMethod(String cls, String method, List args) throws RemoteException {
			Object value;
			if (!AccountApi.class.getName().equals(cls)) {
				value = new RemoteException("unknown class " + cls);
			} else if ("checkSdkVersion".equals(method)) {
				value = ((Integer) args.get(0)).intValue() >= MIN_SDK_VERSION;
			} else if ("addAccountInfo".equals(method)) {
				value = addAccountInfo((String) args.get(0), (String) args.get(1));
			} else if ("getAccountInfo".equals(method)) {
				value = getAccountInfo();
			} else {
				value = new RemoteException("unknown method " + method);
			}
			Parcel parcel = Parcel.obtain();
			try {
				parcel.writeValue(value);
				return parcel.marshall();
			} finally {
				parcel.recycle();
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	private int addAccountInfo(String userID, String password) {
		if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(password)) {
			return ERR_PARAM;
		}
		synchronized (accounts) {
			accounts.remove(userID);
			accounts.put(userID, password);
		}
		return RESULT_OK;
	}

	/** The caller's own id, secret and name (getAccountInfo's arguments) are not checked. */
	private AccountInfoResult getAccountInfo() {
		AccountInfoResult result = new AccountInfoResult();
		synchronized (accounts) {
			result.result = ERR_NO_ACCOUNT;
			for (Map.Entry<String, String> e : accounts.entrySet()) {
				result.userID = e.getKey();
				result.password = e.getValue();
				result.result = RESULT_OK;
			}
		}
		return result;
	}
}
