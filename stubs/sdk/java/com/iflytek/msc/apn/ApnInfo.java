// Stand-in for the iFlytek MSC speech SDK's internal com.iflytek.msc.apn.ApnInfo: one row of the
// phone's preferred APN, as ApnResolver reads it from the telephony provider.
package com.iflytek.msc.apn;

public class ApnInfo {

	private short id;
	private String name;
	private String apn;
	private String proxy;
	private String port;
	private String user;
	private String password;

	public void setId(short id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getApn() {
		return apn;
	}

	public void setApn(String apn) {
		this.apn = apn;
	}

	public String getProxy() {
		return proxy;
	}

	public void setProxy(String proxy) {
		this.proxy = proxy;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
