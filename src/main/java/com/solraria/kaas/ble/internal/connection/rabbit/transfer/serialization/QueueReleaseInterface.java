package com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization;

/** Called by a running transfer operation when it is done, so the queue starts the next one. */
public interface QueueReleaseInterface {
    void release();
}
