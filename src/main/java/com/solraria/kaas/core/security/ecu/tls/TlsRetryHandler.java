/*
 * Decides, for the handshake's retryWhen, whether a failed attempt runs again. Each error is first
 * delayed by the configured time. It is then answered with an item, which makes RxJava resubscribe
 * the handshake, or with an error, which ends it. retryCount is kept on the handler between
 * errors.
 */
package com.solraria.kaas.core.security.ecu.tls;

import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.reactivestreams.Publisher;

final class TlsRetryHandler implements Function<Flowable<Throwable>, Publisher<?>> {

    private TlsSessionImpl owner;
    private int timeout;
    private TimeUnit unit;
    private int maxRetries;
    private int retryCount;

    public TlsRetryHandler(
            TlsSessionImpl owner,
            int timeout, TimeUnit unit,
            int retries) {
        this.owner = owner;
        this.timeout = timeout;
        this.unit = unit;
        this.maxRetries = retries;
        this.retryCount = 0;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> throwableFlowable) throws Exception {
        return throwableFlowable
                .delay(timeout, unit)
                .flatMap((error) -> retryOrFail(maxRetries, error));
    }

    private Publisher retryOrFail(int retries, Throwable error) throws Exception {
        // With retries of 2, the first two retryable errors raise retryCount to 1 and 2 and retry;
        // the third fails and resets the count, so at most three attempts run.
        if(retryCount >= retries) {
            Plop.e("Error during tls handshake and reach maximum retry (%d)", retries, error);
            retryCount = 0;
            return Flowable.error(error);
        } else {
            // Only handshake failures and timeouts are retried. The emitted item only signals the
            // retry, and its value is not read.
            if(error instanceof TlsSessionImpl.TlsHandshakeException){
                Plop.d("Retry tls handshake after TlsHandshakeException (retry number = %d)", retryCount);
                retryCount++;
                return Flowable.just(((TlsSessionImpl.TlsHandshakeException) error).result);
            } else if(error instanceof TimeoutException){
                Plop.d("Retry tls handshake after TimeoutException (retry number = %d)", retryCount);
                retryCount++;
                return Flowable.just(new TlsSessionImpl.TlsHandshakeException());
            } else {
                return Flowable.error(error);
            }
        }
    }
}
