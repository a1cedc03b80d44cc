/*
 * Retry handler for RxJava retryWhen that resubscribes on a TimeoutException and gives up after a
 * fixed number of attempts; any other error stops retrying at once.
 */
package com.solraria.kaas.library.internal.timesync;

import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;

import java.util.concurrent.TimeoutException;

import org.reactivestreams.Publisher;

final class TimeoutRetry implements io.reactivex.functions.Function<Flowable<Throwable>, Publisher<?>> {

    private int maxRetries = 5;
    /**
     * Starts at 1 and is reset to 1 at the limit. With a limit of 5, timeouts raise it to 2, 3, 4
     * and 5, and the fifth timeout is emitted as the error, giving five attempts in all.
     */
    private int retryCount = 1;

    public TimeoutRetry(int maxRetries) {
        // The argument is not used; the limit comes from the field.
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> flowable) throws Exception {
        return flowable.flatMap(this::nextRetry);
    }

    private Publisher nextRetry(Throwable error) throws Exception {
        if (retryCount >= maxRetries) {
            Plop.e("Time synchronization reach maximum retry");
            retryCount = 1;
            return Flowable.error(error);
        }
        if (error instanceof TimeoutException) {
            Plop.w("Time synchronization retrying...");
            retryCount++;
            // Emitting any item makes retryWhen resubscribe; the emitted value itself is ignored.
            return Flowable.just(error);
        }
        return Flowable.error(error);
    }
}
