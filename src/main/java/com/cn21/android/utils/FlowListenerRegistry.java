/*
 * Process-wide fan-out of progress callbacks: getInstance lazily creates one shared registry, and
 * onProgress and onFinished pass each flow value to every added listener, in HashSet order, while
 * holding the registry lock.
 */
package com.cn21.android.utils;

import java.util.HashSet;

public class FlowListenerRegistry implements ProgressCallback {

	private HashSet<ProgressCallback> listeners = new HashSet<ProgressCallback>(2);
	
	private static FlowListenerRegistry instance;
	
	public synchronized static FlowListenerRegistry getInstance() {
		if(instance == null) {
			instance = new FlowListenerRegistry();
		}
		return instance;
	}

	@Override
	public synchronized void onProgress(long flow) {
		for(ProgressCallback c : listeners) {
			c.onProgress(flow);
		}
	}
	
	/**
	 * Returns false for a listener that is already present.
	 */
	public synchronized boolean addListener(ProgressCallback listener) {
		return listeners.add(listener);
	}

	@Override
	public synchronized void onFinished(long flow) {
		for(ProgressCallback c : listeners) {
			c.onFinished(flow);
		}
	}
}
