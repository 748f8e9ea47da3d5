package com.cn21.android.content;

import java.util.List;
import java.util.Map;

/**
 * This is interface for implementing an object cache which can be used for memory cache, disk cache, etc.
 * Developer can implement methods of this interface to provide their own cache in a particular scenerio.
 * 
 * <p>Note that implements of this interface must guarantee thread safety when used.</p>
 *
 * @param <K> Key type of this cache.
 * @param <O> Object type of this cache.
 */
public interface ObjectCache<K, O> {

	/**
	 * @return unique entries currently in cache.
	 */
	public int size();
	
	/**
	 * @return whether there are any unique entries in cache.
	 */
	public boolean isEmpty();
		
	/**
	 * @return maximum number of unique entries this {@link ObjectCache} can hold.
	 */
	public int capacity();

	/** 
	 * @return all entries currently in cache.
	 */
	public List<Map.Entry<K, O>> getEntries();
	
	/**
	 * @param key key whose mapping is to be removed from the cache.
	 * @return Value that was associated with the key.
	 */
	public O remove(K key);
	
	/** 
	 * Remove all entries from this {@link ObjectCache}.
	 */
	public void clear();
	
	/**
	 * Remove some entries from the cache if the current size exceeds the maximum capacity.
	 * @return number of entries deleted.
	 */
	public int prune();
	
	/**
	 * Returns true if key exists in cache.
	 */
	public boolean contains(K key);
	
	/**
	 * Get an entry from cache.
	 * Note that the {@link ObjectCache} is not responsible for loading a value if it is not in cache.
	 * It is just simply returns null if the {@link ObjectCache} cannot find it.
	 * 
	 * @param key
	 * @return Value that was stored with the given key.
	 */
	public O get(K key);
	
	/**
	 * Put an object into cache.
	 * @param key The key specifies the value in cache.
	 * @param value The value to be put into cache.
	 * @return true if the entry was added to cache, false otherwise.
	 */
	public boolean put(K key, O value);
}
