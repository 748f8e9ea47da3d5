/*
 * Holds report connection settings; isValid requires a non-empty host and account and ignores
 * every other field.
 */
package com.cyrovio.mailapp.report.model;

import android.text.TextUtils;

public class ReportInfo {
	public int type;
	public int version;
	public String description;
	public String host;
	public String token;
	
	public String account;
	
	public boolean isValid() {
		return !(TextUtils.isEmpty(host) || TextUtils.isEmpty(account) );
	}
}
