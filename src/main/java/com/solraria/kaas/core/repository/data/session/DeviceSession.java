package com.solraria.kaas.core.repository.data.session;

import com.solraria.kaas.core.repository.data.sync.EcuCommandSyncScheduler;

/** Starts the background upload of the stored ECU commands once the repositories are injected. */
public class DeviceSession {
    private EcuCommandSyncScheduler scheduler;

    public void initialize() {
        scheduler = new EcuCommandSyncScheduler();
    }

    public void start() {
        scheduler.schedulePeriodicSync();
    }
}
