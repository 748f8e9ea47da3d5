/*
 * Thin wrappers around one shared Gson instance that turn parse errors into null results. They
 * also read single int or string properties from a JsonObject, falling back to 0 or "".
 */
package com.cn21.newspushplug.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class JsonUtil {
	private static Gson mGson = new Gson();

	/**
	 * Synchronized on the class, so parses run one at a time; malformed JSON returns null.
	 */
	public static synchronized <T> T fromJsonString(String json, TypeToken<T> typeToken) {
		T obj = null;
		try {
			obj = mGson.fromJson(json, typeToken.getType());
		} catch (Exception e) {
		}
		return obj;
	}

	public static synchronized <T> T fromJsonString(String json, Class<T> classOfT) {
		T obj = null;
		try {
			obj = mGson.fromJson(json, classOfT);
		} catch (Exception e) {
		}
		return obj;
	}
	
	/**
	 * A missing property makes get return null, the resulting exception is caught, and 0 comes
	 * back.
	 */
	public static int parseJsonToInt(JsonObject json, String prop) {
		int value = 0;
		try {
			value = json.get(prop).getAsInt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
	public static String parseJsonToString(JsonObject json, String prop) {
		String value = "";
		try {
			value = json.get(prop).getAsString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
}
