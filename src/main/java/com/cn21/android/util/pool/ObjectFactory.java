package com.cn21.android.util.pool;

/**
 * 对象创建工厂
 *
 */
public interface ObjectFactory <O> {
    /**
     * 创建对象
     */
    O create();
}
