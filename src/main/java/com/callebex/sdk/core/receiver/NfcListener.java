package com.callebex.sdk.core.receiver;

import com.callebex.sdk.csm.EventValue;
import com.callebex.sdk.database.VehicleSynthesis;

/**
 * Listener triggered when a NFC event occurs.
 */
public interface NfcListener {

    /**
     * Call on nfc event triggered.
     *
     * @param eventValue       event received from the NFC.
     * @param vehicleSynthesis synthesis received from the NFC, could be null if no synthesis could be converted.
     */
    void onNfcAction(EventValue eventValue, VehicleSynthesis vehicleSynthesis);

}
