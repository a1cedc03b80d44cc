package com.callebex.sdk.service.object;

/** Doors state reported by the vehicle. */
public enum DoorsState {
    LOCKED, ALL_UNLOCKED, UNKNOWN
}
