package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;

import io.reactivex.functions.Function;

/**
 * Maps a SegResponse to a NO_ERROR Response for its resource, as TransferServiceImpl.observeResource
 * does. Input that is not a SegResponse throws ClassCastException.
 */
public final class SegResponseMapper implements Function {

    @Override
    public final Object apply(Object segResponse) {
        return new Response(SegProtocolError.NO_ERROR, ((SegResponse) segResponse).getResource());
    }

}
