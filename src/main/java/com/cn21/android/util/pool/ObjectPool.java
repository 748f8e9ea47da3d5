/*
 * Thread-safe cache of reusable objects: release stores instances and acquire takes the oldest one
 * back out, both locking on the pool itself.
 */
package com.cn21.android.util.pool;

import java.util.LinkedList;

/**
 * 简单的对象缓冲池
 *
 */
public class ObjectPool <O> {
    protected LinkedList<O> items = new LinkedList<O>();
    protected int maxSize;
    protected ObjectFactory<O> factory;
    
    /**
     * @param maxSize 最大缓冲数量, 0 表示不限制.
     */
    public ObjectPool(int maxSize) {
        this.maxSize = maxSize;
        this.factory = null;
    }
    
    /**
     * 获取对象
     */
    public O acquire() {
        // 从缓存中获取
        synchronized (this) {
            // With items non-null, poll returns the head of the list, or null when the cache is
            // empty.
            return items != null ? items.poll() : factory != null ? factory.create() : null;
        }
    }
    
    /**
     * 回收对象
     * @param t 需要回收的对象
     */
    public void release(O t) {
        // 放入缓存
        synchronized (this) {
            // A maxSize of 0 skips both the size cap and the duplicate check.
            if (maxSize == 0) {
                items.add(t);
            } else if (items.size() < maxSize && !items.contains(t)) {
                items.add(t);
            }
        }
    }
}
