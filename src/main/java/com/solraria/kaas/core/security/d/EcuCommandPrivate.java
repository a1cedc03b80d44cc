package com.solraria.kaas.core.security.d;

import android.content.Context;
import android.util.Base64;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.security.DesfireAuthenticationState;
import com.solraria.kaas.core.security.DesfireCommunication;
import com.solraria.kaas.core.security.DesfireWriteDataRequest;
import com.solraria.kaas.core.security.DesfireWriteDataResponse;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.core.security.TlsCommunication;
import com.solraria.kaas.core.security.TlsState;
import com.solraria.kaas.core.security.UnencryptedData;
import com.solraria.kaas.core.security.Utils;
import com.solraria.kaas.core.security.channel.EcuCommandFramer;
import com.solraria.kaas.core.security.core.DesfireStatus;
import com.solraria.kaas.core.security.core.SecurityCore;
import com.solraria.kaas.core.security.core.StatusCode;
import com.solraria.kaas.core.security.core.TlsResult;
import com.solraria.kaas.core.security.core.TlsSessionStatus;
import com.solraria.kaas.core.security.ecu.BaseSecurityController;
import com.solraria.kaas.core.security.ecu.tls.TlsSession;
import com.solraria.kaas.core.security.internal.desfire.Authenticator;
import com.solraria.kaas.core.security.internal.vault.WrappedKey;
import com.solraria.kaas.core.security.keystore.KeyStoreManager;
import com.solraria.kaas.core.security.keystore.injection.SecurityInjector;
import com.solraria.kaas.core.security.keystore.vault.Vault;
import com.solraria.kaas.logging.Plop;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class EcuCommandPrivate extends BaseSecurityController {

    @Inject
    public KeyStoreManager keyStoreManager;

    @Inject
    public SecurityCore securityCore;

    @Inject
    public TlsSession tlsSessionStore;

    @Inject
    public Authenticator desfireSessionManager;

    private PublishProcessor<UnencryptedData> tlsDataProcessor = PublishProcessor.create();
    private PublishProcessor<UnencryptedData> desfireDataProcessor = PublishProcessor.create();
    private Disposable updateSubscription;
    private Scheduler scheduler = Schedulers.single();
    private boolean setupRequired = true;
    private WrappedKey pendingKeyMaterial;
    private Flowable<WrappedKey> keyMaterialFlowable;
    private Integer timeoutValue = 0;
    private TimeUnit timeUnit = TimeUnit.SECONDS;

    public EcuCommandPrivate(Context context, int round, TimeUnit timeUnit, int genProgram, int downloadProgram, TimeUnit programTimeUnit, int keyMaterialTimeout, TimeUnit keyMaterialTimeUnit) {
        super(context);
        SecurityInjector.getInstance().inject(this);
        this.keyStoreManager.initialize();
        this.tlsSessionStore.setHandshakeTimeout(round, timeUnit);
        this.tlsSessionStore.setHandshakeRetry(genProgram, downloadProgram, programTimeUnit);
        this.timeoutValue = Integer.valueOf(keyMaterialTimeout);
        this.timeUnit = keyMaterialTimeUnit;
    }

    private SingleSource fetchDefaultPublicKey(Boolean bool) throws Exception {
        return this.keyStoreManager.getKeyMaterial(false);
    }

    private SingleSource fetchPublicKey(Boolean bool) throws Exception {
        return this.keyStoreManager.getKeyMaterial(!bool);
    }

    private static SecurityController.InitResult checkHardwareBacked(WrappedKey keyMaterial) throws Exception {
        if (keyMaterial == null) {
            return SecurityController.InitResult.ERROR_NOT_HARDWARE_BACKED;
        }
        return SecurityController.InitResult.SUCCESSFUL;
    }

    private SingleSource openSessionWith(byte[] publicKey, TlsCommunication tlsCommunication, boolean setup, VirtualKeyPrivate virtualKey, WrappedKey keyMaterial) throws Exception {
        byte slotId = Utils.isNull(virtualKey.getSlotId()) ? (byte) 0 : virtualKey.getSlotId().byteValue();

        return tlsSessionStore.handshake(keyMaterial.getFirstPart(), publicKey, new EcuCommandFramer(tlsCommunication, setup, slotId));
    }

    private SingleSource sendIfSessionOpen(byte[] code, TlsSessionStatus tlsSnapshot) throws Exception {
        if (tlsSnapshot.getState() == TlsSessionStatus.SessionState.OPEN) {
            return tlsSessionStore.write(code).map(EcuCommandPrivate::toOperationResult);
        }
        return Single.just(SecurityController.OperationResult.TLS_SESSION_CLOSED);
    }

    // Strips the PEM armour and line breaks, leaving only the base64 body of the key
    private static String decodePublicKey(byte[] pem) throws Exception {
        return new String(pem, StandardCharsets.UTF_8).replace("-----BEGIN PUBLIC KEY-----\n", "").replace("\n-----END PUBLIC KEY-----\n\u0000", "").replace("\n", "");
    }

    private SingleSource buildDesfireAuthentication(DesfireCommunication desfireCommunication, VirtualKeyPrivate virtualKey, byte[] adfAid, Single single, WrappedKey km) throws Exception {
        return desfireAuthenticate(desfireCommunication, virtualKey, adfAid, single, km).doOnSuccess(state -> clearPendingWithState((DesfireAuthenticationState) state));
    }

    private SingleSource desfireAuthenticationWithClear(DesfireCommunication desfireCommunication, VirtualKeyPrivate virtualKey, byte[] adfAid, Single single, WrappedKey km) throws Exception {
        Single<DesfireAuthenticationState> single1 = desfireAuthenticate(desfireCommunication, virtualKey, adfAid, single, km);
        return single1.doOnTerminate(this::clearPending);
    }

    private SingleSource verifyDataWith(byte[] data, byte[] key) throws Exception {
        return securityCore.sign(key, data);
    }

    private static SecurityController.OperationResult toOperationResult(TlsResult verificationResult) throws Exception {
        return TlsResult.of(0).equals(verificationResult) ? SecurityController.OperationResult.SUCCESSFUL : SecurityController.OperationResult.ERROR_UNKNOWN;
    }

    private static TlsState toTlsState(TlsSessionStatus tlsSnapshot) throws Exception {
        int sessionState = tlsSnapshot.getState().getCode();
        int alertLevel = tlsSnapshot.getAlertLevel().getCode();
        int alertDescription = tlsSnapshot.getAlertDescription().getCode();
        return TlsState.build(TlsState.SessionState.valueOf(sessionState), TlsState.AlertLevel.valueOf(alertLevel), TlsState.AlertDescription.valueOf(alertDescription));
    }

    private static SecurityController.SessionResult toSessionResult(com.solraria.kaas.core.security.core.SessionResult sessionUpdate) throws Exception {
        int resultCode = sessionUpdate.getCode();
        return resultCode != -3 ? resultCode != -2 ? resultCode != 0 ? SecurityController.SessionResult.ERROR_UNKNOWN : SecurityController.SessionResult.SUCCESSFUL : SecurityController.SessionResult.INVALID_KEY : SecurityController.SessionResult.TLS_ALERT;
    }

    private static Boolean toBoolean(StatusCode certificateResult) throws Exception {
        int resultCode = certificateResult.code();
        return Boolean.valueOf(resultCode == 0);
    }

    private static DesfireAuthenticationState toAuthenticationState(DesfireStatus authResult) throws Exception {
        return DesfireAuthenticationState.build(DesfireAuthenticationState.AuthenticationStatus.valueOf(authResult.getAuthStatus().getCode()), DesfireAuthenticationState.AuthenticationError.valueOf(authResult.getError().getCode()));
    }

    private static void logKeyRetrievalError(Throwable th) throws Exception {
        Plop.e(th, "Error retrieving keyMaterial", new Object[0]);
    }

    private static void logKeyDeletionError(Throwable th) throws Exception {
        Plop.e("Error deleting keyMaterial", new Object[0]);
    }

    private static void logKeyRetrieved(WrappedKey keyMaterial) throws Exception {
        Plop.i("WrappedKey retrieved", new Object[0]);
    }

    private static void logKeyDeleted(WrappedKey keyMaterial) throws Exception {
        Plop.d("keyMaterial deleted", new Object[0]);
    }

    private Single<DesfireAuthenticationState> desfireAuthenticate(DesfireCommunication desfireCommunication, VirtualKeyPrivate virtualKey, byte[] adfAid, Single<DesfireWriteDataResponse> single, WrappedKey km) {
        return Single.zip(single, this.desfireSessionManager.authenticate(Base64.decode(virtualKey.getSharedDevicePublicKey().getBytes(), 0), km.getFirstPart(), adfAid, desfireCommunication), EcuCommandPrivate::passThroughState);
    }

    private void streamDeviceState(VirtualKeyPrivate virtualKey, FlowableEmitter flowableEmitter) throws Exception {
        this.keyStoreManager.getKeyMaterial(!virtualKey.isFlagClientDevicePublicKeyOnline()).doOnSuccess(keyMaterial -> emitCommand(flowableEmitter, keyMaterial))
                .doOnError(th -> {
                    clearPending();
                    if (!flowableEmitter.isCancelled()) {
                        flowableEmitter.onError(th);
                    }
                })
                .subscribe(EcuCommandPrivate::onKeyMaterialRetrieved, EcuCommandPrivate::onKeyRetrievalError);
    }

    private static void emitCommand(FlowableEmitter flowableEmitter, WrappedKey keyMaterial) throws Exception {
        if (!flowableEmitter.isCancelled()) {
            flowableEmitter.onNext(keyMaterial);
        }
    }

    private WrappedKey setPendingKeyMaterial(WrappedKey keyMaterial) throws Exception {
        this.pendingKeyMaterial = keyMaterial;
        return keyMaterial;
    }

    private void clearPending() throws Exception {
        this.pendingKeyMaterial = null;
        this.keyMaterialFlowable = null;
    }

    private void clearPendingForKeyMaterial(WrappedKey keyMaterial) throws Exception {
        this.pendingKeyMaterial = null;
        this.keyMaterialFlowable = null;
    }

    private void clearPendingWithState(DesfireAuthenticationState desfireAuthenticationState) throws Exception {
        this.pendingKeyMaterial = null;
        this.keyMaterialFlowable = null;
    }

    private void collectSessionUpdates(com.solraria.kaas.core.security.core.SessionResult sessionUpdate) throws Exception {
        if (sessionUpdate.isOk() && this.updateSubscription == null) {
            this.updateSubscription = this.tlsSessionStore.applicationData().map(UnencryptedData::build)
                    .subscribe(this.tlsDataProcessor::onNext, th -> {
                        Plop.e(th, "Error receiving TLS application data", new Object[0]);
                        this.updateSubscription = null;
                    });
        }
    }

    private static DesfireAuthenticationState passThroughState(DesfireWriteDataResponse desfireWriteDataResponse, DesfireAuthenticationState desfireAuthenticationState) throws Exception {
        return desfireAuthenticationState;
    }

    @Override
    public final Flowable<TlsState> tlsStateChanged() {
        return this.securityCore.stateChanges().map(EcuCommandPrivate::toTlsState);
    }

    @Override
    public final Flowable<DesfireAuthenticationState> desfireAuthenticationStateChanged() {
        return this.securityCore.authenticationStateChanges().map(EcuCommandPrivate::toAuthenticationState);
    }

    @Override
    public final Flowable<UnencryptedData> tlsDataReceived() {
        return this.tlsDataProcessor;
    }

    @Override
    public final Flowable<UnencryptedData> desfireDataReceived(VirtualKeyPrivate virtualKey) {
        return this.desfireDataProcessor;
    }

    @Override
    public final Single<SecurityController.SessionResult> openSession(TlsCommunication communication, VirtualKeyPrivate virtualKey, boolean setupRequired) {

        this.setupRequired = setupRequired;
        byte[] bs = virtualKey.getSharedDevicePublicKey() != null ? Base64.decode(virtualKey.getSharedDevicePublicKey(), 0) : null;
        EcuCommandPrivate self = this;
        byte[] fbs = bs;
        return self.keyStoreManager.getKeyMaterial(!virtualKey.isFlagClientDevicePublicKeyOnline())
                .flatMap(command -> (SingleSource<com.solraria.kaas.core.security.core.SessionResult>) self.openSessionWith(fbs, communication, setupRequired, virtualKey, command))
                .doOnSuccess(self::collectSessionUpdates)
                .map(EcuCommandPrivate::toSessionResult);
    }

    @Override
    public final void updateTlsCommunication(TlsCommunication communication, VirtualKeyPrivate virtualKey) {
        this.tlsSessionStore.attachChannel(new EcuCommandFramer(communication, this.setupRequired, Utils.isNull(virtualKey.getSlotId()) ? (byte) 0 : virtualKey.getSlotId().byteValue()));
    }

    @Override
    public final void closeSession() {
        Disposable disposable = this.updateSubscription;
        if (disposable != null) {
            disposable.dispose();
            this.updateSubscription = null;
        }
        this.tlsSessionStore.close();
    }

    @Override
    public final Single<TlsState> getTlsState() {
        return this.securityCore.getState().map(EcuCommandPrivate::toTlsState);
    }

    @Override
    public final Single<String> getPublicKey(boolean certificateNeeded) {
        return this.keyStoreManager.getKeyMaterial(!certificateNeeded).map(WrappedKey::getSecondPart).map(EcuCommandPrivate::decodePublicKey);
    }

    @Override
    public final Single<byte[]> signData(boolean isLock, byte[] data) {
        return Single.just(isLock).flatMap(podKey -> (SingleSource<WrappedKey>) fetchPublicKey(podKey)).map(WrappedKey::getFirstPart)
                .flatMap(key -> (SingleSource<byte[]>) verifyDataWith(data, key));
    }

    @Override
    public final Single<DesfireAuthenticationState> startDesfireAuthentication(DesfireCommunication communication, VirtualKeyPrivate virtualKey, byte[] adfAid) {
        byte[] bs = Utils.intToByteArray((int) virtualKey.getSerialNumber(), 4);
        Single<DesfireWriteDataResponse> single = communication.writeData(DesfireWriteDataRequest.build(bs[0], bs[1], bs[2], bs[3]));
        WrappedKey pending = this.pendingKeyMaterial;
        if (pending != null) {
            return Single.just(pending).flatMap(km -> (SingleSource<DesfireAuthenticationState>) buildDesfireAuthentication(communication, virtualKey, adfAid, single, km));
        }
        if (this.keyMaterialFlowable == null) {
            Flowable<WrappedKey> flowable = Flowable.<WrappedKey>create(emitter -> streamDeviceState(virtualKey, emitter),
                    BackpressureStrategy.LATEST).cache().subscribeOn(scheduler);
            this.keyMaterialFlowable = flowable;
            // The key material is kept as pending for the configured time, then dropped.
            flowable.map(this::setPendingKeyMaterial)
                    .delay(this.timeoutValue.intValue(), this.timeUnit)
                    .doOnNext(this::clearPendingForKeyMaterial)
                    .subscribe(EcuCommandPrivate::onKeyMaterialDeleted, EcuCommandPrivate::onKeyDeletionError);
        }
        return this.keyMaterialFlowable.firstOrError().flatMap(km -> (SingleSource<DesfireAuthenticationState>) desfireAuthenticationWithClear(communication, virtualKey, adfAid, single, km));
    }

    @Override
    public final Single<SecurityController.InitResult> initProvider(boolean hardwareRequired) {
        return this.keyStoreManager.initialize(hardwareRequired).flatMap(ready -> (SingleSource<WrappedKey>) fetchDefaultPublicKey(ready))
                .map(EcuCommandPrivate::checkHardwareBacked);
    }

    @Override
    public final Single<SecurityController.OperationResult> tlsWriteData(byte[] data) {
        return this.tlsSessionStore.getState().flatMap(snapshot -> (SingleSource<SecurityController.OperationResult>) sendIfSessionOpen(data, snapshot));
    }

    @Override
    public final Single<Vault.VaultState> checkVaultState() {
        return this.keyStoreManager.checkVaultState();
    }

    @Override
    public final void reset() {
        this.keyStoreManager.reset();
        this.pendingKeyMaterial = null;
        this.keyMaterialFlowable = null;
    }

    @Override
    public final void resetDesfireAuthentication() {
        this.desfireSessionManager.release();
    }

    @Override
    public final void setKeyStoreDurationDelayForTest(int seconds) {
        this.keyStoreManager.setDurationDelayForTest(seconds);
    }

    @Override
    public final Single<Boolean> verifyData(byte[] signature, byte[] data, byte[] publicKey) {
        return this.securityCore.verify(signature, data, publicKey).map(EcuCommandPrivate::toBoolean);
    }

    public static void onKeyMaterialRetrieved(WrappedKey keyMaterial) {
        try {
            logKeyRetrieved(keyMaterial);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static TlsState mapTlsState(TlsSessionStatus tlsSnapshot) {
        try {
            return toTlsState(tlsSnapshot);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static SingleSource authenticateAndClear(EcuCommandPrivate controller, DesfireCommunication communication, VirtualKeyPrivate virtualKey,
            byte[] adfAid, Single single, WrappedKey keyMaterial) {
        try {
            return controller.buildDesfireAuthentication(communication, virtualKey, adfAid, single, keyMaterial);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static WrappedKey storePendingKeyMaterial(EcuCommandPrivate controller, WrappedKey keyMaterial) {
        try {
            return controller.setPendingKeyMaterial(keyMaterial);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void emitKeyMaterial(FlowableEmitter emitter, WrappedKey keyMaterial) {
        try {
            emitCommand(emitter, keyMaterial);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static SingleSource writeIfSessionOpen(EcuCommandPrivate controller, byte[] code, TlsSessionStatus tlsSnapshot) {
        try {
            return controller.sendIfSessionOpen(code, tlsSnapshot);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void clearPendingOnKeyMaterial(EcuCommandPrivate controller, WrappedKey keyMaterial) {
        try {
            controller.clearPendingForKeyMaterial(keyMaterial);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static DesfireAuthenticationState mapAuthenticationState(DesfireStatus authResult) {
        try {
            return toAuthenticationState(authResult);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onKeyMaterialDeleted(WrappedKey keyMaterial) {
        try {
            logKeyDeleted(keyMaterial);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static SecurityController.SessionResult mapSessionResult(com.solraria.kaas.core.security.core.SessionResult sessionUpdate) {
        try {
            return toSessionResult(sessionUpdate);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void clearPendingOnTerminate(EcuCommandPrivate controller) {
        try {
            controller.clearPending();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static SingleSource loadPublicKey(EcuCommandPrivate controller, Boolean bool) {
        try {
            return controller.fetchPublicKey(bool);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onKeyDeletionError(Throwable th) {
        try {
            logKeyDeletionError(th);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onSessionUpdate(EcuCommandPrivate controller, com.solraria.kaas.core.security.core.SessionResult sessionUpdate) {
        try {
            controller.collectSessionUpdates(sessionUpdate);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static Boolean mapVerification(StatusCode certificateResult) {
        try {
            return toBoolean(certificateResult);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static String mapPublicKey(byte[] pem) {
        try {
            return decodePublicKey(pem);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static SecurityController.InitResult mapInitResult(WrappedKey keyMaterial) {
        try {
            return checkHardwareBacked(keyMaterial);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static SecurityController.OperationResult mapOperationResult(TlsResult verificationResult) {
        try {
            return toOperationResult(verificationResult);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static SingleSource signWith(EcuCommandPrivate controller, byte[] data, byte[] key) {
        try {
            return controller.verifyDataWith(data, key);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static DesfireAuthenticationState combineAuthentication(DesfireWriteDataResponse response, DesfireAuthenticationState state) {
        try {
            return passThroughState(response, state);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static SingleSource loadDefaultPublicKey(EcuCommandPrivate controller, Boolean bool) {
        try {
            return controller.fetchDefaultPublicKey(bool);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void clearPendingOnState(EcuCommandPrivate controller, DesfireAuthenticationState state) {
        try {
            controller.clearPendingWithState(state);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static SingleSource authenticateWithTerminate(EcuCommandPrivate controller, DesfireCommunication communication, VirtualKeyPrivate virtualKey,
            byte[] adfAid, Single single, WrappedKey keyMaterial) {
        try {
            return controller.desfireAuthenticationWithClear(communication, virtualKey, adfAid, single, keyMaterial);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onKeyRetrievalError(Throwable th) {
        try {
            logKeyRetrievalError(th);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void subscribeKeyMaterial(EcuCommandPrivate controller, VirtualKeyPrivate virtualKey, FlowableEmitter emitter) {
        try {
            controller.streamDeviceState(virtualKey, emitter);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it, bypassing checked-exception declarations
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
