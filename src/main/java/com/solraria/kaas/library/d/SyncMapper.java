package com.solraria.kaas.library.d;

import com.solraria.kaas.core.VirtualKeyPrivate;

import io.reactivex.functions.Function;

/**
 * Kind 0 expects a VirtualKeyPrivate and starts scan-and-connect. Any other kind expects a
 * Throwable for error handling, and a mismatched input fails with ClassCastException.
 */
public final class SyncMapper implements Function {
    // Selects which branch apply() runs
    public final int kind;
    public final ConnectOperation checker;
    public final ConnectOperation.Request callable;

    public SyncMapper(ConnectOperation checker, ConnectOperation.Request callable, int kind) {
        this.kind = kind;
        this.checker = checker;
        this.callable = callable;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
            case 0:
                return ConnectOperation.runScanAndConnect(this.checker, this.callable, (VirtualKeyPrivate) object);
            default:
                return ConnectOperation.runHandleConnectionError(this.checker, this.callable, (Throwable) object);
        }
    }
}
