/*
 * Adapts an SDK action callback for door unlocking to a BleUnlockDoorsCallback. Receiving the
 * action reports onUnlockingDoors. Completion reports onUnlockPerformed, but when the CSM version
 * is known, below 12.0 and authStart is false, the engine is disabled first and the report waits
 * for that. BLE errors, from the unlock or from that extra engine step, go to configureCsmTime,
 * and once the time is set the unlock is issued again. CSM data is handed to the service under the
 * tag "unlockDoors".
 */
package com.callebex.sdk.service;

import com.callebex.sdk.ble.callback.SdkActionCallback;
import com.callebex.sdk.database.VehicleSynthesis;
import com.callebex.sdk.service.ble.callback.BleDisableEngineCallback;
import com.callebex.sdk.service.ble.callback.BleUnlockDoorsCallback;
import com.callebex.sdk.service.ble.enumerator.BleError;

class UnlockDoorsActionCallback extends SdkActionCallback {

    final KeycoreService keycoreService;

    final BleUnlockDoorsCallback bleUnlockDoorsCallback;

    final boolean authStart;

    final boolean requestVehicleData;


    public UnlockDoorsActionCallback(final KeycoreService keycoreService,
                                     final BleUnlockDoorsCallback bleUnlockDoorsCallback, final boolean authStart,
                                     final boolean requestVehicleData) {
        this.keycoreService = keycoreService;
        this.bleUnlockDoorsCallback = bleUnlockDoorsCallback;
        this.authStart = authStart;
        this.requestVehicleData = requestVehicleData;
    }

    /**
     * For example, csmVersion 11.5 with authStart false takes the engine path, while a version of
     * 12.0 or higher, a null version, or authStart true reports the result at once.
     */
    @Override
    public void onActionPerformed(final boolean success) {
        // Older CSM versions also need the engine disabled after unlocking
        if (keycoreService.csmVersion != null && keycoreService.csmVersion < 12.0F
                && !authStart) {
            // requestVehicleData is passed on to the engine step, which then follows the same
            // rules as any other disableEngine call.
            keycoreService.disableEngine(requestVehicleData, new BleDisableEngineCallback() {
                @Override
                public void onBleError(final BleError bleError) {
                    // A failure to disable the engine is handled like an unlock error, and the
                    // retry calls unlockDoors again, so the whole unlock repeats, not only the
                    // engine step.
                    keycoreService.configureCsmTime("unlockDoors", bleUnlockDoorsCallback, bleError,
                            new KeycoreService.InternalTimeSet() {
                                @Override
                                public void onTimeSet() {
                                    keycoreService.unlockDoors(requestVehicleData, bleUnlockDoorsCallback);
                                }
                            });
                }

                @Override
                public void onDisableEngine() {
                    // The success value reported is the unlock's own, passed on only after the
                    // engine has been disabled.
                    if (bleUnlockDoorsCallback != null)
                        bleUnlockDoorsCallback.onUnlockPerformed(success);
                }
            });
        } else {
            if (bleUnlockDoorsCallback != null)
                bleUnlockDoorsCallback.onUnlockPerformed(success);
        }
    }

    @Override
    public void onActionReceived() {
        // A null callback is allowed, and every notification in this class checks for it.
        if (bleUnlockDoorsCallback != null)
            bleUnlockDoorsCallback.onUnlockingDoors();
    }

    @Override
    public void onCsmData(final VehicleSynthesis vehicleSynthesis) {
        keycoreService.handleCsmDataCallback("unlockDoors", bleUnlockDoorsCallback, vehicleSynthesis);
    }

    @Override
    public void onSdkBleError(final BleError bleError) {
        // The retry after configureCsmTime sets the time is a fresh unlockDoors call, which
        // creates its own callback chain.
        keycoreService.configureCsmTime("unlockDoors", bleUnlockDoorsCallback, bleError,
                new KeycoreService.InternalTimeSet() {
                    @Override
                    public void onTimeSet() {
                        keycoreService.unlockDoors(requestVehicleData, bleUnlockDoorsCallback);
                    }
                });
    }

}
