/*
 * Wraps one native security core in RxJava types: one-shot native calls become Singles, and native
 * listeners become Flowables. Each Single is built with Single.create so the native call runs per
 * subscription, then passed with one of three schedulers to p. Calls that answer through a
 * callback (key exchange, commands) complete the Single only when the core calls back; the rest
 * emit the call's return value mapped to a result type. Each listener stream is built lazily,
 * cached in a field, and cleared on cancel so the getter builds it again.
 */
package com.solraria.kaas.core.security.core;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.internal.schedulers.RxThreadFactory;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

/**
 * Description: Provides Rx API to native security core instances
 */


public final class SecurityCoreRx {

    /**
     * One native core is shared by every method and stream here; all calls and listener
     * registrations go through it.
     */
    private final JniSecurityCore core = new JniSecurityCore();

    /**
     * Each scheduler wraps its own single-thread executor, so work on one scheduler runs one task
     * at a time in submission order; key generation, shared-key derivation and credential import
     * use this one.
     */
    private final Scheduler jniScheduler;
    /**
     * Used for key exchange, public-key registration, TLS start and close, and the device-ID and
     * serial-number streams.
     */
    private final Scheduler tlsScheduler;
    /**
     * Used for ECU loading, commands, DESFire close, and the command and ECU streams.
     */
    private final Scheduler desfireScheduler;

    /**
     * Cached streams; null makes the matching getter build a new one, and each is set back to null
     * when its stream is cancelled.
     */
    private Flowable<byte[]> ecuStream;
    private Flowable<CommandResult> commandStream;
    private Flowable<SerialNumberState> serialNumberStream;
    private Flowable<byte[]> sharedDeviceIdStream;
    private Flowable<byte[]> deviceIdStream;

    public SecurityCoreRx() {
        this.jniScheduler = Schedulers.from(Executors.newSingleThreadExecutor(new RxThreadFactory("kaas-jni")));
        this.tlsScheduler = Schedulers.from(Executors.newSingleThreadExecutor(new RxThreadFactory("kaas-jni-tls")));
        this.desfireScheduler = Schedulers.from(Executors.newSingleThreadExecutor(new RxThreadFactory("kaas-jni-desfire")));
    }

    public Single<EccKeypair> generateEccKeypair() {
        // Single.just takes a value that is already computed, so key generation runs at once on
        // the calling thread, when this method is called rather than on subscription.
        return Single.just(core.generateEccKeypair())
                .p(jniScheduler);
    }

    public Single<KeyExchangeResult> exchangeKeys(byte[] publicKey, byte[] randomNumber) {
        // The core reports through a callback, so the Single stays pending until the core invokes
        // it; the int code is mapped to a KeyExchangeResult.
        return Single.create((SingleOnSubscribe<KeyExchangeResult>) emitter -> {
            core.exchangeKeys(publicKey, randomNumber, result -> {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(KeyExchangeResult.fromCode(result));
                }
            });
        })
                .p(tlsScheduler);
    }

    public Single<PublicKeyResult> registerPublicKey(byte[] publicKey) {
        return Single.create((SingleOnSubscribe<PublicKeyResult>) emitter -> {
            int id = core.registerPublicKey(publicKey);
            // The native call has already run by here; its result is only dropped, not undone, if
            // the subscriber disposed meanwhile.
            if (!emitter.isDisposed()) {
                PublicKeyResult result = PublicKeyResult.fromCode(id);
                emitter.onSuccess(result);
            }
        })
                .p(tlsScheduler);
    }

    public Single<EcuResult> loadEcu(byte[] cdcEcu) {
        return Single.create((SingleOnSubscribe<EcuResult>) emitter -> {
            int id = core.loadEcu(cdcEcu);
            if (!emitter.isDisposed()) {
                emitter.onSuccess(EcuResult.fromCode(id));
            }
        })
                .p(desfireScheduler);
    }

    public Single<byte[]> deriveSharedKey(byte[] deviceEccpubKey, byte[] ecuRandomNumber) {
        return Single.create((SingleOnSubscribe<byte[]>) emitter -> {
            // The derived key bytes are passed on as the core returns them, with no mapping to a
            // result type.
            byte[] sharedKey = core.deriveSharedKey(deviceEccpubKey, ecuRandomNumber);
            if (!emitter.isDisposed()) {
                emitter.onSuccess(sharedKey);
            }
        })
                .p(jniScheduler);

    }

    public Single<EcuCredentialResult> importEcuCredential(byte[] desfireDevicePublicKey, byte[] ecuCredential, byte[] ecuCredentialEncrypted) {
        return Single.create((SingleOnSubscribe<EcuCredentialResult>) emitter -> {
            int id = core.importEcuCredential(desfireDevicePublicKey, ecuCredential, ecuCredentialEncrypted);
            if (!emitter.isDisposed()) {
                emitter.onSuccess(EcuCredentialResult.fromCode(id));
            }
        })
                .p(jniScheduler);
    }

    public Single<Boolean> closeDesfire() {
        return Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            core.closeDesfire();
            if (!emitter.isDisposed()) {
                // Emits true once closeDesfire returns; no status from the core is carried.
                emitter.onSuccess(true);
            }
        })
                .p(desfireScheduler);
    }

    public Single<Boolean> closeTls() {
        return Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            core.closeTls();
            if (!emitter.isDisposed()) {
                emitter.onSuccess(true);
            }
        })
                .p(tlsScheduler);
    }

    public Single<CommandResult> sendCommand(byte[] desfireDevicePublicKey, byte[] randomNumber, byte[] encryptedSignedRandomNumberMessage) {
        return Single.create((SingleOnSubscribe<CommandResult>) emitter -> {
            // Status and reason codes from the callback are mapped separately, then combined into
            // one CommandResult.
            core.sendCommand(desfireDevicePublicKey, randomNumber, encryptedSignedRandomNumberMessage, (status, reason) -> {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(CommandResult.of(CommandResult.Status.fromCode(status),
                            CommandResult.Reason.fromCode(reason)));
                }
            });
        })
                .p(desfireScheduler);
    }

    public Single<TlsResult> startTls(byte[] desfireDevicePublicKey) {
        return Single.create((SingleOnSubscribe<TlsResult>) emitter -> {
            int id = core.startTls(desfireDevicePublicKey);
            if (!emitter.isDisposed()) {
                emitter.onSuccess(TlsResult.fromCode(id));
            }
        })
                .p(tlsScheduler);
    }

    public Single<SerialNumberState> getSerialNumberState() {
        // Like generateEccKeypair, reads the state at call time on the caller's thread, and no
        // scheduler is given.
        return Single.just(core.getSerialNumberState());
    }

    // Each stream is shared and cached until cancelled; the next subscriber then registers a new listener.
    public Flowable<CommandResult> getCommandStream() {
        if (commandStream == null) {
            // LATEST keeps only the newest unread command when the subscriber lags,
            // distinctUntilChanged drops a result equal to the one just before it, and listener
            // registration runs on the DESFire thread.
            Flowable<CommandResult> commands = Flowable.create((FlowableOnSubscribe<CommandResult>) this::emitCommands, BackpressureStrategy.LATEST)
                    .distinctUntilChanged()
                    .subscribeOn(desfireScheduler);
            commandStream = commands
                    .doOnCancel(this::resetCommandStream)
                    .o();
        }
        return commandStream;
    }

    private void emitCommands(FlowableEmitter<CommandResult> emitter) {
        if (!emitter.isCancelled()) {
            // Each callback forwards its command only if the emitter is still live, since
            // cancellation can happen after registration.
            core.setCommandListener(command -> {
                if (!emitter.isCancelled()) {
                    emitter.onNext(command);
                }
            });
        }

    }


    /**
     * Clearing the field lets the next getCommandStream call build and register anew.
     */
    private void resetCommandStream() {
        commandStream = null;
    }

    public Flowable<byte[]> getSharedDeviceIdStream() {
        if (sharedDeviceIdStream == null) {
            // DROP discards shared device IDs that arrive while the subscriber has no outstanding
            // demand; registration runs on the TLS thread.
            Flowable<byte[]> sharedDeviceIds = Flowable.create((FlowableOnSubscribe<byte[]>) this::emitSharedDeviceIds, BackpressureStrategy.DROP).subscribeOn(tlsScheduler);
            sharedDeviceIdStream = sharedDeviceIds
                    .doOnCancel(this::resetSharedDeviceIdStream)
                    .o();
        }
        return sharedDeviceIdStream;
    }

    private void emitSharedDeviceIds(FlowableEmitter<byte[]> emitter) {
        // Unlike emitCommands, there is no cancellation check; the cast picks the listener
        // interface for the method reference.
        core.setSharedDeviceIdListener((JniSecurityCore.SharedDeviceIdListener) emitter::onNext);
    }

    private void resetSharedDeviceIdStream() {
        sharedDeviceIdStream = null;
    }

    public Flowable<byte[]> getEcuStream() {
        if (ecuStream == null) {
            // ECU payloads use DROP like the device-ID streams, but registration runs on the
            // DESFire thread.
            Flowable<byte[]> ecuCommand = Flowable.create((FlowableOnSubscribe<byte[]>) this::emitEcu, BackpressureStrategy.DROP).subscribeOn(desfireScheduler);
            ecuStream = ecuCommand
                    .doOnCancel(this::resetEcuStream)
                    .o();
        }
        return ecuStream;
    }

    private void emitEcu(FlowableEmitter<byte[]> emitter) {
        core.setEcuListener(emitter::onNext);
    }

    private void resetEcuStream() {
        ecuStream = null;
    }

    public Flowable<byte[]> getDeviceIdStream() {
        if (deviceIdStream == null) {
            Flowable<byte[]> deviceId = Flowable.create((FlowableOnSubscribe<byte[]>) this::emitDeviceIds, BackpressureStrategy.DROP).subscribeOn(tlsScheduler);
            deviceIdStream = deviceId
                    .doOnCancel(this::resetDeviceIdStream)
                    .o();
        }
        return deviceIdStream;
    }

    private void emitDeviceIds(FlowableEmitter<byte[]> emitter) {
        if (!emitter.isCancelled()) {
            // Registers only while the emitter is live, but forwards each later ID without
            // checking again.
            core.setDeviceIdListener((JniSecurityCore.DeviceIdListener) emitter::onNext);
        }
    }

    private void resetDeviceIdStream() {
        deviceIdStream = null;
    }

    public Flowable<SerialNumberState> getSerialNumberStream() {
        if (serialNumberStream == null) {
            // Serial-number states follow the command stream's rules, keeping the newest under
            // LATEST and suppressing repeats, but register on the TLS thread.
            Flowable<SerialNumberState> serialNumber = Flowable.create((FlowableOnSubscribe<SerialNumberState>) this::emitSerialNumberStates, BackpressureStrategy.LATEST)
                    .distinctUntilChanged()
                    .subscribeOn(tlsScheduler);
            serialNumberStream = serialNumber
                    .doOnCancel(this::resetSerialNumberStream)
                    .o();
        }
        return serialNumberStream;
    }

    private void emitSerialNumberStates(FlowableEmitter<SerialNumberState> emitter) {
        if (!emitter.isCancelled()) {
            core.setSerialNumberListener(serialNumber -> {
                // Checked again per event, because cancellation can come after the listener was
                // set.
                if (!emitter.isCancelled()) {
                    emitter.onNext(serialNumber);
                }
            });
        }
    }

    private void resetSerialNumberStream() {
        serialNumberStream = null;
    }
}
