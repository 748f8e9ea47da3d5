/*
 * Lets MainActivity.proceedIfReady be posted or scheduled as a Runnable.
 */
package com.cyrovio.mailapp.activity;

class RefreshRunnable implements Runnable {
	final MainActivity activity;

	RefreshRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.proceedIfReady();
	}
}
