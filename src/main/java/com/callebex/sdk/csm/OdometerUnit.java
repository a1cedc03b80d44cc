/*
 * Maps a raw odometer unit code to an enum constant that carries a display suffix; valueOf(int)
 * scans the constants and falls back to UNKNOWN, whose suffix is "n/a", e.g. for code 2.
 */
package com.callebex.sdk.csm;

public enum OdometerUnit {
    KM(0, "km"),
    MILES(1, "mi"),
    UNKNOWN(0xFF, "n/a");

    private int value;
    private String displayUnit;

    OdometerUnit(int value, String displayUnit) {
        this.value = value;
        this.displayUnit = displayUnit;
    }

    public String getDisplayUnit() {
        return displayUnit;
    }

    public int getValue() {
        return this.value;
    }

    public static OdometerUnit valueOf(int value) {
        for (OdometerUnit status: values()) {
            if (status.getValue() == value)
                return status;
        }
        return UNKNOWN;
    }
}
