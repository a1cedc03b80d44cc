package com.callebex.sdk.csm;

/**
 * Retrieve Unit used for the fuel gauge.
 */
public enum FuelUnit {
    PERCENTAGE(0, "%"),
    LITER(1, "L"),
    GALON(2, "gal"),
    /**
     * Code 0xFF is the explicit unknown. Any unmatched code also resolves here.
     */
    UNKNOWN(0xFF, "n/a");

    int value;

    String displayUnit;

    FuelUnit(int value, String displayUnit) {
        this.value = value;
        this.displayUnit = displayUnit;
    }

    /**
     * Get the unit suffix to display the fuel value.
     *
     * @return Unit string
     */
    public String getDisplayUnit() {
        return displayUnit;
    }

    /**
     * Get the enum value.
     *
     * @return Enum value as int
     */
    public int getValue() {
        return this.value;
    }

    /**
     * Get enum according to a value.
     *
     * @param value to match with an enum
     * @return Enum according to the value sent
     */
    public static FuelUnit valueOf(int value) {
        // An unmatched code returns UNKNOWN, whose display unit is "n/a".
        for (FuelUnit status: values()) {
            if (value == status.getValue()) return status;
        }
        return UNKNOWN;
    }

}
