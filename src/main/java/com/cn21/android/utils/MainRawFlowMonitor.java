/*
 * Acts as a process-wide singleton that forwards each reported upload or download byte count to
 * every registered delegate monitor. Because delegates are kept in a HashSet, registering one
 * twice keeps a single copy, and add returns false. All methods synchronize on the instance, so
 * registration and forwarding never interleave.
 */
package com.cn21.android.utils;

import java.util.HashSet;
import java.util.Iterator;

public class MainRawFlowMonitor implements RawFlowMonitor {
	
	private static MainRawFlowMonitor mInstance;
	
	private HashSet<RawFlowMonitor> mDelegateMonitors = new HashSet<RawFlowMonitor>(2);
	
	public static synchronized MainRawFlowMonitor getInstance() {
		if (mInstance == null) {
			mInstance = new MainRawFlowMonitor();
		}
		return mInstance;
	}
	
	public synchronized boolean addDelegateMonitor(RawFlowMonitor monitor) {
		return mDelegateMonitors.add(monitor);
	}
	
	public synchronized boolean removeDelegateMonitor(RawFlowMonitor monitor) {
		return mDelegateMonitors.remove(monitor);
	}

	@Override
	public synchronized void commitDownloadFlow(long loadLength) {
		Iterator<RawFlowMonitor> iterator = mDelegateMonitors.iterator();
		while (iterator.hasNext()) {
			iterator.next().commitDownloadFlow(loadLength);
		}
	}

	@Override
	public synchronized void commitUploadFlow(long upLoadLength) {
		Iterator<RawFlowMonitor> iterator = mDelegateMonitors.iterator();
		while (iterator.hasNext()) {
			iterator.next().commitUploadFlow(upLoadLength);
		}
	}


}
