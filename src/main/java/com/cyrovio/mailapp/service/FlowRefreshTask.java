/*
 * Runnable that FlowReportService.runReport queues; it passes the service's application context
 * and the enabled flag it was built with to Mail189App.applyBackgroundState.
 */
package com.cyrovio.mailapp.service;

import com.cyrovio.mailapp.Mail189App;

class FlowRefreshTask implements Runnable {
	private final boolean enabled;
    final FlowReportService service;
    
    FlowRefreshTask(FlowReportService service, boolean enabled) {
        this.service = service;
        this.enabled = enabled;
    }

	@Override
	public void run() {
		Mail189App.applyBackgroundState(service.getApplicationContext(), enabled);
	}
}
