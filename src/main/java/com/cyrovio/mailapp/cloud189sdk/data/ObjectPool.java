package com.cyrovio.mailapp.cloud189sdk.data;

/**
 * Object pool interface.
 * <p>
 * 对象池接口
 *
 * @param <O> 定义的对象类型
 */
public interface ObjectPool<O> {
    /**
     * Get a certain object from the object pool.
     * <p>
     * 从对象池中获得某对象
     *
     * @return The object which is got.
     */
    O acquire();

    /**
     * Return the object that is got from the pool back to the pool.
     * <p>
     * 将从对象中获得的对象归还该对象池
     *
     * @param o The object to be returned to the pool.
     */
    void release(O o);

    /**
     * Get the maximum capacity of the pool.
     * <p>
     * 获得对象池的最大容量限制
     *
     * @return The maximum capacity of the pool.
     */
    int getMaxPoolSize();

    /**
     * Set the maximum capacity of the pool.
     * <p>
     * 设置对象池的最大容量限制
     *
     * @param maxSize The maximum capacity of the pool.
     */
    void setMaxPoolSize(int maxSize);
}
