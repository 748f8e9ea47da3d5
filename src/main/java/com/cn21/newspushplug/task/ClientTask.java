/*
 * Public URL accessor that delegates to the subclass's selfGetUrl hook.
 */
package com.cn21.newspushplug.task;

public abstract class ClientTask extends ClientTaskBase{
	
	public String getUrl(){
		return selfGetUrl();
	}
	
	protected abstract String selfGetUrl();
	
}
