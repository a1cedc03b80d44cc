package com.solraria.kaas.core.security.d;

import android.content.Context;
import android.util.Base64;

import com.solraria.kaas.ble.internal.EmitterConsumer;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SprotCallbacks;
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
import com.solraria.kaas.core.security.channel.TlsUpdate;
import com.solraria.kaas.core.security.controller.desfire.DesfireSessionManager;
import com.solraria.kaas.core.security.controller.session.SessionManager;
import com.solraria.kaas.core.security.controller.tls.TlsSessionStore;
import com.solraria.kaas.core.security.controller.vault.VaultState;
import com.solraria.kaas.core.security.core.AuthResult;
import com.solraria.kaas.core.security.core.CertificateResult;
import com.solraria.kaas.core.security.core.SecurityCore;
import com.solraria.kaas.core.security.core.SessionClearAction;
import com.solraria.kaas.core.security.core.SessionUpdate;
import com.solraria.kaas.core.security.core.TlsSnapshot;
import com.solraria.kaas.core.security.core.VerificationResult;
import com.solraria.kaas.core.security.keystore.KeyMaterial;
import com.solraria.kaas.core.security.keystore.injection.SecurityInjector;
import com.solraria.kaas.logging.Plop;

import functions.Combiners;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableCreate;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.operators.single.SingleDoOnTerminate;
import io.reactivex.internal.operators.single.SingleJust;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import mappers.StateMappers;

import actions.DesfireActions;
import actions.InitActions;
import actions.ProcessorForwarder;
import actions.SessionActions;
import actions.TlsActions;

import sources.StreamSource;

public final class EcuCommandPrivate extends BaseSecurityController {

    @Inject
    public KeyStoreManager keyStoreManager;

    @Inject
    public SecurityCore securityCore;

    @Inject
    public SessionManager sessionManager;

    @Inject
    public TlsSessionStore tlsSessionStore;

    @Inject
    public DesfireSessionManager desfireSessionManager;

    private PublishProcessor<UnencryptedData> tlsDataProcessor = new PublishProcessor<>();
    private PublishProcessor<UnencryptedData> desfireDataProcessor = new PublishProcessor<>();
    private Disposable updateSubscription;
    private Scheduler scheduler = Schedulers.single();
    private boolean setupRequired = true;
    private KeyMaterial pendingKeyMaterial;
    private Flowable<KeyMaterial> keyMaterialFlowable;
    private Integer timeoutValue = 0;
    private TimeUnit timeUnit = TimeUnit.SECONDS;

    public EcuCommandPrivate(Context context, int round, TimeUnit timeUnit, int genProgram, int downloadProgram, TimeUnit programTimeUnit, int keyMaterialTimeout, TimeUnit keyMaterialTimeUnit) {
        SecurityInjector.getInstance().inject(this);
        this.sessionManager.initialize();
        this.tlsSessionStore.configureRound(round, timeUnit);
        this.tlsSessionStore.configurePrograms(genProgram, downloadProgram, programTimeUnit);
        this.timeoutValue = Integer.valueOf(keyMaterialTimeout);
        this.timeUnit = keyMaterialTimeUnit;
    }

    private SingleSource fetchDefaultPublicKey(Boolean bool) throws Exception {
        return this.keyStoreManager.getKeyMaterial(false);
    }

    private SingleSource fetchPublicKey(Boolean bool) throws Exception {
        return this.keyStoreManager.getKeyMaterial(!bool);
    }

    private static SecurityController.InitResult checkHardwareBacked(KeyMaterial keyMaterial) throws Exception {
        if (keyMaterial == null) {
            return SecurityController.InitResult.ERROR_NOT_HARDWARE_BACKED;
        }
        return SecurityController.InitResult.SUCCESSFUL;
    }

    private SingleSource openSessionWith(byte[] publicKey, TlsCommunication tlsCommunication, boolean setup, VirtualKeyPrivate virtualKey, KeyMaterial keyMaterial) throws Exception {
        byte slotId = Utils.isNull(virtualKey.getSlotId()) ? (byte) 0 : virtualKey.getSlotId().byteValue();

        return tlsSessionStore.openSession(keyMaterial.getKey(), publicKey, new TlsUpdate(tlsCommunication, setup, slotId));
    }

    private SingleSource sendIfSessionOpen(byte[] code, TlsSnapshot tlsSnapshot) throws Exception {
        if (tlsSnapshot.getSessionStatus() == TlsSnapshot.SessionStatus.OPEN) {
            return tlsSessionStore.write(code).m(StateMappers.TO_OPERATION_RESULT);
        }
        return Single.l(SecurityController.OperationResult.TLS_SESSION_CLOSED);
    }

    // Strips the PEM armour and line breaks, leaving only the base64 body of the key
    private static String decodePublicKey(byte[] pem) throws Exception {
        return new String(pem, StandardCharsets.UTF_8).replace("-----BEGIN PUBLIC KEY-----\n", "").replace("\n-----END PUBLIC KEY-----\n\u0000", "").replace("\n", "");
    }

    private SingleSource buildDesfireAuthentication(DesfireCommunication desfireCommunication, VirtualKeyPrivate virtualKey, byte[] adfAid, Single single, KeyMaterial km) throws Exception {
        return desfireAuthenticate(desfireCommunication, virtualKey, adfAid, single, km).h(new SessionActions(this, 1));
    }

    private SingleSource desfireAuthenticationWithClear(DesfireCommunication desfireCommunication, VirtualKeyPrivate virtualKey, byte[] adfAid, Single single, KeyMaterial km) throws Exception {
        Single<DesfireAuthenticationState> single1 = desfireAuthenticate(desfireCommunication, virtualKey, adfAid, single, km);
        SessionClearAction clearAction = new SessionClearAction(this);
        return new SingleDoOnTerminate(single1, clearAction);
    }

    private SingleSource verifyDataWith(byte[] data, byte[] key) throws Exception {
        return securityCore.sign(key, data);
    }

    private static SecurityController.OperationResult toOperationResult(VerificationResult verificationResult) throws Exception {
        return verificationResult.isSuccessful() ? SecurityController.OperationResult.SUCCESSFUL : SecurityController.OperationResult.ERROR_UNKNOWN;
    }

    private static TlsState toTlsState(TlsSnapshot tlsSnapshot) throws Exception {
        int sessionState = tlsSnapshot.getSessionStatus().getValue();
        int alertLevel = tlsSnapshot.getAlertLevel().getLevel();
        int alertDescription = tlsSnapshot.getAlertDescription().getCode();
        return TlsState.build(TlsState.SessionState.valueOf(sessionState), TlsState.AlertLevel.valueOf(alertLevel), TlsState.AlertDescription.valueOf(alertDescription));
    }

    private static SecurityController.SessionResult toSessionResult(SessionUpdate sessionUpdate) throws Exception {
        int resultCode = sessionUpdate.getResultCode();
        return resultCode != -3 ? resultCode != -2 ? resultCode != 0 ? SecurityController.SessionResult.ERROR_UNKNOWN : SecurityController.SessionResult.SUCCESSFUL : SecurityController.SessionResult.INVALID_KEY : SecurityController.SessionResult.TLS_ALERT;
    }

    private static Boolean toBoolean(CertificateResult certificateResult) throws Exception {
        int resultCode = certificateResult.getResultCode();
        return Boolean.valueOf(resultCode == 0);
    }

    private static DesfireAuthenticationState toAuthenticationState(AuthResult authResult) throws Exception {
        return DesfireAuthenticationState.build(DesfireAuthenticationState.AuthenticationStatus.valueOf(authResult.getStatus().getValue()), DesfireAuthenticationState.AuthenticationError.valueOf(authResult.getError().getCode()));
    }

    private static void logKeyRetrievalError(Throwable th) throws Exception {
        Plop.e(th, "Error retrieving keyMaterial", new Object[0]);
    }

    private static void logKeyDeletionError(Throwable th) throws Exception {
        Plop.e("Error deleting keyMaterial", new Object[0]);
    }

    private static void logKeyRetrieved(KeyMaterial keyMaterial) throws Exception {
        Plop.i("KeyMaterial retrieved", new Object[0]);
    }

    private static void logKeyDeleted(KeyMaterial keyMaterial) throws Exception {
        Plop.d("keyMaterial deleted", new Object[0]);
    }

    private Single<DesfireAuthenticationState> desfireAuthenticate(DesfireCommunication desfireCommunication, VirtualKeyPrivate virtualKey, byte[] adfAid, Single<DesfireWriteDataResponse> single, KeyMaterial km) {
        return Single.y(single, this.desfireSessionManager.authenticate(Base64.decode(virtualKey.getSharedDevicePublicKey().getBytes(), 0), km.getKey(), adfAid, desfireCommunication), Combiners.KEEP_SECOND);
    }

    private void streamDeviceState(VirtualKeyPrivate virtualKey, FlowableEmitter flowableEmitter) throws Exception {
        this.keyStoreManager.getKeyMaterial(!virtualKey.isFlagClientDevicePublicKeyOnline()).h(new EmitterConsumer(flowableEmitter)).r(SprotCallbacks.ON_KEY_MATERIAL, SprotCallbacks.ON_KEY_MATERIAL_ERROR);
    }

    private static void emitCommand(FlowableEmitter flowableEmitter, KeyMaterial keyMaterial) throws Exception {
        FlowableCreate.BaseEmitter baseEmitter = (FlowableCreate.BaseEmitter) flowableEmitter;
        if (!baseEmitter.c()) {
            baseEmitter.onNext(keyMaterial);
        }
    }

    private KeyMaterial setPendingKeyMaterial(KeyMaterial keyMaterial) throws Exception {
        this.pendingKeyMaterial = keyMaterial;
        return keyMaterial;
    }

    private void clearPending() throws Exception {
        this.pendingKeyMaterial = null;
        this.keyMaterialFlowable = null;
    }

    private void clearPendingForKeyMaterial(KeyMaterial keyMaterial) throws Exception {
        this.pendingKeyMaterial = null;
        this.keyMaterialFlowable = null;
    }

    private void clearPendingWithState(DesfireAuthenticationState desfireAuthenticationState) throws Exception {
        this.pendingKeyMaterial = null;
        this.keyMaterialFlowable = null;
    }

    private void collectSessionUpdates(SessionUpdate sessionUpdate) throws Exception {
        if (sessionUpdate.isEstablished() && this.updateSubscription == null) {
            Flowable mapped = this.tlsSessionStore.dataReceived().q(StateMappers.TO_UNENCRYPTED_DATA);
            PublishProcessor<UnencryptedData> publishProcessor = this.tlsDataProcessor;
            ProcessorForwarder onNext = new ProcessorForwarder(publishProcessor, 0);
            PublishProcessor<UnencryptedData> publishProcessor2 = this.tlsDataProcessor;
            this.updateSubscription = mapped.v(onNext, new ProcessorForwarder(publishProcessor2, 1), Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
        }
    }

    private static DesfireAuthenticationState passThroughState(DesfireWriteDataResponse desfireWriteDataResponse, DesfireAuthenticationState desfireAuthenticationState) throws Exception {
        return desfireAuthenticationState;
    }

    @Override
    public final Flowable<TlsState> tlsStateChanged() {
        return this.securityCore.tlsStates().q(StateMappers.TO_TLS_STATE_CHANGE);
    }

    @Override
    public final Flowable<DesfireAuthenticationState> desfireAuthenticationStateChanged() {
        return this.securityCore.authenticationStates().q(StateMappers.TO_AUTHENTICATION_STATE);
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
                .j(command -> self.openSessionWith(fbs, communication, setupRequired, virtualKey, command))
                .h(new SessionActions(self, 2))
                .m(StateMappers.TO_SESSION_RESULT);
    }

    @Override
    public final void updateTlsCommunication(TlsCommunication communication, VirtualKeyPrivate virtualKey) {
        this.tlsSessionStore.updateCommunication(new TlsUpdate(communication, this.setupRequired, Utils.isNull(virtualKey.getSlotId()) ? (byte) 0 : virtualKey.getSlotId().byteValue()));
    }

    @Override
    public final void closeSession() {
        Disposable disposable = this.updateSubscription;
        if (disposable != null) {
            disposable.dispose();
            this.updateSubscription = null;
        }
        this.tlsSessionStore.closeSession();
    }

    @Override
    public final Single<TlsState> getTlsState() {
        return this.securityCore.getTlsState().m(StateMappers.TO_TLS_STATE);
    }

    @Override
    public final Single<String> getPublicKey(boolean certificateNeeded) {
        return this.keyStoreManager.getKeyMaterial(!certificateNeeded).m(StateMappers.TO_PUBLIC_KEY_BYTES).m(StateMappers.TO_PUBLIC_KEY_STRING);
    }

    @Override
    public final Single<byte[]> signData(boolean isLock, byte[] data) {
        return Single.l(isLock).j(new InitActions(this, 2)).m(StateMappers.TO_SIGNING_KEY).j(new TlsActions(this, data, 1));
    }

    @Override
    public final Single<DesfireAuthenticationState> startDesfireAuthentication(DesfireCommunication communication, VirtualKeyPrivate virtualKey, byte[] adfAid) {
        byte[] bs = Utils.intToByteArray((int) virtualKey.getSerialNumber(), 4);
        Single<DesfireWriteDataResponse> single = communication.writeData(DesfireWriteDataRequest.build(bs[0], bs[1], bs[2], bs[3]));
        KeyMaterial pending = this.pendingKeyMaterial;
        if (pending != null) {
            return new SingleJust<>(pending).j(new DesfireActions(this, communication, virtualKey, adfAid, single, 0));
        }
        if (this.keyMaterialFlowable == null) {
            StreamSource bs2 = new StreamSource(this, virtualKey);
            BackpressureStrategy strategy = BackpressureStrategy.LATEST;
            int i = Flowable.a;
            Flowable flowable = new FlowableCreate(bs2, strategy).t().y(scheduler);
            this.keyMaterialFlowable = flowable;
            Flowable stored = flowable.q(new InitActions(this, 0));
            Flowable timed = stored.h(this.timeoutValue.intValue(), this.timeUnit);
            SessionActions clearAction = new SessionActions(this, 0);
            Consumer<Object> emptyConsumer = Functions.d;
            Action emptyAction = Functions.EMPTY_ACTION;
            timed.k(clearAction, emptyConsumer, emptyAction, emptyAction).v(SprotCallbacks.ON_EXPIRED_KEY_MATERIAL, SprotCallbacks.ON_EXPIRY_ERROR, emptyAction, FlowableInternalHelper.RequestMax.INSTANCE);
        }
        return this.keyMaterialFlowable.n().j(new DesfireActions(this, communication, virtualKey, adfAid, single, 1));
    }

    @Override
    public final Single<SecurityController.InitResult> initProvider(boolean hardwareRequired) {
        return this.keyStoreManager.initialize(hardwareRequired).j(new InitActions(this, 1)).m(StateMappers.TO_INIT_RESULT);
    }

    @Override
    public final Single<SecurityController.OperationResult> tlsWriteData(byte[] data) {
        return this.tlsSessionStore.getState().j(new TlsActions(this, data, 0));
    }

    @Override
    public final Single<VaultState.Status> checkVaultState() {
        return this.keyStoreManager.checkVaultState();
    }

    @Override
    public final void reset() {
        this.keyStoreManager.reset();
    }

    @Override
    public final void resetDesfireAuthentication() {
        this.desfireSessionManager.resetAuthentication();
    }

    @Override
    public final void setKeyStoreDurationDelayForTest(int seconds) {
        this.keyStoreManager.setDurationDelayForTest(seconds);
    }

    @Override
    public final Single<Boolean> verifyData(byte[] data, byte[] publicKey, byte[] signature) {
        return this.securityCore.verify(data, publicKey, signature).m(StateMappers.TO_BOOLEAN);
    }

    public static void onKeyMaterialRetrieved(KeyMaterial keyMaterial) {
        try {
            logKeyRetrieved(keyMaterial);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static TlsState mapTlsState(TlsSnapshot tlsSnapshot) {
        try {
            return toTlsState(tlsSnapshot);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static SingleSource authenticateAndClear(EcuCommandPrivate controller, DesfireCommunication communication, VirtualKeyPrivate virtualKey,
            byte[] adfAid, Single single, KeyMaterial keyMaterial) {
        try {
            return controller.buildDesfireAuthentication(communication, virtualKey, adfAid, single, keyMaterial);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static KeyMaterial storePendingKeyMaterial(EcuCommandPrivate controller, KeyMaterial keyMaterial) {
        try {
            return controller.setPendingKeyMaterial(keyMaterial);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void emitKeyMaterial(FlowableEmitter emitter, KeyMaterial keyMaterial) {
        try {
            emitCommand(emitter, keyMaterial);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static SingleSource writeIfSessionOpen(EcuCommandPrivate controller, byte[] code, TlsSnapshot tlsSnapshot) {
        try {
            return controller.sendIfSessionOpen(code, tlsSnapshot);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void clearPendingOnKeyMaterial(EcuCommandPrivate controller, KeyMaterial keyMaterial) {
        try {
            controller.clearPendingForKeyMaterial(keyMaterial);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static DesfireAuthenticationState mapAuthenticationState(AuthResult authResult) {
        try {
            return toAuthenticationState(authResult);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onKeyMaterialDeleted(KeyMaterial keyMaterial) {
        try {
            logKeyDeleted(keyMaterial);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static SecurityController.SessionResult mapSessionResult(SessionUpdate sessionUpdate) {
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

    public static void onSessionUpdate(EcuCommandPrivate controller, SessionUpdate sessionUpdate) {
        try {
            controller.collectSessionUpdates(sessionUpdate);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static Boolean mapVerification(CertificateResult certificateResult) {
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

    public static SecurityController.InitResult mapInitResult(KeyMaterial keyMaterial) {
        try {
            return checkHardwareBacked(keyMaterial);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static SecurityController.OperationResult mapOperationResult(VerificationResult verificationResult) {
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
            byte[] adfAid, Single single, KeyMaterial keyMaterial) {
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
