/*
 * Invokes a public method by name, matching its parameter types to the exact runtime classes of
 * the arguments. Any failure is printed and yields null.
 */
package com.cyrovio.mailapp.backup;

import java.lang.reflect.Method;

/**
 * 通过反射调用对象的公共方法
 */
public class ReflectInvoker {

	/**
	 * Null args looks up a method with no arguments. Every element must be non-null, and boxed
	 * arguments do not match primitive parameters.
	 */
	public static Object invokeMethod(Object targetObject, String methodName, Object[] args) {
		Object ret = null;
		Class<?> clazz;
		clazz = targetObject.getClass();
		Class[] argsclass = null;
		if (args != null) {
			argsclass = new Class[args.length];
		}
		if (argsclass != null) {
			for (int i = 0, j = args.length; i < j; i++) {
				argsclass[i] = args[i].getClass();
			}
		}
		try {
			Method method = clazz.getMethod(methodName, argsclass);
			ret = method.invoke(targetObject, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
