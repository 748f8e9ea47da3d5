/*
 * A Runnable that can also be cancelled through the Cancellable contract.
 */
package com.cn21.android.util;

public interface CancellableRunnable extends Cancellable, Runnable {

}
