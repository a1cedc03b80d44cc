/*
 * Acts as an RxJava map step that turns the device's seed response into the JSON request sent to
 * the RTC sync repository.
 */
package com.solraria.kaas.library.internal.timesync;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import io.reactivex.functions.Function;

/**
 * Holds the virtual key so that its shared device id travels with each seed it converts.
 */
final class ResponseFunction implements Function<Response, RtcSyncJsonRequest> {
    private final VirtualKeyPrivate key;

    public ResponseFunction(VirtualKeyPrivate key) {
        this.key = key;
    }

    @Override
    public RtcSyncJsonRequest apply(Response response) throws Exception {
        // Delegates to TimeSyncManager, so the seed encoding is defined in one place.
        return TimeSyncManager.buildSyncRequest(key, response);
    }
}
