package com.cyrovio.mailapp.cloud189sdk.data;

/**
 * 对象分配器接口
 * <p>
 * 对象分配器接口
 *
 * @param <O> 定义对象的类型
 */
public interface ObjectAllocator<O> {
    /**
     * 创建对象方法
     * <p>
     * 创建对象
     *
     * @return 新创建的对象
     */
    O create();
}
