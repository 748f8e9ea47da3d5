// Stand-in for the China Telecom one-key flow order SDK (com.ct.yjdg.entity.BaseResp): an answer of
// the flow-order service: a code (0 = done), a message and the data (a list).
package com.ct.yjdg.entity;

public class BaseResp {

	private final int code;
	private final String msg;
	private Object obj;

	public BaseResp(int code, String msg, Object obj) {
		this.code = code;
		this.msg = msg;
		this.obj = obj;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}
