/*
 * Bridges the time-sync result into the next authentication step: apply takes the SyncResult and
 * returns the SingleSource built by the owning controller's static delegate. Selector 0 routes to
 * TlsAuthenticationController.prepareSyncDelegate and any other value to
 * EcuAuthenticationController.onTimeSynchronised, so owner must be an instance of the matching
 * controller. transferService, reference and authService are captured at construction and handed
 * to that delegate on every call. authService is cast to AuthService each time.
 */
package com.solraria.kaas.library.internal.authentication;

import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.net.internet.InternetConnectionState;
import com.solraria.kaas.library.internal.timesync.TimeSyncManager;
import com.solraria.kaas.library.internal.timesync.SyncResult;

import io.reactivex.functions.Function;

import java.util.concurrent.atomic.AtomicReference;

public final class ConnectionStepFunction implements Function {

    public final int               selector;
    public final Object            owner;
    public final TransferService   transferService;
    /**
     * Held untyped and cast to AtomicReference only when apply runs. For the TLS controller it
     * stays empty until the session step is subscribed, which stamps the authentication start time
     * into it.
     */
    public final Object            reference;
    public final Object            authService;


    public ConnectionStepFunction(Object owner, TransferService transferService, Object reference, Object authService, int selector) {
        this.selector = selector;
        this.owner = owner;
        this.transferService = transferService;
        this.reference = reference;
        this.authService = authService;
    }

    @Override
    public final Object apply(Object value) {
        switch(this.selector) {
            case 0: return TlsAuthenticationController
                    .prepareSyncDelegate((TlsAuthenticationController)owner,
                            transferService,
                            (AtomicReference)reference,
                            (AuthService)authService,
                            (SyncResult)value);
            // TimeSyncManager now checks connectivity itself; every other selector resumes the ECU controller.
            default: return EcuAuthenticationController
                    .onTimeSynchronised((EcuAuthenticationController)owner,
                            transferService,
                            (AtomicReference)reference,
                            (AuthService)authService,
                            (SyncResult)value);
        }
    }
}
