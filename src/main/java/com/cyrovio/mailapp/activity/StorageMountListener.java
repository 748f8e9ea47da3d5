/*
 * Refreshes the accounts list whenever a storage root is mounted or unmounted; the root path
 * itself is not used.
 */
package com.cyrovio.mailapp.activity;

class StorageMountListener implements com.melletix.k9.mail.store.StorageListener {
	final Accounts accounts;

	StorageMountListener(Accounts accounts) {
		this.accounts = accounts;
	}
	
	public void onMount(String root) {
		accounts.refresh();
	}

	public void onUnmount(String root) {
		accounts.refresh();
	}
}
