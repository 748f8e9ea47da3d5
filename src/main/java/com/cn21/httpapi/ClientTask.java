/*
 * Task whose public URL getter delegates to the selfGetUrl hook supplied by the subclass.
 */
package com.cn21.httpapi;

public abstract class ClientTask extends ClientTaskBase {


	protected abstract String selfGetUrl();

	public String getUrl() {
		return selfGetUrl();
	}

}
