package com.cyrovio.mailapp.cloud189sdk.data;

import java.util.ArrayList;

/**
 * 有容量上限的对象池: 池空时 acquire 返回 null, 池满时 release 丢弃交回的对象.
 */
public class SimpleObjectPool<O> implements ObjectPool<O> {
	private final ArrayList<O> mObjects = new ArrayList<O>();
	private int mMaxPoolSize;

	public SimpleObjectPool(int maxPoolSize) {
		mMaxPoolSize = maxPoolSize;
	}

	@Override
	public synchronized O acquire() {
		return mObjects.isEmpty() ? null : mObjects.remove(mObjects.size() - 1);
	}

	@Override
	public synchronized void release(O o) {
		if (o != null && mObjects.size() < mMaxPoolSize && !mObjects.contains(o)) {
			mObjects.add(o);
		}
	}

	@Override
	public synchronized int getMaxPoolSize() {
		return mMaxPoolSize;
	}

	@Override
	public synchronized void setMaxPoolSize(int maxSize) {
		mMaxPoolSize = maxSize;
		while (mObjects.size() > maxSize) {
			mObjects.remove(mObjects.size() - 1);
		}
	}
}
