/*
 * Declares an empty interface with no methods or constants.
 */
package com.cyrovio.mailapp.backup;

public interface BackupMarker {
}
