/*
 * Maps a raw distance-type code to an enum constant; valueOf(int) scans the constants and returns
 * UNKNOWN for any unmatched code, e.g. 7.
 */
package com.callebex.sdk.csm;

public enum DistanceType {
    DISTANCE_SINCE_CLEARANCE(0),
    ODOMETER(1),
    UNKNOWN(255);

    private int value;

    public int getValue() {
        return value;
    }

    DistanceType(int value) {
        this.value = value;
    }

    public static DistanceType valueOf(int value) {
        for (DistanceType type : DistanceType.values()) {
            if (value == type.getValue()) return type;
        }
        return UNKNOWN;
    }
}
