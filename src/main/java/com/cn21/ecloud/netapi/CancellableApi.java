package com.cn21.ecloud.netapi;

/**
 * 可中断的网络接口; 类型参数是接口所用的参数类.
 */
public interface CancellableApi<ServParam> {
	/** 中断正在进行的请求, 之后的请求抛出 CancellationException */
	public void cancel();
}
