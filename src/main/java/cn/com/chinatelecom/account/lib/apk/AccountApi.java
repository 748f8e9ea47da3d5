package cn.com.chinatelecom.account.lib.apk;

/**
 * Calls made through ApiFactory by AuthorizerFor189, which wraps each one and maps failures to
 * result codes.
 */
public interface AccountApi { 
	/**
	 * 添加用户信息
	 * @param userID
	 * @param password
	 * @return 结果码
	 */
	int addAccountInfo(String userID,String password);
	/**
	 * 获取用户信息
	 * @param userID
	 * @param password
	 * @param encpass
	 * @return 用户信息及结果码
	 */
	AccountInfoResult getAccountInfo(String userID,String password,String encpass);
	/**
	 * 用于校验当前sdk是否可用
	 * @param version
	 * @param notifyFlag
	 * @return 是否可用
	 */
	boolean checkSdkVersion(int version,int notifyFlag);
}
