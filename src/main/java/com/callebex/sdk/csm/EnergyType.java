/*
 * Maps a raw energy code to FUEL, ELECTRIC or UNKNOWN; valueOf(int) returns UNKNOWN both for code
 * 2 and for any unmatched code.
 */
package com.callebex.sdk.csm;

public enum EnergyType {
    FUEL(0),
    ELECTRIC(1),
    UNKNOWN(2);

    private int value;

    public int getValue() {
        return value;
    }

    EnergyType(int value) {
        this.value = value;
    }

    public static EnergyType valueOf(int value) {
        for (EnergyType type : EnergyType.values()) {
            if (value == type.getValue()) return type;
        }
        return UNKNOWN;
    }
}
