/*
 * Wraps an opaque volume object and reads its path and removability through
 * ReflectInvoker.invokeMethod. Any failure gives null or false.
 */
package com.cn21.android.storage;

import com.cyrovio.mailapp.backup.ReflectInvoker;

public class StorageVolume {
	private Object volume;
	
	public StorageVolume(Object mVolume){
		this.volume = mVolume;
	}
	
	public String getPath(){
		String path = null;
		try {
			path = (String)ReflectInvoker.invokeMethod(this.volume, "getPath",null);
		} catch (Exception e) {
			path = null;
		}
		return path;
	}
	
	public boolean isRemovable(){
		boolean isRemovable = false;
		try {
			isRemovable = (Boolean)ReflectInvoker.invokeMethod(this.volume, "isRemovable",null);
		} catch (Exception e) {
			isRemovable = false;
		}
		return isRemovable;
	}
}
