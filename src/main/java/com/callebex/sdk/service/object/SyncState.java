package com.callebex.sdk.service.object;

/** Synchronisation state of a locally stored record with the key server. */
public enum SyncState {
    NEW, SYNC_IN_PROGRESS, SYNCHRONIZED
}
