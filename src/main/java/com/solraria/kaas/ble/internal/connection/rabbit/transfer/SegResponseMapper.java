package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;

import io.reactivex.functions.Function;

/**
 * Adapts TransferServiceImpl.toNoErrorResponse to an RxJava Function. Input that is not a
 * SegResponse throws ClassCastException.
 */
public final class SegResponseMapper implements Function {

    @Override
    public final Object apply(Object segResponse) {
        return TransferServiceImpl.toNoErrorResponse((SegResponse) segResponse);
    }

}
