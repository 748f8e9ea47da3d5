/*
 * Two-level bitmap cache: a byte-sized LRU of strong references backed by a soft-reference map
 * that receives whatever the LRU drops. Both maps are static, so each new instance replaces them
 * for all users.
 */
package com.cn21.android.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class BitmapCache {
	private static LruCache<String,Bitmap> memCache;
	static LinkedHashMap<String,SoftReference<Bitmap>> softCache;
	
	public BitmapCache(Context context) {
		// Memory class is in megabytes; e.g. 64 gives 67,108,864 bytes and a 16 MiB LRU, measured
		// by MemoryLruCache.sizeOf.
		int maxMemory = 1024 * 1024 * ((ActivityManager)context.getSystemService("activity")).getMemoryClass();
		int cacheSize = maxMemory / 4;
		memCache = new MemoryLruCache(this, cacheSize);
		softCache = new SoftRefLinkedMap(this, 15, 0.75F, true);
	}
	
	public Bitmap get(String key){
		synchronized(memCache){
			Bitmap bitmap = memCache.get(key);
			if(bitmap != null){
				// Removing first also pushes a soft copy through entryRemoved before the strong
				// one is re-added.
				memCache.remove(key);
				memCache.put(key, bitmap);
				return bitmap;
			}
		}
		
		Bitmap result = null;
		synchronized(softCache){
			SoftReference<Bitmap> softRef = softCache.get(key);
			if (softRef != null) {
	            result = softRef.get();
	            if (result != null) {
	                memCache.put(key, result);
	                softCache.remove(key);
	            } else {
	                softCache.remove(key);
	            }
	        }
		}
		
		return result;
	}
	
	public void put(String key,Bitmap bitmap){
		if (bitmap != null) {
			synchronized(memCache){
				memCache.put(key, bitmap);
			}
        }
	}
	
}
