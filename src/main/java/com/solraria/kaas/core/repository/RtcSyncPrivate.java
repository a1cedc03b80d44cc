package com.solraria.kaas.core.repository;

import com.solraria.kaas.core.EcuMessagePrivate;

/** The backend's clock message for the vehicle's box, sent to the box to set its time. */
public class RtcSyncPrivate {
    private final EcuMessagePrivate ecuMessagePrivate;

    public RtcSyncPrivate(EcuMessagePrivate ecuMessagePrivate) {
        this.ecuMessagePrivate = ecuMessagePrivate;
    }

    public EcuMessagePrivate getEcuMessagePrivate() {
        return ecuMessagePrivate;
    }
}
