/*
 * Invocation handler behind the proxies from ApiFactory.getImpl: each proxy call, including
 * toString, equals and hashCode, goes to callService with the interface's full name and the
 * method's simple name.
 */
package cn.com.chinatelecom.account.service;

import cn.com.chinatelecom.account.exception.TelecomAccountException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class CallServiceHandler implements InvocationHandler{
	
	final ApiFactory factory;
	final Class<?> apiInterface;

	public CallServiceHandler(ApiFactory factory, Class apiInterface) {
		super();
		this.factory = factory;
		this.apiInterface = apiInterface;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws TelecomAccountException {
		return factory.callService(
				apiInterface.getName(), method.getName(),
				args);
	}
}
