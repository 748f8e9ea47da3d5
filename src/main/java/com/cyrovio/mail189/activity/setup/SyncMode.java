/*
 * Two sync modes with stable integer values. fromValue maps a stored number back to its constant.
 */
package com.cyrovio.mail189.activity.setup;

enum SyncMode {

    NO_SYNC(0),
    SYNC(1);

    /**
     * The array order must match each constant's value, because fromValue indexes it directly.
     */
    private static SyncMode[] SYNC_MODES = {
        NO_SYNC, SYNC
    };

    int value;


    SyncMode(int value) {
        this.value = value;
    }

    /**
     * 0 gives NO_SYNC and 1 gives SYNC; any other value throws ArrayIndexOutOfBoundsException.
     */
    static SyncMode fromValue(int value) {
        return SYNC_MODES[value];
    }
}
