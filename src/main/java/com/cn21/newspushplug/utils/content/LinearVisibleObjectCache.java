/*
 * Wraps an access-ordered LinkedHashMap that drops its least recently used entry once an insertion
 * pushes the size past the larger of maxSize and visibleSize.
 */
package com.cn21.newspushplug.utils.content;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按访问顺序保存的对象缓存：最多保留maxSize个，超出时丢弃最久未用的；visibleSize是一屏可见的个数，不少于它。
 */
public class LinearVisibleObjectCache<K, V> {

	private final LinkedHashMap<K, V> mCache;

	public LinearVisibleObjectCache(final int maxSize, final int visibleSize) {
		// For example, maxSize 5 with visibleSize 8 allows 8 entries.
		final int limit = Math.max(maxSize, visibleSize);
		mCache = new LinkedHashMap<K, V>(16, 0.75f, true) {
			private static final long serialVersionUID = 1L;

			@Override
			protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
				return size() > limit;
			}
		};
	}

	public synchronized void clear() {
		mCache.clear();
	}
}
