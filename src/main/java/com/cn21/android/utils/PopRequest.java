package com.cn21.android.utils;

/**
 * One request to the POP agency (代收) server. Fields left null, and the two types left 0, are
 * not sent.
 * List/create/modify requests use requestType, action and userName; delete requests use type,
 * command and account.
 */
public class PopRequest {
	public int requestType;
	public String action;
	public String userName;
	public String password;
	public String agencyId;
	public String agencyEmail;
	public String agencyPassword;
	public String server;
	public String port;
	public String keepMail;
	public String enabled;
	public String history;
	public String option;

	public int type;
	public String command;
	public String account;
	public String index;
}
