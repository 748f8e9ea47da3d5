/*
 * Keeps a small keyed cache of attachment icon bitmaps and loads missing ones in the background.
 * loadIcon hands an IconLoadTask to the executor set by configure; the task reads get, decodes on
 * a miss, stores with put and reports through the dispatcher to the listener from setListener.
 * Every entry holds a soft reference and a last-access time, and cache reads and writes lock the
 * entries map. configure must run before loadIcon because the executor starts null, and with the
 * default maxEntries of 0 put stores nothing.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

public class AttachmentIconLoader {
	CallbackDispatcher dispatcher;
	String keyPrefix;
	
	public AttachmentIconLoader() {
		dispatcher = new CallbackDispatcher(this);
		executor = null;
		this.entries = new HashMap<String, CacheEntry>();
		maxEntries = 0;
	}

	void put(String key, Bitmap bitmap) {
		synchronized (entries) {
			// Stores only when evictIfFull reports room; otherwise the bitmap is dropped without
			// error.
			if (evictIfFull()) {
				CacheEntry entry = new CacheEntry();
				entry.bitmapRef = new SoftReference<Bitmap>(bitmap);
				entry.lastAccess = System.currentTimeMillis();
				entries.put(key, entry);
			}
		}
	}

	// 返回是否可以放入新的缓存项，缓存已满时先淘汰一项
	private boolean evictIfFull() {
		boolean hasRoom;
		if (maxEntries == 0) {
			hasRoom = false;
		} else if (entries.size() < maxEntries) {
			hasRoom = true;
		} else {
			// Starting one past now lets any entry stamped up to now become the oldest; an entry
			// whose soft reference was cleared wins at once, else the smallest lastAccess does,
			// e.g. stamps 100 and 50 evict the 50 one.
			long time = System.currentTimeMillis() + 1L;
			Iterator<Map.Entry<String, CacheEntry>> iterator = entries.entrySet().iterator();
			String key = null;
			while (true) {
				if (!iterator.hasNext()) {
					break;
				}
				Map.Entry<String, CacheEntry> entry = iterator.next();
				CacheEntry value = entry.getValue();
				if ((value.bitmapRef != null) && (value.bitmapRef.get() == null)) {
					key = entry.getKey();
					break;
				}
				if (value.lastAccess < time) {
					time = value.lastAccess;
					key = entry.getKey();
				}
			}
			if (key == null) {
				hasRoom = false;
			} else {
				entries.remove(key);
				hasRoom = true;
			}
		}
		return hasRoom;
	}

	public BitmapResult get(String key) {
		synchronized (entries) {
			CacheEntry entry = entries.get(key);
			if (entry != null) {
				entry.lastAccess = System.currentTimeMillis();
				if (entry.bitmapRef != null) {
					Bitmap bitmap = entry.bitmapRef.get();
					if (bitmap != null) {
						if (bitmap.isRecycled()) {
							entries.remove(key);
							return null;
						}
						return new BitmapResult(bitmap);
					}
					entries.remove(key);
				}
			}
			return null;
		}
	}

	public void setMaxEntries(int maxEntries) {
		this.maxEntries = maxEntries;
		
	}

	public void loadIcon(Context context, long attachmentId, int width, int height) {
		executor.execute(new IconLoadTask(this, attachmentId, context, width, height));
		
	}
	
	public void setListener(BitmapLoadListener listener) {
		dispatcher.setDelegate(listener);
	}
	
	public synchronized void configure(String keyPrefix, Executor executor) {
		this.keyPrefix = keyPrefix;
		this.executor = executor;
	}

	private Executor executor;
	private HashMap<String, CacheEntry> entries;
	private int maxEntries;
}
