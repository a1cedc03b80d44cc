/*
 * Runs a DESFire authentication by connecting a DesfireCommunication channel to the SecurityCore.
 * authenticate subscribes three streams on one single-thread scheduler. Payloads from the channel
 * go to the core's processReceivedData, bytes the core wants to send are built into write requests
 * and written to the channel, and core state changes are logged. It then returns the core's
 * authenticate result mapped to a DesfireAuthenticationState. The three subscriptions share one
 * CompositeDisposable, which the next authenticate call or release clears. The static wrappers at
 * the end feed the log helpers and rethrow checked exceptions unchecked.
 */
package com.solraria.kaas.core.security.internal.desfire;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.security.DesfireAuthenticationState;
import com.solraria.kaas.core.security.DesfireCommunication;
import com.solraria.kaas.core.security.DesfireWriteDataRequest;
import com.solraria.kaas.core.security.DesfireWriteDataResponse;
import com.solraria.kaas.core.security.DesfireDataContainer;
import com.solraria.kaas.core.security.core.BufferResult;
import com.solraria.kaas.core.security.core.DesfireStatus;
import com.solraria.kaas.core.security.core.SecurityCore;
import com.solraria.kaas.logging.Plop;


import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.subscribers.LambdaSubscriber;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

public final class DesfireAuthenticator implements Authenticator {
    private final Scheduler scheduler;
    private final SecurityCore securityCore;
    private CompositeDisposable disposables;

    @Inject
    public DesfireAuthenticator(SecurityCore cc) {
        this.securityCore = cc;
        // Schedulers.single() is a single shared worker thread, so receive handling, send handling
        // and state logging run one at a time and in order.
        this.scheduler = Schedulers.single();
        // Holds only the subscriptions of the current authenticate call; clear disposes them but
        // keeps the container usable for the next call.
        this.disposables = new CompositeDisposable();
    }

    @Override
    public final void release() {
        // Closing is fire-and-forget: this subscription is not added to disposables, so the clear
        // below does not cancel it, and its outcome is only logged.
        this.securityCore.closeDesfire().subscribe(DesfireAuthenticator::onSessionClosed, DesfireAuthenticator::onSessionCloseFailed);
        this.disposables.clear();
    }

    @Override
    public final Single<DesfireAuthenticationState> authenticate(@NonNull byte[] publicKey1, @NonNull byte[] random, @NonNull byte[] publicKey2, @NonNull DesfireCommunication cc) {
        // Disposes the streams of any earlier call first, so an old channel stops exchanging data
        // with the core before new streams are wired.
        this.disposables.clear();
        // Each container's payload is passed through encodeReceivedData, which is
        // processReceivedData on the core, and the BufferResult it emits is only logged.
        Flowable received = cc.dataReceived().subscribeOn(this.scheduler).observeOn(this.scheduler).map(DesfireDataContainer::getPayload).flatMap(data -> (Publisher<BufferResult>) encodeReceivedData(this, data));
        // RequestMax asks for an unbounded number of items; an error ends this stream and is only
        // logged, with no retry or resubscription.
        LambdaSubscriber d1 = new LambdaSubscriber<>(state -> onDataReceived((BufferResult) state), error -> onDataReceiveFailed((Throwable) error), Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
        received.subscribe(d1);
        // Unlike the receive stream there is no subscribeOn, so subscription happens on the
        // caller's thread and only delivery moves to the scheduler.
        Flowable sent = this.securityCore.dataToSend().observeOn(this.scheduler).map(DesfireWriteDataRequest::build).flatMap(request -> (Publisher<DesfireWriteDataResponse>) sendWriteData(cc, request));
        LambdaSubscriber d2 = new LambdaSubscriber<>(state -> onDataSent((DesfireWriteDataResponse) state), error -> onDataSendFailed((Throwable) error), Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
        sent.subscribe(d2);
        Flowable states = this.securityCore.authenticationStateChanges().observeOn(this.scheduler);
        LambdaSubscriber d3 = new LambdaSubscriber<>(state -> onAuthenticationStateChanged((DesfireStatus) state), error -> onAuthenticationFailed((Throwable) error), Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
        states.subscribe(d3);
        this.disposables.addAll(d1, d2, d3);
        // The returned Single comes straight from the core, so the caller sees the core's result
        // and errors; its DesfireStatus is converted by mapAuthenticationState.
        return this.securityCore.authenticate(publicKey1, random, publicKey2).map(DesfireAuthenticator::mapAuthenticationState);
    }

    private Publisher encodeCommand(byte[] data)
            throws Exception {
        return this.securityCore.processReceivedData(data).toFlowable();
    }

    /**
     * Looks up the public status and error enums by the codes of the core's values; anything this
     * throws reaches the authenticate Single as an error through map.
     */
    private static DesfireAuthenticationState buildAuthenticationState(DesfireStatus command)
            throws Exception {
        return DesfireAuthenticationState.build(
                DesfireAuthenticationState.AuthenticationStatus.valueOf(command.getAuthStatus().getCode()),
                DesfireAuthenticationState.AuthenticationError.valueOf(command.getError().getCode())
        );
    }

    /**
     * Turns the channel's write result into a Flowable so flatMap in the send stream can merge it;
     * one response is logged per request.
     */
    private static Publisher createWriteData(DesfireCommunication communication, DesfireWriteDataRequest request)
            throws Exception {
        return communication.writeData(request).toFlowable();
    }

    private static void logDataReceived(BufferResult state)
            throws Exception {
        Plop.i("Desfire data received with result %s", state.toString());
    }

    private static void logDataReceiveFailed(Throwable error)
            throws Exception {
        Plop.e(error, "Desfire data failed to be received!");
    }

    private static void logDataSent(DesfireWriteDataResponse state)
            throws Exception {
        Plop.i("Desfire data sent with result %s", state.getState());
    }

    private static void logDataSendFailed(Throwable error)
            throws Exception {
        Plop.e(error, "Desfire data failed to be sent!");
    }

    private static void logAuthenticationStateChanged(DesfireStatus command)
            throws Exception {
        Plop.d("Desfire authentication state changed to %s", command.toString());
    }

    private static void logAuthenticationFailed(Throwable error)
            throws Exception {
        Plop.e(error, "Desfire authentication state failed!");
    }

    private static void logSessionCloseFailed(Throwable error)
            throws Exception {
        Plop.e(error, "Desfire session cannot be closed!");
    }

    /**
     * The Boolean from closeDesfire is not checked; any value is logged as closed.
     */
    private static void logSessionClosed(Boolean state)
            throws Exception {
        Plop.i("Desfire session closed");
    }

    // Entry points for the callbacks wired up in authenticate() and release()
    public static DesfireAuthenticationState mapAuthenticationState(DesfireStatus command) {
        // Any throwable is rethrown unchanged and unwrapped, so RxJava's map reports the original
        // exception to the subscriber.
        try {
            return buildAuthenticationState(command);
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

    public static void onAuthenticationFailed(Throwable error) {
        try {
            logAuthenticationFailed(error);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void onDataSent(DesfireWriteDataResponse state) {
        try {
            logDataSent(state);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void onDataReceiveFailed(Throwable error) {
        try {
            logDataReceiveFailed(error);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void onSessionCloseFailed(Throwable error) {
        try {
            logSessionCloseFailed(error);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void onDataSendFailed(Throwable error) {
        try {
            logDataSendFailed(error);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void onSessionClosed(Boolean state) {
        try {
            logSessionClosed(state);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Static, with the instance passed in, so it can serve as the flatMap function; an exception
     * from processReceivedData ends the receive stream through onDataReceiveFailed.
     */
    public static Publisher encodeReceivedData(DesfireAuthenticator authenticator, byte[] data) {
        try {
            return authenticator.encodeCommand(data);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void onAuthenticationStateChanged(DesfireStatus command) {
        try {
            logAuthenticationStateChanged(command);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same pattern for the send stream: a failure to start a write ends that stream, and
     * onDataSendFailed logs it.
     */
    public static Publisher sendWriteData(DesfireCommunication communication, DesfireWriteDataRequest request) {
        try {
            return createWriteData(communication, request);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as-is; the
        // RuntimeException return type exists only so callers can write throw rethrow(...).
        throw (T) thrown;
    }
}
