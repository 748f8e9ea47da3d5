package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

/**
 * 获取用户信息的结果：账号、密码和结果码（0为成功）。
 * The account service sends it back through a Parcel, so it must stay Serializable.
 */
public class AccountInfoResult implements Serializable {
	private static final long serialVersionUID = -2307934823447726011L;

	public String userID;
	public String password;
	public int result;
}
