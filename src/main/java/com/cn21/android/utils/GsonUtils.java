/*
 * Static JSON conversion through one shared Gson instance, with each method synchronized on the
 * class. Every method returns null instead of throwing when Gson fails, so callers cannot tell a
 * failed conversion from a null result.
 */
package com.cn21.android.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonUtils {
	private static Gson gson = new Gson();

	public synchronized static <T> T fromJson(String json, Class<T> classOfT) {
		Object model = null;
		try {
			model = gson.fromJson(json, classOfT);
		} catch (Exception e) {

		}
		return (T) model;
	}

	public synchronized static <T> T fromJson(String json, TypeToken<T> type) {
		Object model = null;
		try {
			model = gson.fromJson(json, type.getType());
		} catch (Exception e) {

		}
		return (T) model;
	}

	public synchronized static String toJson(Object src) {
		String model = null;
		try {
			model = gson.toJson(src);
		} catch (Exception e) {

		}
		return model;
	}

	public synchronized static <T> String toJson(Object src, TypeToken<T> type) {
		String model = null;
		try {
			model = gson.toJson(src, type.getType());
		} catch (Exception e) {

		}
		return model;
	}
}
