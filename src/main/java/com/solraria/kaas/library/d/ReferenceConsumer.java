/*
 * Routes timing callbacks for three use cases through one Consumer class, chosen by kind. Kinds 0
 * and 1 record the start of a vehicle scan and log its duration, kinds 2 and 3 do the same for
 * sending a command, and kind 4 marks the start of a ConnectVehicle connection. All share the one
 * AtomicReference start mark.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.library.external.CommandResult;
import com.solraria.kaas.library.external.ConnectionResult;
import com.solraria.kaas.library.external.ScanResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

public final class ReferenceConsumer implements Consumer {
    public final int kind;
    public final AtomicReference timeRef;

    public ReferenceConsumer(final AtomicReference timeRef, final int kind) {
        this.kind = kind;
        this.timeRef = timeRef;
    }

    @Override
    public final void accept(final Object args) {
        final int kind = this.kind;
        final AtomicReference timeRef = this.timeRef;
        // Each case casts args to the type its target method expects. Pairing a kind with the
        // wrong event type throws ClassCastException.
        switch (kind) {
            case 0: {
                ScanVehicle.recordStartTime(timeRef, (Disposable) args);
                return;
            }
            case 1: {
                ScanVehicle.logScanDuration(timeRef, (ScanResult) args);
                return;
            }
            case 2: {
                SendCommand.recordSendStart(timeRef, (Disposable) args);
                return;
            }
            case 3: {
                SendCommand.logSendDuration(timeRef, (CommandResult) args);
                return;
            }
            case 4: {
                ConnectVehicle.invokeMarkStartTime(timeRef, (Subscription) args);
                return;
            }
            // Covers kind 5 and every other value. It logs the connection time measured from the
            // mark that kind 4 recorded.
            default: {
                ConnectVehicle.invokeLogConnectionTime(timeRef, (ConnectionResult) args);
                return;
            }
        }
    }
}
