package com.cyrovio.mailapp.helper;

import java.lang.reflect.Method;

/**
 * Utility for Reflection
 */
public class ReflectionHelper {
    /**
     * Parameter types are taken from the arguments' runtime classes, so a primitive parameter is
     * not found. A null argument throws before the try.
     */
    public static Object invokeMethod(Object receiver, String methodName, Object[] paramArgs) {
        Object ret = null;
        Class<?> mClass = receiver.getClass();
        Class<?>[] mParamClasses = null;
        if(paramArgs != null) mParamClasses = new Class[paramArgs.length];
        
        if(mParamClasses != null) {
            for(int i = 0, len = paramArgs.length; i < len; i ++) {
                mParamClasses[i] = paramArgs[i].getClass();
            }
        }
        try {
            Method mMethod = mClass.getMethod(methodName, mParamClasses);
            ret = mMethod.invoke(receiver, paramArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } 
        return ret;
    }
}
