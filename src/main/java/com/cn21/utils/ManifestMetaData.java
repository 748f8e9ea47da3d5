/*
 * Reads entries from the application's manifest meta-data Bundle and casts each to the type its
 * getter names. A missing key gives null, except getInt, which gives 0. If the package lookup
 * fails, readKey returns a bare Object rather than null.
 */
package com.cn21.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestMetaData {
	
	private static Object readKey(Context context,String key){
		Object object=null;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			object=metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			object=new Object();
		}
		return object;
	}
	
	public static Object get(Context context,String key){
		return readKey(context, key);
	}
	
	public static String getString(Context context,String key){
		return (String) readKey(context, key);
	}
	
	public static Boolean getBoolean(Context context,String key){
		return (Boolean) readKey(context, key);
	}
	
	public static int getInt(Context context,String key){
		Object value=readKey(context, key);
		return value==null ? 0 : (Integer) value;
	}

}
