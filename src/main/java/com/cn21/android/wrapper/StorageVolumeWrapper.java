/*
 * Holds an arbitrary object and reads its getPath and isRemovable results through
 * ReflectionHelper, returning null or false instead of throwing when a reflective call fails.
 */
package com.cn21.android.wrapper;

import com.cyrovio.mailapp.helper.ReflectionHelper;

/**
 * 通过反射访问 StorageVolume 的包装类
 */
public class StorageVolumeWrapper {

	private Object mStorageVolume;
	
	public StorageVolumeWrapper(Object storageVolume) {
		mStorageVolume = storageVolume;
	}
	
	public String getPath() {
		String result = null ;
		try {
			// Any exception here, including a failed cast of the returned value, is swallowed and
			// leaves the result null.
			result = (String) ReflectionHelper.invokeMethod(mStorageVolume, "getPath", null);
		} catch (Exception e) {
			// do nothing
		}
		return result ;
	}
	
	public boolean isRemovable() {
		boolean result = false ;
		try {
			// The unboxing also happens inside the try, so a null or non-Boolean return falls back
			// to false as well.
			result = (Boolean) ReflectionHelper.invokeMethod(mStorageVolume, "isRemovable", null);
		} catch (Exception e) {
			// do nothing
		}
		return result ;
	}

	public Object getStorageVolume() {
		return mStorageVolume;
	}
	
	
}
