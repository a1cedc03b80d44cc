package com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.QueueOperation;

import io.reactivex.Observable;

/** Runs the transfer operations of a connection one after the other. */
public interface TransferOperationQueue {
    <T> Observable<T> queue(QueueOperation<T> operation);
}
