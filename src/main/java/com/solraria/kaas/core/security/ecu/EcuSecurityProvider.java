/*
 * Bridges a vehicle key's security operations onto a set of injected stores: ecuStore for key
 * material and vault state, ecuSessionStore for the TLS session, serialNumberStore for signing,
 * verification and state streams, and desfireStore for Desfire authentication. Key material is
 * always requested from ecuStore with a boolean that is the negation of a caller's "online" flag.
 * openSession opens the TLS session and then starts forwarding decrypted session data into
 * tlsDataProcessor until closeSession disposes that subscription. startDesfireAuthentication
 * reuses key material cached in pendingKeyMaterial or builds one fetch on a single-thread
 * scheduler, and the cache is cleared after authentication or after keyStoreDurationDelay elapses.
 */
package com.solraria.kaas.core.security.ecu;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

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
import com.solraria.kaas.core.security.core.DesfireAuthenticationMessage;
import com.solraria.kaas.core.security.core.OpenSessionResult;
import com.solraria.kaas.core.security.core.SecurityPreferences;
import com.solraria.kaas.core.security.core.SerialNumberStore;
import com.solraria.kaas.core.security.core.TlsSessionInfo;
import com.solraria.kaas.core.security.core.VerificationResult;
import com.solraria.kaas.core.security.core.WriteResult;
import com.solraria.kaas.core.security.ecu.desfire.DesfireStore;
import com.solraria.kaas.core.security.ecu.message.EcuMessageStore;
import com.solraria.kaas.core.security.ecu.session.EcuSessionStore;
import com.solraria.kaas.core.security.ecu.vault.VaultStatus;
import com.solraria.kaas.core.security.key.KeyMaterial;
import com.solraria.kaas.core.security.key.di.SecurityInjector;
import com.solraria.kaas.core.security.tls.TlsConfiguration;
import com.solraria.kaas.logging.Plop;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.flowable.FlowableCreate;
import io.reactivex.internal.operators.flowable.FlowableDoOnEach;
import io.reactivex.internal.operators.flowable.FlowableElementAtSingle;
import io.reactivex.internal.operators.single.SingleDoOnTerminate;
import io.reactivex.internal.subscribers.LambdaSubscriber;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Security provider for ECUs. It handles the key material, the TLS session and the Desfire authentication.
 */
public final class EcuSecurityProvider extends SecurityProvider {

    /**
     * Source of key material, vault state and initialization; every getKeyMaterial call in this
     * class passes the inverse of an "online" flag.
     */
    @Inject
    EcuStore ecuStore;

    @Inject
    EcuMessageStore ecuMessageStore;

    @Inject
    EcuSessionStore ecuSessionStore;

    @Inject
    SerialNumberStore serialNumberStore;

    @Inject
    DesfireStore desfireStore;

    //region state variables

    private Disposable keyMaterialSubscription;

    /**
     * Fed by listenTlsData and handed out by tlsDataReceived; as a PublishProcessor it gives
     * subscribers only items emitted after they subscribe.
     */
    private PublishProcessor<UnencryptedData> tlsDataProcessor = PublishProcessor.create();

    private PublishProcessor<UnencryptedData> desfireDataProcessor = PublishProcessor.create();

    /**
     * Non-null while a Desfire key-material fetch exists; it is set back to null after
     * authentication, on expiry, on fetch error and on reset, so the next
     * startDesfireAuthentication builds a new one.
     */
    private Flowable<KeyMaterial> keyMaterialFlowable;

    /**
     * A single-thread scheduler, so key-material fetches for Desfire run one after another on the
     * same thread.
     */
    private Scheduler keyMaterialScheduler = Schedulers.single();

    /**
     * Remembered by openSession so updateTlsCommunication can rebuild the same TlsConfiguration;
     * stays true if openSession was never called.
     */
    private boolean clientKeyOnline = true;

    /**
     * How long fetched Desfire key material stays in pendingKeyMaterial before
     * clearExpiredKeyMaterial drops it; the constructor overwrites this default.
     */
    private Integer keyStoreDurationDelay = 0;

    private TimeUnit keyStoreDurationUnit = TimeUnit.SECONDS;

    /**
     * When non-null, startDesfireAuthentication authenticates with this value directly instead of
     * fetching key material again.
     */
    private KeyMaterial pendingKeyMaterial;

    //endregion

    public EcuSecurityProvider(@NonNull Context context, int expirationDate, TimeUnit expirationDateTimeUnit, int timeOut, int timeOutCount, @NonNull TimeUnit timeOutUnit, int keyStoreDurationDelay, @NonNull TimeUnit keyStoreDurationUnit) {
        super(context);
        // Must run before the store calls below, because the injected fields are null until this
        // line fills them.
        SecurityInjector.getComponent().inject(this);
        ecuMessageStore.initialize();
        ecuSessionStore.setExpiration(expirationDate, expirationDateTimeUnit);
        // The session store gets both an expiry and a timeout with a count, each with its own time
        // unit.
        ecuSessionStore.setTimeout(timeOut, timeOutCount, timeOutUnit);
        this.keyStoreDurationDelay = keyStoreDurationDelay;
        this.keyStoreDurationUnit = keyStoreDurationUnit;
    }

    /**
     * Clears stored key material, both Desfire caches and the persisted states; it does not
     * dispose the TLS data subscription or close the session.
     */
    @Override
    final public void reset() {
        ecuStore.clear();
        pendingKeyMaterial = null;
        keyMaterialFlowable = null;
        SecurityPreferences.saveInitialized(context, false);
        SecurityPreferences.saveKeyMaterialState(context, "UNAUTHORIZED");
        SecurityPreferences.saveTlsState(context, "UNAUTHORIZED");
        SecurityPreferences.saveDesfireState(context, "UNAUTHORIZED");
    }

    @Override
    public final Single<String> getPublicKey(boolean clientPublicKeyOnline) {
        // The flag is inverted before reaching ecuStore, and the public key bytes pass through
        // stripPemHeaders to drop the PEM framing.
        return ecuStore.getKeyMaterial(!clientPublicKeyOnline)
                .h(KeyMaterial::getPublicKey)
                .h(EcuSecurityProvider::stripPemHeaders);
    }

    @Override
    public final Flowable<UnencryptedData> tlsDataReceived() {
        // Returns the same processor for every caller, so all subscribers share one stream of TLS
        // data.
        return tlsDataProcessor;
    }

    @Override
    public final Flowable<UnencryptedData> desfireDataReceived(@NonNull VirtualKeyPrivate key) {
        return desfireDataProcessor;
    }

    @Override
    public final Single<VaultStatus.State> checkVaultState() {
        return ecuStore.checkVaultState();
    }


    @Override
    public final Single<SecurityController.InitResult> initProvider(boolean clientKeyOnline) {
        // The initialized value from ecuStore is not inspected; key material is then loaded and
        // checkHardwareBacked turns its presence into the init result.
        return ecuStore.initialize(clientKeyOnline)
                .f(EcuSecurityProvider.this::loadKeyMaterialAfterInit)
                .h(EcuSecurityProvider::checkHardwareBacked);
    }

    /**
     * Ignores its argument and always requests key material with false.
     */
    private SingleSource<KeyMaterial> loadKeyMaterialAfterInit(Boolean initialized) throws Exception {
        return ecuStore.getKeyMaterial(false);
    }

    @Override
    public final void resetDesfireAuthentication() {
        desfireStore.resetAuthentication();
    }


    @Override
    public final void setKeyStoreDurationDelayForTest(int durationDelay) {
        // Forwards to ecuStore; this class's own keyStoreDurationDelay field is left unchanged.
        ecuStore.setKeyStoreDurationDelayForTest(durationDelay);
    }


    private static void logKeyMaterialError(Throwable throwable) throws Exception {
        Plop.e(throwable, "Error retrieving keyMaterial");
    }

    @Override
    public final void closeSession() {
        // Disposing before closing stops forwarding into tlsDataProcessor, and the null reset lets
        // listenTlsData subscribe again on the next openSession.
        if (keyMaterialSubscription != null) {
            keyMaterialSubscription.dispose();
            keyMaterialSubscription = null;
        }
        ecuSessionStore.close();
    }

    @Override
    public final Single<SecurityController.OperationResult> tlsWriteData(byte[] data) {
        // Reads the current session info first so a write is only attempted on an open session.
        return ecuSessionStore.getSessionInfo().f(sessionInfo -> writeIfSessionOpen(data, sessionInfo));
    }

    private SingleSource<SecurityController.OperationResult> writeIfSessionOpen(byte[] data, TlsSessionInfo sessionInfo) throws Exception {
        // Any state other than OPEN returns TLS_SESSION_CLOSED without calling writeData.
        if (sessionInfo.getSessionState() == TlsSessionInfo.SessionState.OPEN) {
            return ecuSessionStore.writeData(data).h(EcuSecurityProvider::mapOperationResult);
        }
        return Single.just(SecurityController.OperationResult.TLS_SESSION_CLOSED);
    }

    /**
     * A failed write carries no further detail, so it is reported as ERROR_UNKNOWN.
     */
    private static SecurityController.OperationResult mapOperationResult(WriteResult writeResult) throws Exception {
        if (writeResult.isSuccessful()) {
            return SecurityController.OperationResult.SUCCESSFUL;
        }
        return SecurityController.OperationResult.ERROR_UNKNOWN;
    }

    @Override
    public final Single<SecurityController.SessionResult> openSession(@NonNull TlsCommunication communicationProtocol, @NonNull VirtualKeyPrivate key, boolean clientKeyOnline) {
        // Stored before anything else so later updateTlsCommunication calls use the same value.
        this.clientKeyOnline = clientKeyOnline;
        // A missing shared device public key becomes null instead of failing the Base64 decode.
        final byte[] devicePublicKey = key.getSharedDevicePublicKey() != null ? Base64.decode(key.getSharedDevicePublicKey(), Base64.DEFAULT) : null;
        // The key material choice depends on the key's own isFlagClientDevicePublicKeyOnline flag,
        // not on the clientKeyOnline argument; a null slot id becomes slot 0 in the configuration.
        return ecuStore.getKeyMaterial(!key.isFlagClientDevicePublicKeyOnline())
                .f(keyMaterial -> ecuSessionStore.openSession(keyMaterial.getKey(), devicePublicKey, new TlsConfiguration(communicationProtocol, clientKeyOnline, Utils.isNull(key.getSlotId()) ? (byte) 0 : key.getSlotId().byteValue())))
                .d(this::listenTlsData)
                .h(EcuSecurityProvider::mapSessionResult);
    }

    /**
     * Only codes -3, -2 and 0 have their own results; any other code, such as -1 or 1, maps to
     * ERROR_UNKNOWN.
     */
    private static SecurityController.SessionResult mapSessionResult(OpenSessionResult sessionResult) throws Exception {
        switch (sessionResult.getCode()) {
            case -3:
                return SecurityController.SessionResult.TLS_ALERT;
            case -2:
                return SecurityController.SessionResult.INVALID_KEY;
            case 0:
                return SecurityController.SessionResult.SUCCESSFUL;
            default:
                return SecurityController.SessionResult.ERROR_UNKNOWN;
        }
    }

    private static void logDeleteError(Throwable throwable) throws Exception {
        Plop.e("Error deleting keyMaterial");
    }

    @Override
    public final void updateTlsCommunication(@NonNull TlsCommunication communicationProtocol, @NonNull VirtualKeyPrivate key) {
        // Uses the clientKeyOnline saved by the last openSession, not a value from the caller.
        ecuSessionStore.updateCommunication(new TlsConfiguration(communicationProtocol, clientKeyOnline, Utils.isNull(key.getSlotId()) ? (byte) 0 : key.getSlotId().byteValue()));
    }

    @Override
    public final Single<TlsState> getTlsState() {
        // TLS state is read from serialNumberStore, not from the session store that opens
        // sessions.
        return serialNumberStore.getTlsSessionInfo().h(EcuSecurityProvider::mapTlsState);
    }



    @Override
    public final Flowable<TlsState> tlsStateChanged() {
        return serialNumberStore.tlsSessionInfoChanged().l(EcuSecurityProvider::mapTlsState);
    }

    private static TlsState mapTlsState(TlsSessionInfo sessionInfo) throws Exception {
        // Conversion goes through enum names, so a name with no matching constant makes valueOf
        // throw IllegalArgumentException and fails the stream.
        return TlsState.build(TlsState.SessionState.valueOf(sessionInfo.getSessionState().getName()),
                TlsState.AlertLevel.valueOf(sessionInfo.getAlertLevel().getName()),
                TlsState.AlertDescription.valueOf(sessionInfo.getAlertDescription().getName()));
    }

    @Override
    public final Flowable<DesfireAuthenticationState> desfireAuthenticationStateChanged() {
        return serialNumberStore.desfireAuthenticationChanged().l(EcuSecurityProvider::mapAuthenticationState);
    }

    private static DesfireAuthenticationState mapAuthenticationState(DesfireAuthenticationMessage authenticationMessage) throws Exception {
        // Same name-based mapping as mapTlsState, with the same failure if a status or error name
        // has no matching constant.
        return DesfireAuthenticationState.build(DesfireAuthenticationState.AuthenticationStatus.valueOf(authenticationMessage.getStatus().getName()),
                DesfireAuthenticationState.AuthenticationError.valueOf(authenticationMessage.getError().getName()));
    }

    @Override
    public final Single<Boolean> verifyData(byte[] desfireSerialNumber, byte[] desfireSignature, byte[] data) {
        return serialNumberStore.verify(desfireSerialNumber, desfireSignature, data).h(EcuSecurityProvider::mapBooleanResult);
    }

    @Override
    public final Single<byte[]> signData(boolean clientKeyOnline, byte[] dataToSign) {
        // The flag is inverted in loadKeyMaterial, and only the raw key bytes from the key
        // material are passed on to signing.
        return Single.just(clientKeyOnline)
                .f(this::loadKeyMaterial)
                .h(KeyMaterial::getKey)
                .f(key -> sign(dataToSign, key));
    }

    private SingleSource<byte[]> sign(byte[] data, byte[] key) throws Exception {
        return serialNumberStore.sign(key, data);
    }

    private SingleSource<KeyMaterial> loadKeyMaterial(Boolean clientKeyOnline) throws Exception {
        return ecuStore.getKeyMaterial(!clientKeyOnline);
    }

    private static Boolean mapBooleanResult(VerificationResult verificationMessage) throws Exception {
        // Only code 0 counts as verified; -1, -2 and every other code give false.
        switch (verificationMessage.getCode()) {
            case 0:
                return true;
            case -1:
                return false;
            case -2:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final Single<DesfireAuthenticationState> startDesfireAuthentication(@NonNull DesfireCommunication communicationProtocol, @NonNull VirtualKeyPrivate key, @NonNull byte[] devicePublicKey) {
        // The serial number is cast to int and split into four bytes, which are passed in order to
        // the write request.
        final byte[] serialNumberArray = Utils.intToByteArray((int) key.getSerialNumber(), 4);
        // This Single is only combined with the authentication later, inside authenticate.
        final Single<DesfireWriteDataResponse> desfireWriteDataResponse = communicationProtocol.writeData(DesfireWriteDataRequest.build(serialNumberArray[0], serialNumberArray[1], serialNumberArray[2], serialNumberArray[3]));
        // Read once into a local so the null check and its use see the same value even if another
        // path clears the field.
        final KeyMaterial cachedKeyMaterial = pendingKeyMaterial;
        if (cachedKeyMaterial != null) {
            // On the cached path the cache is cleared when the authentication ends, whether it
            // succeeds or fails.
            return Single.just(cachedKeyMaterial).f(keyMaterial -> authenticateClearingOnTerminate(communicationProtocol, key, devicePublicKey, desfireWriteDataResponse, keyMaterial));
        }
        // Only one fetch is built while none exists, so calls made before the first one completes
        // reuse it.
        if (keyMaterialFlowable == null) {
            // BackpressureStrategy.LATEST keeps only the newest key material if downstream is not
            // ready.
            keyMaterialFlowable = new FlowableCreate<KeyMaterial>(emitter -> fetchKeyMaterial(key, emitter), BackpressureStrategy.LATEST)
                    .o()
                    .t(keyMaterialScheduler);
            // Each item is stored as pendingKeyMaterial and then held back for
            // keyStoreDurationDelay before it reaches clearExpiredKeyMaterial and
            // logKeyMaterialDeleted.
            Flowable<KeyMaterial> delayedKeyMaterial = keyMaterialFlowable
                    .l(EcuSecurityProvider.this::storePendingKeyMaterial)
                    .f(keyStoreDurationDelay.intValue(), keyStoreDurationUnit);
            // The cached key material is dropped once the key store duration has elapsed
            new FlowableDoOnEach<KeyMaterial>(delayedKeyMaterial, this::clearExpiredKeyMaterial, Functions.d, Functions.EMPTY_ACTION)
                    .subscribe(new LambdaSubscriber<KeyMaterial>(EcuSecurityProvider::logKeyMaterialDeleted, EcuSecurityProvider::logDeleteError, Functions.EMPTY_ACTION));
        }
        // On the fetch path the cache is cleared only when authentication succeeds; a fetch
        // failure is cleared inside fetchKeyMaterial instead.
        return new FlowableElementAtSingle<KeyMaterial>(keyMaterialFlowable).f(keyMaterial -> authenticateClearingOnSuccess(communicationProtocol, key, devicePublicKey, desfireWriteDataResponse, keyMaterial));
    }

    private void fetchKeyMaterial(VirtualKeyPrivate key, FlowableEmitter<KeyMaterial> emitter) throws Exception {
        // Emission happens as a side step of the ecuStore result, so the emitter receives the key
        // material before storeKeyMaterialReceived logs it.
        Single<KeyMaterial> keyMaterialSingle = ecuStore.getKeyMaterial(!key.isFlagClientDevicePublicKeyOnline())
                .d(keyMaterial -> emitKeyMaterial(emitter, keyMaterial));
        keyMaterialSingle.subscribe(new ConsumerSingleObserver<KeyMaterial>(EcuSecurityProvider::storeKeyMaterialReceived, throwable -> {
            logKeyMaterialError(throwable);
            keyMaterialFlowable = null;
            // tryOnError lets the error be dropped instead of thrown when the emitter is already
            // cancelled.
            emitter.tryOnError(throwable);
        }));
    }

    private static void emitKeyMaterial(FlowableEmitter<KeyMaterial> emitter, KeyMaterial keyMaterial) throws Exception {
        // Skips emitting once the downstream has cancelled.
        if (!emitter.isCancelled()) {
            emitter.onNext(keyMaterial);
        }
    }

    private Single<DesfireAuthenticationState> authenticate(@NonNull DesfireCommunication communicationProtocol, @NonNull VirtualKeyPrivate key, @NonNull byte[] devicePublicKey, Single<DesfireWriteDataResponse> desfireWriteDataResponse, KeyMaterial keyMaterial) {
        // Unlike openSession, this requires the key's shared device public key to be non-null. Zip
        // waits for both the write response and the Desfire authentication and fails if either
        // fails.
        return Single.zip(desfireWriteDataResponse, desfireStore.authenticate(Base64.decode(key.getSharedDevicePublicKey().getBytes(), Base64.DEFAULT), keyMaterial.getKey(), devicePublicKey, communicationProtocol), EcuSecurityProvider::selectAuthenticationState);
    }

    private static void logKeyMaterialDeleted(KeyMaterial keyMaterial) throws Exception {
        Plop.d("keyMaterial deleted");
    }

    private SingleSource<DesfireAuthenticationState> authenticateClearingOnSuccess(DesfireCommunication communicationProtocol, VirtualKeyPrivate key, byte[] devicePublicKey, Single<DesfireWriteDataResponse> desfireWriteDataResponse, KeyMaterial keyMaterial) throws Exception {
        // Clearing runs only on a successful authentication state.
        return authenticate(communicationProtocol, key, devicePublicKey, desfireWriteDataResponse, keyMaterial).d(this::clearKeyMaterialAfterAuthentication);
    }

    private SingleSource<DesfireAuthenticationState> authenticateClearingOnTerminate(DesfireCommunication communicationProtocol, VirtualKeyPrivate key, byte[] devicePublicKey, Single<DesfireWriteDataResponse> desfireWriteDataResponse, KeyMaterial keyMaterial) throws Exception {
        Single<DesfireAuthenticationState> authentication = authenticate(communicationProtocol, key, devicePublicKey, desfireWriteDataResponse, keyMaterial);
        // Clearing runs on success and on error.
        return new SingleDoOnTerminate<DesfireAuthenticationState>(authentication, this::clearKeyMaterial);
    }

    /**
     * The write response only has to arrive; the authentication state alone is the result.
     */
    private static DesfireAuthenticationState selectAuthenticationState(DesfireWriteDataResponse desfireWriteDataResponse, DesfireAuthenticationState state) throws Exception {
        return state;
    }

    private KeyMaterial storePendingKeyMaterial(KeyMaterial keyMaterial) throws Exception {
        pendingKeyMaterial = keyMaterial;
        return keyMaterial;
    }

    /**
     * Drops both caches so the next Desfire authentication fetches fresh key material.
     */
    private void clearKeyMaterialAfterAuthentication(DesfireAuthenticationState desfireAuthenticationState) throws Exception {
        pendingKeyMaterial = null;
        keyMaterialFlowable = null;
    }

    /**
     * Runs once the key store duration has passed after an item is cached.
     */
    private void clearExpiredKeyMaterial(KeyMaterial keyMaterial) throws Exception {
        pendingKeyMaterial = null;
        keyMaterialFlowable = null;
    }

    // Once the session is open, the received TLS data is forwarded to tlsDataReceived()
    private void listenTlsData(OpenSessionResult sessionResult) throws Exception {
        // Skips subscribing when a forwarding subscription already exists, so repeated openSession
        // calls do not deliver each packet twice.
        if (sessionResult.isOpen() && keyMaterialSubscription == null) {
            Flowable<UnencryptedData> flowable = ecuSessionStore.dataReceived().map(UnencryptedData::build);
            // Errors are logged and not forwarded, so the shared processor stays usable for later
            // sessions.
            LambdaSubscriber<UnencryptedData> subscriber = new LambdaSubscriber<UnencryptedData>(tlsDataProcessor::onNext, EcuSecurityProvider::logTlsDataError, Functions.EMPTY_ACTION);
            flowable.subscribe(subscriber);
            // Kept so closeSession can dispose it; despite its name the field holds this TLS data
            // subscriber.
            keyMaterialSubscription = subscriber;
        }
    }

    private static void logTlsDataError(Throwable throwable) throws Exception {
        Plop.e(throwable, "Error receiving TLS data");
    }

    private static void storeKeyMaterialReceived(KeyMaterial keyMaterial) throws Exception {
        // Only logs; the value itself reaches callers through the emitter.
        Plop.i("KeyMaterial retrieved");
    }

    private void clearKeyMaterial() throws Exception {
        pendingKeyMaterial = null;
        keyMaterialFlowable = null;
    }

    private static SecurityController.InitResult checkHardwareBacked(KeyMaterial keyMaterial) throws Exception {
        // A null key material is the only case that yields ERROR_NOT_HARDWARE_BACKED.
        if (keyMaterial != null) {
            return SecurityController.InitResult.SUCCESSFUL;
        } else {
            return SecurityController.InitResult.ERROR_NOT_HARDWARE_BACKED;
        }
    }

    private static String stripPemHeaders(byte[] publicKey) throws Exception {
        // Example: "-----BEGIN PUBLIC KEY-----\nABC\nDEF\n-----END PUBLIC KEY-----\n\0" loses the
        // header, then the footer with its trailing NUL, then the inner newline, giving "ABCDEF".
        // Without the trailing NUL the footer text stays and the result is "ABCDEF-----END PUBLIC
        // KEY-----".
        return new String(publicKey, StandardCharsets.UTF_8).replace("-----BEGIN PUBLIC KEY-----\n", "")
                .replace("\n-----END PUBLIC KEY-----\n\0", "").replace("\n", "");
    }

}
