/*
 * Pairs a queued operation with the emitter of the subscriber waiting on it. Each entry is stamped
 * with a process-wide increasing sequence number, so a queue ordered by compareTo hands entries
 * out first in, first out.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.QueueOperation;

import io.reactivex.ObservableEmitter;

import java.util.concurrent.atomic.AtomicLong;

/** A queued operation with the emitter of its subscriber; entries run in the order they were queued. */
class FIFORunnableEntry<T> implements Comparable<FIFORunnableEntry> {
    /**
     * Because the counter is static, numbers are unique across every queue in the process;
     * getAndIncrement keeps them unique across threads.
     */
    private static final AtomicLong SEQUENCE = new AtomicLong(0);

    private final long seqNum = SEQUENCE.getAndIncrement();
    final QueueOperation<T> operation;
    final ObservableEmitter<T> operationResultObserver;

    FIFORunnableEntry(QueueOperation<T> operation, ObservableEmitter<T> operationResultObserver) {
        this.operation = operation;
        this.operationResultObserver = operationResultObserver;
    }

    @Override
    public int compareTo(FIFORunnableEntry other) {
        // An earlier entry has the lower number and sorts first; for example seqNum 4 against 7
        // compares negative.
        return Long.compare(seqNum, other.seqNum);
    }
}
