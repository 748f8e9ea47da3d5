// Stand-in for the cn21 UED APM analytics SDK (com.cn21.ued.apm.util.device.DeviceCheck): says
// whether page snapshots are off on this device; they are where the heap is too small for a
// full-screen bitmap.
package com.cn21.ued.apm.util.device;

public class DeviceCheck {

	private static final long MIN_HEAP_FOR_CAPTURE = 32L * 1024 * 1024;

	public static boolean isCaptureDisabled() {
		return Runtime.getRuntime().maxMemory() < MIN_HEAP_FOR_CAPTURE;
	}
}
