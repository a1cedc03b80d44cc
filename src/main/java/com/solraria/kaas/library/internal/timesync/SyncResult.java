/*
 * Outcomes that a time synchronization run reports to its subscriber.
 */
package com.solraria.kaas.library.internal.timesync;

public enum SyncResult {

    DONE,
    NOT_NEEDED,
    NEEDED_BUT_NO_INTERNET_CONNECTION,
    NEEDED_BUT_BAD_INTERNET_CONNECTION,
    SKIPPED,
    UNKNOWN_ERROR
}
