package com.callebex.sdk.csm;

/**
 * Each action carries the byte code that valueOf maps back to it.
 */
public enum VehicleAction {

	RANDOM_T1(0x00),
	LOCK_DOORS(0x01),
	UNLOCK_DOORS(0x02),
	UNLOCK_DOORS_NO_AUTH_START(0x06),
	UNLOCK_DRIVER_DOOR(0x0C),
	PASE_AUTHENT(0x05),
	ENABLE_ENGINE(0x03),
	DISABLE_ENGINE(0x04),
	GET_RANDOM(0x10),
	RSSI_PROXIMITY(0x30),

	UNNAMED_ACTION_ONE(0x09),
	UNNAMED_ACTION_TWO(0x0A),
	UNNAMED_ACTION_THREE(0x0B),

	/**
	 * This shares 0x0C with UNLOCK_DRIVER_DOOR, so valueOf(0x0C) returns UNLOCK_DRIVER_DOOR.
	 */
	UNNAMED_ACTION_FOUR(0x0C),
	UNNAMED_ACTION_FIVE(0x0D),
	UNNAMED_ACTION_SIX(0x0E),

	UNKNOWN(0xFF);

	private int value;

	private VehicleAction(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

    /**
     *
     * @param value int to be converted to VehicleAction
     * @return <p>Parsed value from transmitted int. If value could not be found, <code>VehicleAction.UNKNOWN</code> is returned.</p>
     */
	public static VehicleAction valueOf(int value) {
		// Declaration order decides which action wins when codes repeat.
		for (VehicleAction action : VehicleAction.values()) {
			if (action.value == value) {
				return action;
			}
		}

		return UNKNOWN;
	}
}
