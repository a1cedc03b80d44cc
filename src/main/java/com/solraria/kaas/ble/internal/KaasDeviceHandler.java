/*
 * Sends one RxJava callback value to a static KaasDeviceImpl method chosen by the action code
 * fixed at construction. As a Consumer, accept casts the value to the type the chosen logger
 * takes, and as a Predicate, test does the same for two filter checks. If the code does not match
 * the value's runtime type, the cast throws ClassCastException.
 */
package com.solraria.kaas.ble.internal;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import org.reactivestreams.Subscription;

public final class KaasDeviceHandler implements Predicate, Consumer {
    public final int actionCode;

    public KaasDeviceHandler(int actionCode) {
        super();
        this.actionCode = actionCode;
    }

    @Override
    public void accept(Object param) {
        // Codes 0 to 10 each select one logger. Any other code, negative or above 10, falls to
        // default and logs a state change.
        switch (this.actionCode) {
            default: {
                KaasDeviceImpl.logStateChanged(((KaasBleConnection.BleConnectionState)param));
                break;
            }
            case 10: {
                KaasDeviceImpl.logStateError((Throwable)param);
                break;
            }
            case 9: {
                KaasDeviceImpl.logStateSubscribed((Subscription)param);
                break;
            }
            case 8: {
                KaasDeviceImpl.logLastState(((KaasBleConnection.BleConnectionState)param));
                break;
            }
            case 7: {
                KaasDeviceImpl.logAuthenticationError((Throwable)param);
                break;
            }
            case 6: {
                KaasDeviceImpl.logAuthenticationSucceeded(((KaasBleConnection)param));
                break;
            }
            case 5: {
                KaasDeviceImpl.logComponentCreated(((KaasBleConnection)param));
                break;
            }
            case 4: {
                KaasDeviceImpl.logHighSpeedEnabled(((RxBleConnection)param));
                break;
            }
            case 3: {
                KaasDeviceImpl.logConnected(((RxBleConnection)param));
                break;
            }
            case 2: {
                KaasDeviceImpl.logMainStateError((Throwable)param);
                break;
            }
            case 1: {
                KaasDeviceImpl.logSubscribed(((Disposable)param));
                break;
            }
            case 0: {
                // Case 0 comes last, so the missing break cannot fall into another branch.
                KaasDeviceImpl.logDeviceType(((KaasDevice.Type)param));
            }
        }
    }

    @Override
    public boolean test(Object param) {
        // Only code 0 selects the unknown-device error check. Every other code tests for a
        // not-connected RxBle state, so its argument must be an RxBleConnectionState.
        switch (this.actionCode) {
            default: {
                return KaasDeviceImpl.isNotConnected(((RxBleConnection.RxBleConnectionState)param));
            }
            case 0: {
                return KaasDeviceImpl.isUnknownDeviceError(((Throwable)param));
            }
        }
    }
}
