/*
 * Converts JSON text to and from objects using a new Gson per call; TypeToken keeps generic type
 * arguments during parsing.
 */
package com.cn21.sdk.android.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * json和对象转换类
 * 
 *
 */
public class JsonUtils {
	
	public static <T> T jsonFrom(String json, TypeToken<T> typeToken) {
		Type type = typeToken.getType();
		return new Gson().fromJson(json, type);
	}

	public static String toJson(Object bean) {
		return new Gson().toJson(bean);
	}
}
