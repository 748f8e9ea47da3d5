package com.cyrovio.mailapp.tariffpackage;

/**
 * 套餐查询(package)的结果: 返回码、返回信息、套餐简述和套餐明细.
 */
public class PackageUsage {
	private String resCode;
	private String resMsg;
	private String simple;
	private String item;

	public String getResCode() {
		return resCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public void setResMsg(String resMsg) {
		this.resMsg = resMsg;
	}

	public void setSimple(String simple) {
		this.simple = simple;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}
}
