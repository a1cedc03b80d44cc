/*
 * Used as an RxJava flatMap step that sends the ECU message request over the transfer service and
 * yields the device's reply.
 */
package com.solraria.kaas.library.internal.timesync;

import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;

import io.reactivex.Single;
import io.reactivex.functions.Function;

final class TransferFunction implements Function<Request, Single<Response>> {
    private final TransferService service;

    public TransferFunction(TransferService service) {
        this.service = service;
    }

    @Override
    public Single<Response> apply(Request rtcMessage) throws Exception {
        // Called once for each upstream request when flatMap applies this function; the reply
        // Single is flattened into the chain.
        return service.send(rtcMessage);
    }
}
