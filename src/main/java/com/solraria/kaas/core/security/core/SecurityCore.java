/*
 * Wraps a JNI security core in RxJava types: plain native calls become Singles built with
 * fromCallable, while the callback-based handshake and DESFire authentication become Singles
 * completed from their callbacks. The constructor routes the core's five listeners into serialized
 * processors, so a TLS exchange runs handshake, then feeds channel bytes through receive, with
 * records surfacing on outgoingData and plaintext on applicationData.
 */
package com.solraria.kaas.core.security.core;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reactive access to the native security core: the TLS session, the DESFire authentication,
 * signatures and key generation. The core's callbacks are forwarded to processors.
 */
@Singleton
public class SecurityCore {
    private final JniSecurityCore core = new JniSecurityCore();
    /**
     * Behavior processor: a late subscriber to stateChanges still gets the last TLS status, and
     * toSerialized lets native callbacks call onNext from any thread.
     */
    private final FlowableProcessor<TlsSessionStatus> tlsStates = BehaviorProcessor.<TlsSessionStatus>create().toSerialized();
    private final FlowableProcessor<DesfireStatus> authStates = BehaviorProcessor.<DesfireStatus>create().toSerialized();
    /**
     * Publish processors drop bytes emitted while nobody subscribes, so callers subscribe to
     * outgoingData, applicationData or dataToSend before triggering the call that produces them.
     */
    private final FlowableProcessor<byte[]> tlsOutput = PublishProcessor.<byte[]>create().toSerialized();
    private final FlowableProcessor<byte[]> tlsData = PublishProcessor.<byte[]>create().toSerialized();
    private final FlowableProcessor<byte[]> desfireOutput = PublishProcessor.<byte[]>create().toSerialized();

    @Inject
    public SecurityCore() {
        // Listeners are set once for this object's lifetime, and no processor is completed here,
        // so subscribers stay attached.
        core.setSessionListener(tlsStates::onNext);
        core.setAuthListener(authStates::onNext);
        core.setOutputListener(tlsOutput::onNext);
        core.setDataListener(tlsData::onNext);
        core.setDesfireOutputListener(desfireOutput::onNext);
    }

    /** Starts the TLS handshake with the device private key and the peer public key. */
    public Single<SessionResult> handshake(byte[] privateKey, byte[] publicKey) {
        // The native call runs on subscribe and each subscription calls openSession again; the
        // Single succeeds only when the core invokes the result callback.
        return Single.create(emitter -> core.openSession(privateKey, publicKey,
                result -> emitter.onSuccess(SessionResult.of(result))));
    }

    /** Feeds bytes received from the channel into the TLS session. */
    public Single<BufferResult> receive(byte[] data) {
        return Single.fromCallable(() -> BufferResult.of(core.input(data)));
    }

    /** Encrypts application data; the records come out on outgoingData(). */
    public Single<TlsResult> write(byte[] data) {
        return Single.fromCallable(() -> TlsResult.of(core.writeData(data)));
    }

    public Flowable<byte[]> outgoingData() {
        return tlsOutput;
    }

    public Flowable<byte[]> applicationData() {
        return tlsData;
    }

    public Flowable<TlsSessionStatus> stateChanges() {
        return tlsStates;
    }

    public Single<TlsSessionStatus> getState() {
        // Asks the native core directly, unlike stateChanges, which replays the last callback
        // value.
        return Single.fromCallable(core::getSessionStatus);
    }

    public Single<Boolean> closeSession() {
        return Single.fromCallable(() -> {
            core.resetSession();
            return true;
        });
    }

    public Single<DesfireStatus> authenticate(byte[] keys, byte[] ivSend, byte[] ivReceive) {
        // Native status and error codes are mapped to enums through fromCode and emitted together;
        // if the core never calls back, the Single never signals.
        return Single.create(emitter -> core.desfireAuthenticate(keys, ivSend, ivReceive,
                (status, error) -> emitter.onSuccess(DesfireStatus.of(DesfireStatus.AuthStatus.fromCode(status),
                        DesfireStatus.ErrorCode.fromCode(error)))));
    }

    /** Feeds bytes received from the DESFire channel into the authentication. */
    public Single<BufferResult> processReceivedData(byte[] data) {
        return Single.fromCallable(() -> BufferResult.of(core.desfireInput(data)));
    }

    public Flowable<byte[]> dataToSend() {
        return desfireOutput;
    }

    public Flowable<DesfireStatus> authenticationStateChanges() {
        return authStates;
    }

    public Single<Boolean> closeDesfire() {
        return Single.fromCallable(() -> {
            core.resetDesfire();
            return true;
        });
    }

    public Single<byte[]> sign(byte[] privateKey, byte[] data) {
        // Argument order differs: the native call takes the data before the key.
        return Single.fromCallable(() -> core.signData(data, privateKey));
    }

    public Single<StatusCode> verify(byte[] signature, byte[] data, byte[] publicKey) {
        // Parameters are reordered for the native call, which takes the public key first.
        return Single.fromCallable(() -> StatusCode.of(core.verifySignature(publicKey, signature, data)));
    }

    public Single<EccKeypair> generateEccKey() {
        return Single.fromCallable(core::generateEccKey);
    }
}
