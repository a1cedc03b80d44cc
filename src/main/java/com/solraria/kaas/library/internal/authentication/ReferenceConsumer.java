/*
 * Lets the controllers time their reactive steps through a shared AtomicReference. Selectors that
 * receive a Disposable, as a subscribe callback does, record a start. In
 * TlsAuthenticationController they stamp the current time into the reference, while the other
 * selectors log the time elapsed since that stamp. Selectors 0 to 4 call
 * TlsAuthenticationController and 5 upward call EcuAuthenticationController. A start and an end
 * only pair up when both instances share one reference, as authenticate does with startTimeSync
 * for selectors 2 and 3.
 */
package com.solraria.kaas.library.internal.authentication;

import com.solraria.kaas.library.internal.ecu.EcuMessagesResult;

import com.solraria.kaas.library.internal.timesync.SyncResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceConsumer implements Consumer {

    // Selects which timing callback this instance forwards to
    public final int selector;
    public final AtomicReference reference;

    public ReferenceConsumer(AtomicReference reference, int selector) {
        this.selector = selector;
        this.reference = reference;
    }

    @Override
    public final void accept(Object value) {
        // The value type depends on the selector: Disposable for 0, 2, 4, 5, 7 and the default,
        // EcuMessagesResult for 1 and 8, and SyncResult for 3 and 6. A value of another type fails
        // the cast.
        switch(this.selector) {
            case 0:
                TlsAuthenticationController.startEcuSyncTimer(reference, (Disposable)value);
                break;
            case 1:
                TlsAuthenticationController.logEcuSyncElapsedDelegate(reference, (EcuMessagesResult)value);
                break;
            case 2:
                TlsAuthenticationController.startTimeSyncTimer(reference, (Disposable)value);
                break;
            case 3:
                TlsAuthenticationController.logTimeSyncElapsedDelegate(reference, (SyncResult)value);
                break;
            case 4:
                TlsAuthenticationController.recordStartTimeDelegate(reference, (Disposable)value);
                break;
            case 5:
                EcuAuthenticationController.markStart(reference, (Disposable)value);
                break;
            case 6:
                EcuAuthenticationController.logTimeSyncDuration(reference, (SyncResult)value);
                break;
            case 7:
                EcuAuthenticationController.saveStartTime(reference, (Disposable)value);
                break;
            case 8:
                EcuAuthenticationController.logEcuMessageSyncDuration(reference, (EcuMessagesResult)value);
                break;
            default:
                EcuAuthenticationController.initStartTime(reference, (Disposable)value);
                break;
        }
    }
}
