/*
 * Enumerates the operations that the box reports, with UNKNOWN last as a catch-all; reordering the
 * constants changes their ordinal values.
 */
package com.callebex.sdk.service.object.response;

/** Operation performed by the vehicle box. */
public enum OtaOperation {
    UNLOCK_DOORS, LOCK_DOORS, ENABLE_ENGINE, DISABLE_ENGINE, ENGINE_START, ENGINE_STOP,
    UNNAMED_ACTION_ONE, UNNAMED_ACTION_TWO, UNNAMED_ACTION_THREE, UNNAMED_ACTION_FOUR,
    UNNAMED_ACTION_FIVE, UNNAMED_ACTION_SIX, UNKNOWN
}
