/*
 * Invokes a public method by name on the receiver, matching parameter types to the arguments'
 * runtime classes, and returns null when lookup or invocation throws.
 */
package com.cyrovio.mailapp.helper;

import java.lang.reflect.Method;

/**
 * Utility for Reflection
 */
public class ReflectionHelper {
    public static Object invokeMethod(Object receiver, String methodName, Object[] args) {
        Object ret = null;
        Class<?> clazz = receiver.getClass();
        Class<?>[] paramClasses = null;
        if(args != null) paramClasses = new Class[args.length];
        
        if(paramClasses != null) {
            for(int i = 0, len = args.length; i < len; i ++) {
                // Exact runtime classes mean a method declared with a primitive or supertype
                // parameter is not found for a boxed or subclass argument.
                paramClasses[i] = args[i].getClass();
            }
        }
        try {
            Method method = clazz.getMethod(methodName, paramClasses);
            ret = method.invoke(receiver, args);
        } catch (Exception e) {
            e.printStackTrace();
        } 
        return ret;
    }
}
