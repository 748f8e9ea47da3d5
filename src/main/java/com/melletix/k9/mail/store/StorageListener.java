package com.melletix.k9.mail.store;

/**
 * Told when a storage that can hold local stores is mounted or unmounted. The argument is the
 * storage provider id, as {@link com.melletix.k9.Account#getLocalStorageProviderId()} gives it.
 */
public interface StorageListener {
    void onMount(String providerId);

    void onUnmount(String providerId);
}
