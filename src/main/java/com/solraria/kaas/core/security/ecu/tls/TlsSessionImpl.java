/*
 * Runs a TLS session by wiring a SecurityCore to a CipheredChannel. subscribeChannel feeds channel
 * reads into the core, writes core output to the channel and logs core state changes, all on one
 * single-thread scheduler. Its three subscriptions sit in a CompositeDisposable that close or the
 * next wiring clears. handshake closes the core session, runs the core handshake under a timeout,
 * and turns a not-ok result into TlsHandshakeException so TlsRetryHandler can retry; once retries
 * end, that exception is turned back into its result. The static on... and similar methods wrap
 * private helpers so lambdas and TlsResultMapper can call them without declaring checked
 * exceptions.
 */
package com.solraria.kaas.core.security.ecu.tls;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.security.TlsWriteDataResponse;
import com.solraria.kaas.core.security.CipheredDataContainer;
import com.solraria.kaas.core.security.channel.CipheredChannel;
import com.solraria.kaas.core.security.core.BufferResult;
import com.solraria.kaas.core.security.core.SecurityCore;
import com.solraria.kaas.core.security.core.SessionResult;
import com.solraria.kaas.core.security.core.TlsResult;
import com.solraria.kaas.core.security.core.TlsSessionStatus;
import com.solraria.kaas.logging.Plop;


import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.subscribers.LambdaSubscriber;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

/**
 * Connects a SecurityCore to a CipheredChannel. Channel input is fed into the engine, engine output is
 * mapped with the channel, and engine state changes are subscribed to.
 */
public final class TlsSessionImpl implements TlsSession {
    /**
     * Holds the subscriptions made by subscribeChannel; cleared on close and on each new wiring,
     * so only the latest channel stays wired.
     */
    private CompositeDisposable disposables;
    private final SecurityCore delegate;
    /**
     * Schedulers.single() is one shared worker thread, so channel reads, outgoing writes and state
     * logs are handled one at a time, in order.
     */
    private final Scheduler scheduler;
    /**
     * By default a handshake must finish within 5 seconds, with no retry and no delay before a
     * retry.
     */
    private int handshakeTimeout = 5;
    private TimeUnit handshakeUnit = TimeUnit.SECONDS;
    private int maxRetries = 0;
    private int retryTimeout = 0;
    private TimeUnit retryUnit = TimeUnit.MILLISECONDS;

    @Inject
    public TlsSessionImpl(SecurityCore delegate) {
        this.delegate = delegate;
        this.scheduler = Schedulers.single();
        this.disposables = new CompositeDisposable();
    }

    /**
     * Settings are read when handshake() is called, so a change applies only to later handshakes.
     */
    @Override
    public void setHandshakeTimeout(int timeout, @NonNull TimeUnit unit) {
        if (timeout <= 0) {
            throw new IllegalArgumentException("TLS handshake timeout value invalid");
        }
        handshakeTimeout = timeout;
        handshakeUnit = unit;
    }

    @Override
    public void setHandshakeRetry(int retry, int delay, @NonNull TimeUnit unit) {
        // Zero means a single attempt with no retry; a negative count is rejected before any field
        // changes.
        if (retry < 0)
            throw new IllegalArgumentException("TLS handshake retry number invalid, min 0.");

        maxRetries = retry;
        retryTimeout = delay;
        retryUnit = unit;
    }

    @Override
    public void attachChannel(@NonNull CipheredChannel setup) {
        subscribeChannel(setup);
    }

    @Override
    public void close() {
        // The close outcome is only logged; clear() is called right after closeSession is
        // subscribed, with no wait for its result.
        delegate.closeSession().subscribe(TlsSessionImpl::onSessionClosed, TlsSessionImpl::onCloseFailed);
        disposables.clear();
    }

    @Override
    public Single<TlsResult> write(byte[] plainText) {
        return delegate.write(plainText);
    }

    @Override
    public Single<SessionResult> handshake(byte[] handshakeData, byte[] fingerprint, @NonNull CipheredChannel setup) {
        // Wiring happens when handshake() is called, not when the returned Single is subscribed,
        // and it drops any channel wired before.
        subscribeChannel(setup);
        // closeSession runs first, and retryWhen resubscribes the whole chain above it, so every
        // attempt, retries included, starts with a close. The timeout spans the close plus the
        // handshake of one attempt and raises TimeoutException, which the retry handler retries. A
        // not-ok result becomes TlsHandshakeException in map. Once retries are used up,
        // onErrorResumeNext hands that failed result back as a normal value, so callers must check
        // isOk; other errors still reach the caller.
        return delegate.closeSession()
                .flatMap(closed -> (SingleSource<SessionResult>) handshakeAfterClose(this, handshakeData, fingerprint, closed))
                .timeout(handshakeTimeout, handshakeUnit, Schedulers.computation())
                .map(result -> verifyResult(this, result))
                .retryWhen(new TlsRetryHandler(this, retryTimeout, retryUnit, maxRetries))
                .onErrorResumeNext(error -> (SingleSource<SessionResult>) onHandshakeError(error));
    }

    @Override
    public Single<TlsSessionStatus> getState() {
        return delegate.getState();
    }

    @Override
    public Flowable<byte[]> applicationData() {
        return delegate.applicationData();
    }

    /**
     * Drops the old subscriptions first, then starts three pipelines that run until disposed or
     * until their source errors; RequestMax makes each subscriber request without bound.
     */
    private void subscribeChannel(@NonNull CipheredChannel setup) {
        disposables.clear();

        // Incoming ciphered data is unwrapped and passed to the core; the receive results are only
        // logged.
        Flowable<?> data = setup.read().subscribeOn(scheduler).observeOn(scheduler)
                .map(CipheredDataContainer::getData)
                .flatMap(transfer -> (Publisher<BufferResult>) forwardReceivedData(this, transfer));
        LambdaSubscriber dataSubscriber = new LambdaSubscriber(
                state -> onDataReceived((BufferResult) state),
                error -> onReceiveFailed((Throwable) error),
                Functions.EMPTY_ACTION,
                FlowableInternalHelper.RequestMax.INSTANCE
        );
        data.subscribe(dataSubscriber);

        // Bytes the core wants to send go to this channel, and each write response is logged.
        Flowable<?> states = delegate.outgoingData().observeOn(scheduler)
                .flatMap(bytes -> (Publisher<TlsWriteDataResponse>) forwardToChannel(setup, bytes));
        LambdaSubscriber statesSubscriber = new LambdaSubscriber(
                response -> onDataSent((TlsWriteDataResponse) response),
                error -> onSendFailed((Throwable) error),
                Functions.EMPTY_ACTION,
                FlowableInternalHelper.RequestMax.INSTANCE
        );
        states.subscribe(statesSubscriber);

        Flowable<?> responses = delegate.stateChanges()
                .observeOn(this.scheduler);
        LambdaSubscriber responsesSubscriber = new LambdaSubscriber(
                state -> onStateChanged((TlsSessionStatus) state),
                error -> onStateFailed((Throwable) error),
                Functions.EMPTY_ACTION,
                FlowableInternalHelper.RequestMax.INSTANCE
        );
        responses.subscribe(responsesSubscriber);

        disposables.addAll(dataSubscriber, statesSubscriber, responsesSubscriber);
    }

    /**
     * TlsHandshakeException is unchecked, so it leaves map as an error signal that carries the
     * failed result for retry and recovery.
     */
    private SessionResult checkResult(SessionResult value) throws Exception {
        if (!value.isOk()) {
            throw new TlsHandshakeException(value);
        }
        return value;
    }

    /**
     * The Single becomes a Flowable so flatMap can merge the results of several receives.
     */
    private Publisher receiveData(byte[] transfer) throws Exception {
        return delegate.receive(transfer).toFlowable();
    }

    /**
     * A handshake failure becomes a successful Single of the result it carries; every other error
     * stays an error.
     */
    private static SingleSource recoverHandshakeError(Throwable error) throws Exception {
        if(error instanceof TlsHandshakeException){
            return Single.just(((TlsHandshakeException) error).result);
        }
        return Single.error(error);
    }

    /**
     * Passes the handshake data and fingerprint on to the core; it runs only after closeSession
     * has emitted.
     */
    private SingleSource startHandshake(
            byte[] plainData, byte[] decryptedData, Boolean closed)
            throws Exception {
        return delegate.handshake(plainData, decryptedData);
    }

    /**
     * The Single becomes a Flowable so flatMap can merge the responses of several writes.
     */
    private static Publisher sendToChannel(CipheredChannel setup, byte[] data) throws Exception {
        return setup.write(data).toFlowable();
    }

    private static void logReceiveFailed(Throwable throwable) throws Exception {
        Plop.e(throwable, "TLS data failed to be received!");
    }

    private static void logDataSent(TlsWriteDataResponse response) throws Exception {
        Plop.i("TLS data sent with result %s", response.getState());
    }

    private static void logSendFailed(Throwable throwable) throws Exception {
        Plop.e(throwable, "TLS data failed to be sent!");
    }

    private static void logDataReceived(BufferResult state) throws Exception {
        Plop.i("TLS data received with result %s", state.toString());
    }

    private static void logStateChanged(TlsSessionStatus state) throws Exception {
        Plop.d("TLS state changed to %s", state.toString());
    }

    private static void logStateFailed(Throwable throwable) throws Exception {
        Plop.e(throwable, "TLS state failed!");
    }

    private static void logSessionClosed(Boolean closed) throws Exception {
        Plop.i("TLS session closed");
    }

    private static void logCloseFailed(Throwable throwable) throws Exception {
        Plop.e(throwable, "TLS session cannot be closed!");
    }

    // Entry points used by the callback and function classes; checked exceptions are rethrown unchanged.
    public static void onSendFailed(Throwable throwable) {
        try {
            logSendFailed(throwable);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void onReceiveFailed(Throwable throwable) {
        try {
            logReceiveFailed(throwable);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void onStateFailed(Throwable throwable) {
        try {
            logStateFailed(throwable);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static SingleSource onHandshakeError(Throwable throwable) {
        try {
            return recoverHandshakeError(throwable);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void onCloseFailed(Throwable throwable) {
        try {
            logCloseFailed(throwable);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static SingleSource handshakeAfterClose(TlsSessionImpl session, byte[] handshakeData, byte[] fingerprint,
            Boolean closed) {
        try {
            return session.startHandshake(handshakeData, fingerprint, closed);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Called by the handshake map step and by TlsResultMapper with selector 0.
     */
    public static SessionResult verifyResult(TlsSessionImpl session, SessionResult result) {
        try {
            return session.checkResult(result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void onSessionClosed(Boolean closed) {
        try {
            logSessionClosed(closed);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void onDataSent(TlsWriteDataResponse response) {
        try {
            logDataSent(response);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Also reached through TlsResultMapper with any non-zero selector.
     */
    public static Publisher forwardReceivedData(TlsSessionImpl session, byte[] transfer) {
        try {
            return session.receiveData(transfer);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void onStateChanged(TlsSessionStatus state) {
        try {
            logStateChanged(state);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static Publisher forwardToChannel(CipheredChannel setup, byte[] data) {
        try {
            return sendToChannel(setup, data);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void onDataReceived(BufferResult state) {
        try {
            logDataReceived(state);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Generic erasure makes the cast unchecked, so the original throwable, checked or not, is
     * thrown unchanged. The RuntimeException return type only lets callers write throw
     * rethrow(...) so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Unchecked so it can leave map and reach retryWhen; the retry handler emits the no-arg form
     * as its retry signal after a timeout.
     */
    public static final class TlsHandshakeException extends RuntimeException {

        /**
         * Package-private so TlsRetryHandler can read it; null when built with the no-arg
         * constructor.
         */
        SessionResult result;

        public TlsHandshakeException() {
        }

        public TlsHandshakeException(SessionResult result) {
            this.result = result;
        }
    }
}
