package com.cn21.android.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * json工具类，封装Gson对象，提供常用的对象与json转换方法
 */
public class JsonUtil {

	private static Gson mGson = new Gson();
	
	/**
	 * 转换为json字符串
	 * @param src 转换的对象
	 * @param typeOfSrc 支持序列化的泛型类
	 */
	public static synchronized <T> String toJsonString(Object src, TypeToken<T> typeOfSrc) {
		String jsonStr = null;
		try {
			jsonStr = mGson.toJson(src, typeOfSrc.getType());
		} catch (Exception e) {
			// 转换失败时返回null
		}
		return jsonStr;
	}
	
	/**
	 * 转换为json字符串
	 * @param src 转换的对象
	 */
	public static synchronized String toJsonString(Object src) {
		String jsonStr = null;
		try {
			jsonStr = mGson.toJson(src);
		} catch (Exception e) {
			// 转换失败时返回null
		}
		return jsonStr;
	}
	
	
	/**
	 * 将json字符串转换为对象
	 * @param json json字符串
	 * @param typeOfT 支持自动转换的泛型类
	 */
	public static synchronized <T>	T fromJsonString(String json,TypeToken<T> typeOfT) {
		T t = null;
		try {
			t = mGson.fromJson(json, typeOfT.getType());
		} catch (Exception e) {
			// 转换失败时返回null
		}
		return t;
	}
	
	/**
	 * 将json字符串转换为对象
	 * @param json json字符串
	 * @param typeOfT 转换类型Class
	 */
	public static synchronized <T>	T fromJsonString(String json,Class<T> typeOfT) {
		T t = null;
		try {
			t = mGson.fromJson(json, typeOfT);
		} catch (Exception e) {
			// 转换失败时返回null
		}
		return t;
	}
}
