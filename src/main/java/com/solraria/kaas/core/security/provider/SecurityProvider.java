/*
 * Implements the platform security provider by routing each call to injected collaborators: a
 * key-material repository, a TLS session handler, a security engine, a DESFire authenticator and a
 * session cleaner. Most operations first fetch key material as a Single and then chain it into the
 * engine or handler, translating lower-level results into SecurityController and state enums
 * through small static mappers. Instance state links the calls: openSession records the online
 * flag that updateTlsCommunication reuses, and DESFire authentication caches key material and a
 * shared key-material Flowable until they are cleared. Received TLS data is relayed into a
 * PublishProcessor that tlsDataReceived hands out. The constructor must run injection before it
 * configures the key store and session handler.
 */
package com.solraria.kaas.core.security.provider;

import E7.a;

import K.b;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.net.d;
import com.solraria.kaas.core.security.DesfireAuthenticationState;
import com.solraria.kaas.core.security.DesfireCommunication;
import com.solraria.kaas.core.security.DesfireWriteDataRequest;
import com.solraria.kaas.core.security.DesfireWriteDataResponse;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.core.security.TlsCommunication;
import com.solraria.kaas.core.security.TlsState;
import com.solraria.kaas.core.security.UnencryptedData;
import com.solraria.kaas.core.security.Utils;
import com.solraria.kaas.core.security.channel.TlsChannel;
import com.solraria.kaas.core.security.core.DesfireAuthResponse;
import com.solraria.kaas.core.security.core.SecurityEngine;
import com.solraria.kaas.core.security.core.SecurityPreferences;
import com.solraria.kaas.core.security.core.TlsSessionResult;
import com.solraria.kaas.core.security.core.TlsStatus;
import com.solraria.kaas.core.security.core.TlsWriteResult;
import com.solraria.kaas.core.security.core.TokenPublicKey;
import com.solraria.kaas.core.security.core.VerificationResult;
import com.solraria.kaas.core.security.core.VirtualKeyConverter;
import com.solraria.kaas.core.security.data.KeyMaterial;
import com.solraria.kaas.core.security.data.di.SecurityComponent;
import com.solraria.kaas.core.security.provider.desfire.DesfireAuthenticator;
import com.solraria.kaas.core.security.provider.storage.SessionCleaner;
import com.solraria.kaas.core.security.provider.storage.SessionKeyStore;
import com.solraria.kaas.core.security.provider.tls.TlsSessionHandler;
import com.solraria.kaas.core.security.provider.vault.VaultCheck;
import com.solraria.kaas.logging.Plop;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Final provider on top of BaseSecurityProvider, whose context field is used for the
 * SecurityPreferences writes in reset.
 */
@RequiresApi
public final class SecurityProvider
        extends BaseSecurityProvider {

    /**
     * Hot relay for TLS payloads, created once in the constructor and returned by tlsDataReceived,
     * so a subscriber only sees items pushed after it subscribes.
     */
    private PublishProcessor<UnencryptedData> tlsDataProcessor;
    /**
     * Returned by desfireDataReceived regardless of which virtual key is passed.
     */
    private PublishProcessor<UnencryptedData> desfireDataProcessor;
    @Inject
    TlsSessionHandler tlsSessionHandler;
    @Inject
    SessionKeyStore sessionKeyStore;
    @Inject
    DesfireAuthenticator desfireAuth;
    @Inject
    SecurityEngine tlsEngine;
    @Inject
    SessionCleaner sessionCleaner;
    @Inject
    KeyMaterialRepository keyMaterialSource;
    /**
     * Subscription to the shared key-material stream built in startDesfireAuthentication; reset
     * disposes and clears it.
     */
    private Disposable keyMaterialSubscription;
    /**
     * Set once applyKeyMaterialState has connected the handler's data stream to tlsDataProcessor;
     * its null check keeps a second successful session from adding another subscription, and
     * closeSession disposes and clears it.
     */
    private Disposable tlsSubscription;
    /**
     * Key material kept by storeKeyMaterial; while set, startDesfireAuthentication uses it
     * directly instead of fetching again. It is cleared by reset, resetTlsSession,
     * clearKeyMaterial and applyDesfireState.
     */
    private KeyMaterial cachedKeyMaterial;
    /**
     * Lazily built key-material stream shared by DESFire authentications; it is set back to null
     * when key material is cleared or loading fails, so the next call builds a new one.
     */
    private Flowable<KeyMaterial> keyMaterialFlowable;
    private Scheduler scheduler;
    /**
     * Online flag from the last openSession; it starts true and is reused by
     * updateTlsCommunication when it builds a new TlsChannel.
     */
    private boolean flagClientOnline;
    /**
     * Delay applied to the shared key-material stream before its items reach the follow-up step;
     * it is zero only until the constructor copies in its argument.
     */
    private Integer keyStoreDuration;
    private TimeUnit keyStoreUnit;

    public SecurityProvider(@NonNull Context context, int minAgeSeconds, TimeUnit ageUnit,
                        int deliveryAttestationDuration, int deliveryAttestationTimeout, @NonNull TimeUnit deliveryAttestationUnit,
                        int keyStoreDuration, @NonNull TimeUnit keyStoreDurationUnit) {
        // Defaults are assigned first and the two key-store fields are overwritten at the end, so
        // the final delay is keyStoreDuration in keyStoreDurationUnit.
        super(context);
        tlsDataProcessor = PublishProcessor.create();
        desfireDataProcessor = PublishProcessor.create();
        scheduler = Schedulers.single();
        flagClientOnline = true;
        this.keyStoreDuration = 0;
        keyStoreUnit = TimeUnit.SECONDS;
        // Injection must come before the sessionKeyStore and tlsSessionHandler calls below, which
        // would otherwise dereference null fields.
        SecurityComponent.getInstance().inject(this);
        sessionKeyStore.initialize();
        tlsSessionHandler.setSessionTimeout(minAgeSeconds, ageUnit);
        tlsSessionHandler.configureDelivery(deliveryAttestationDuration, deliveryAttestationTimeout, deliveryAttestationUnit);
        this.keyStoreDuration = keyStoreDuration;
        keyStoreUnit = keyStoreDurationUnit;
    }

    /**
     * Passes the negation of offlineKey to the repository, so true requests with false and false
     * requests with true; getPublicKey and openSession invert their flags the same way.
     */
    private SingleSource requestKeyMaterialOffline(Boolean offlineKey) throws Exception {
        return keyMaterialSource.getKeyMaterial(!offlineKey);
    }

    /**
     * Asks the repository with false whatever the argument is.
     */
    private SingleSource requestKeyMaterialFor(Boolean nothing) throws Exception {
        return keyMaterialSource.getKeyMaterial(false);
    }

    /**
     * Returns the authentication state and ignores the write response.
     */
    private static DesfireAuthenticationState mapDesfireState(DesfireWriteDataResponse dataResponse, DesfireAuthenticationState state) throws Exception {
        return state;
    }

    /**
     * Reorders the arguments for the engine: conversationId goes first, then the signed response,
     * nonce and key.
     */
    private SingleSource verifyTlsDataFor(byte[] samByteSignResponse, byte[] nonce, TokenPublicKey encKey, byte[] conversationId) throws Exception {
        return tlsEngine.decrypt(conversationId, samByteSignResponse, nonce, encKey);
    }

    /**
     * Swaps the arguments, so the response data is the engine's first sign argument.
     */
    private SingleSource setupTlsPublicKey(byte[] byteSignData, byte[] byteSignResponseData) throws Exception {
        return tlsEngine.sign(byteSignResponseData, byteSignData);
    }

    @Override
    public final Single<VaultCheck.State> checkVaultState() {
        return keyMaterialSource.checkVaultState();
    }

    @Override
    public final void closeSession() {
        // Disposing and nulling lets a later successful session in applyKeyMaterialState attach a
        // fresh subscription; the handler is closed even when no subscription exists.
        if (tlsSubscription != null) {
            tlsSubscription
                    .dispose();
            tlsSubscription = null;
        }
        tlsSessionHandler.close();
    }

    @Override
    public final Single<byte[]> decryptData(
            @NonNull byte[] conversationId, @NonNull byte[] samByteSignResponse, @NonNull TokenPublicKey encKey
    ) {
        // Fetches key material with false, maps it, and chains into a further step built from this
        // provider and the three arguments; a repository error ends the returned Single.
        return keyMaterialSource.getKeyMaterial(false)
                .map(new d(9))
                .flatMap(new e_2(this, conversationId, samByteSignResponse, encKey, 0));
    }

    @Override
    public final Flowable<DesfireAuthenticationState> desfireAuthenticationStateChanged() {
        return tlsEngine.desfireAuthenticationStates().map(new d(6));
    }

    @Override
    public final Flowable<UnencryptedData> desfireDataReceived(@NonNull VirtualKeyPrivate vk) {
        return desfireDataProcessor;
    }

    @Override
    public final Single<String> getPublicKey(boolean update) {
        // update is inverted before it reaches the repository, so update true requests with false.
        return keyMaterialSource.getKeyMaterial(!update)
                .map(new d(7))
                .map(new d(8));
    }

    @Override
    public final Single<TlsState> getTlsState() {
        return tlsEngine.getTlsStatus().map(new d(14));
    }

    @Override
    public final Single<SecurityController.InitResult> initProvider(boolean forceUpdate) {
        // Initializes the repository, possibly forcing an update, then chains through this
        // provider and maps the outcome to an InitResult.
        return keyMaterialSource.initialize(forceUpdate)
                .flatMap(new d_2(this, 2))
                .map(new d(5));
    }

    @Override
    public final Single<SecurityController.SessionResult> openSession(
            @NonNull TlsCommunication communication, @NonNull VirtualKeyPrivate vk, boolean update, boolean returnTrustedSignBytes) {
        // Stored before the key fetch so a later updateTlsCommunication builds its channel with
        // the same online flag.
        flagClientOnline = update;
        // The shared device key is Base64 text; when it is absent, null is passed on to the
        // handler's open as the peer public key.
        byte[] clientDevicePublicKey = vk.getSharedDevicePublicKey() != null ? Base64.decode(vk.getSharedDevicePublicKey(), Base64.DEFAULT) : null;
        // The repository flag is the inverse of the virtual key's online flag; the fetched
        // material feeds requestKeyMaterial, which opens the TLS session.
        return keyMaterialSource.getKeyMaterial(!vk.isFlagClientDevicePublicKeyOnline())
                .flatMap(keyMaterial -> requestKeyMaterial(clientDevicePublicKey, vk, communication, update, returnTrustedSignBytes, keyMaterial))
                .e(new a_2(this, 2))
                .map(new d(13));
    }

    @Override
    public final void reset() {
        keyMaterialSource.reset();
        // Disposing stops the delayed key-material pipeline, and nulling the cache and the
        // flowable makes the next startDesfireAuthentication fetch afresh.
        if (keyMaterialSubscription != null) {
            keyMaterialSubscription.dispose();
            keyMaterialSubscription = null;
        }
        cachedKeyMaterial = null;
        keyMaterialFlowable = null;
        sessionCleaner.clear();
        // After the in-memory state is cleared, the device is marked unprovisioned and each stored
        // authorization is set to UNAUTHORIZED.
        SecurityPreferences.setProvisioned(context, false);
        SecurityPreferences.setTlsAuthorization(context, "UNAUTHORIZED");
        SecurityPreferences.setDesfireAuthorization(context, "UNAUTHORIZED");
        SecurityPreferences.setVaultAuthorization(context, "UNAUTHORIZED");
    }

    @Override
    public final void resetDesfireAuthentication() {
        desfireAuth.reset();
    }

    @Override
    public final void setKeyStoreDurationDelayForTest(int delay) {
        keyMaterialSource.setKeyStoreDurationDelayForTest(delay);
    }

    @Override
    public final Single<byte[]> signData(boolean test, byte[] conversationId) {
        // The test flag is wrapped in a Single, so the following steps, including the one that
        // receives conversationId, run only when the result is subscribed.
        return Single.just(test)
                .flatMap(new d_2(this, 0))
                .map(new d(9))
                .flatMap(new b_2(this, conversationId, 1));
    }

    @Override
    public final Single<DesfireAuthenticationState> startDesfireAuthentication(
            @NonNull DesfireCommunication communication, @NonNull VirtualKeyPrivate vk, @NonNull byte[] desfireLegacyPublicKey
    ) {
        // The serial is cast to int and turned into a 4-byte array whose elements make up the
        // write request.
        byte[] outputAttestation = Utils.intToByteArray((int) vk.getSerialNumber(), 4);
        Single<DesfireWriteDataResponse> writeDataResponseSingle = communication.writeData(DesfireWriteDataRequest.build(outputAttestation[0], outputAttestation[1], outputAttestation[2], outputAttestation[3]));
        // With cached key material the repository fetch is skipped entirely.
        if (cachedKeyMaterial != null) {
            return Single.just(cachedKeyMaterial)
                    .flatMap(new f_2(this, communication, vk, desfireLegacyPublicKey, writeDataResponseSingle, 0));
        } else {
            // Only the first caller without a cache builds the stream and its subscription; later
            // callers reuse it until reset or a clearing method sets it back to null.
            if (keyMaterialFlowable == null) {
                // Shared key material stream, reused by later calls until it is cleared
                keyMaterialFlowable = Flowable.create(new A7.i(23, this, vk), BackpressureStrategy.LATEST)
                        .p()
                        .t(scheduler);
                // Each item is delayed by keyStoreDuration in keyStoreUnit before the doOnNext
                // step; with 5 and SECONDS, an item emitted at time t is handled at t plus 5
                // seconds.
                keyMaterialSubscription = keyMaterialFlowable
                        .map(new d_2(this, 1))
                        .delay(keyStoreDuration, keyStoreUnit)
                        .doOnNext(new a_2(this, 1))
                        .subscribe(new b(24), new b(25));
            }
            // Each caller takes only the first emitted material; if the stream completes without
            // any item, firstOrError fails with NoSuchElementException.
            return keyMaterialFlowable
                    .firstOrError()
                    .flatMap(new f_2(this, communication, vk, desfireLegacyPublicKey, writeDataResponseSingle, 1));
        }
    }

    @Override
    public final Flowable<UnencryptedData> tlsDataReceived() {
        return tlsDataProcessor;
    }

    @Override
    public final Flowable<TlsState> tlsStateChanged() {
        return tlsEngine.tlsStatusChanges().map(new d(14));
    }

    @Override
    public final Single<SecurityController.OperationResult> tlsWriteData(byte[] rawData) {
        // The current session state and the raw data are handed to a follow-up step;
        // writeIfSessionOpen shows how a closed session is answered.
        return tlsSessionHandler.getState()
                .flatMap(new b_2(this, rawData, 0));
    }

    @Override
    public final void updateTlsCommunication(
            @NonNull TlsCommunication communication, @NonNull VirtualKeyPrivate vk) {
        // A null slot id falls back to slot 0, as in open.
        tlsSessionHandler.updateCommunication(new TlsChannel(communication, flagClientOnline, Utils.isNull(vk.getSlotId()) ? (byte) 0 : vk.getSlotId().byteValue()));
    }

    @Override
    public final Single<Boolean> verifyData(byte[] timeStamp, byte[] nonce, byte[] keyId) {
        return tlsEngine.verify(timeStamp, nonce, keyId)
                .map(new d(10));
    }

    private void applyKeyMaterialState(TlsSessionResult state) throws Exception {
        // Subscribes to the handler's received data only for a successful result and only once;
        // both callbacks are built around tlsDataProcessor, which tlsDataReceived exposes.
        if (state.isSuccessful() && tlsSubscription == null) {
            Flowable<UnencryptedData> dataFlowable = tlsSessionHandler.dataReceived()
                    .map(new d(12));
            tlsSubscription = dataFlowable.subscribe(new g_2(tlsDataProcessor, 0), new g_2(tlsDataProcessor, 1));
        }
    }

    private SingleSource writeIfSessionOpen(byte[] rawData, TlsStatus state) throws Exception {
        // Any state other than OPEN returns TLS_SESSION_CLOSED without calling the handler, so the
        // data never reaches the channel.
        if (state.getSessionState() == TlsStatus.SessionState.OPEN) {
            return tlsSessionHandler.write(rawData)
                    .map(new d(11));
        }
        return Single.just(SecurityController.OperationResult.TLS_SESSION_CLOSED);
    }

    private static SecurityController.InitResult initHardwareBacked(KeyMaterial keyMaterial) throws Exception {
        // Any non-null key material gives SUCCESSFUL, and null gives ERROR_NOT_HARDWARE_BACKED.
        return (Objects.nonNull(keyMaterial))
                ? SecurityController.InitResult.SUCCESSFUL
                : SecurityController.InitResult.ERROR_NOT_HARDWARE_BACKED;
    }

    private SingleSource setupDesfireAuthentication(DesfireCommunication communication, VirtualKeyPrivate vk, byte[] desfireAuthPublicKey, Single writeDataResponseSingle, KeyMaterial keyMaterial) throws Exception {
        // Same authentication as authenticateDesfire, but a further action runs when the Single
        // terminates, on success or error.
        return createDesfireAuthentication(communication, vk, desfireAuthPublicKey, writeDataResponseSingle, keyMaterial)
                .doOnTerminate(new a(this, 1));
    }

    private void emitVirtualKeyState(VirtualKeyPrivate vk, FlowableEmitter emitter) throws Exception {
        // Loads key material for the virtual key and forwards it toward the emitter. On failure it
        // logs, drops the shared flowable so the next call rebuilds it, and signals with
        // tryOnError, which RxJava ignores once the emitter is cancelled.
        keyMaterialSource.getKeyMaterial(!vk.isFlagClientDevicePublicKeyOnline())
                .e(new c(emitter))
                .subscribe(new ConsumerSingleObserver<>(new b(21), throwable -> {
                    onKeyMaterialLoadError(throwable);
                    keyMaterialFlowable = null;
                    emitter.tryOnError(throwable);
                }));
    }

    private static SecurityController.OperationResult checkVirtualKey(TlsWriteResult writeResult) throws Exception {
        // A written result maps to SUCCESSFUL and any other result to ERROR_UNKNOWN.
        return writeResult.isWritten()
                ? SecurityController.OperationResult.SUCCESSFUL
                : SecurityController.OperationResult.ERROR_UNKNOWN;
    }

    private static void onKeyMaterialLoadError(Throwable throwable) throws Exception {
        Plop.e(throwable, "Error retrieving keyMaterial");
    }

    private SingleSource requestKeyMaterial(byte[] publickey, VirtualKeyPrivate vk, TlsCommunication communication, boolean update, boolean returnTrustedSignBytes, KeyMaterial keyMaterial) throws Exception {
        // A null slot id maps to slot 0, otherwise byteValue keeps only the low 8 bits, so slot
        // 300 becomes 44.
        return tlsSessionHandler.open(keyMaterial.getKey(), publickey, VirtualKeyConverter.convert(vk), new TlsChannel(communication, update, Utils.isNull(vk.getSlotId()) ? (byte) 0 : vk.getSlotId().byteValue()), returnTrustedSignBytes);
    }

    private static String toPublicKeyString(byte[] signResponseData) throws Exception {
        // Strips the PEM markers and every newline, leaving the Base64 body on one line. The end
        // marker is removed only when it is followed by a newline and a NUL, so "-----BEGIN PUBLIC
        // KEY-----\nAB\nCD\n-----END PUBLIC KEY-----\n\0" becomes "ABCD".
        return new String(signResponseData, StandardCharsets.UTF_8)
                .replace("-----BEGIN PUBLIC KEY-----\n", "")
                .replace("\n-----END PUBLIC KEY-----\n\0", "")
                .replace("\n", "");
    }

    private static void emitKeyMaterial(FlowableEmitter emitter, KeyMaterial keyMaterial) throws Exception {
        // Emission is skipped once downstream has cancelled.
        if (!emitter.isCancelled()) {
            emitter.onNext(keyMaterial);
        }
    }

    private Single<DesfireAuthenticationState> createDesfireAuthentication(@NonNull DesfireCommunication communication, @NonNull VirtualKeyPrivate vk, @NonNull byte[] desfireLegacyPublicKey, Single<DesfireWriteDataResponse> writeDataResponseSingle, KeyMaterial keyMaterial) {
        // Zips the write response with the DESFire authentication, so both must succeed and the
        // first error fails the result; getSharedDevicePublicKey must be non-null here because its
        // bytes are decoded directly.
        return Single.zip(writeDataResponseSingle, desfireAuth.authenticate(Base64.decode(vk.getSharedDevicePublicKey()
                .getBytes(), Base64.DEFAULT), keyMaterial.getKey(), desfireLegacyPublicKey, communication), new b(23));
    }

    private KeyMaterial storeKeyMaterial(KeyMaterial keyMaterial) throws Exception {
        // Caches and returns the same instance, so it can sit in a map step.
        return cachedKeyMaterial = keyMaterial;
    }

    private void resetTlsSession() throws Exception {
        // Clears the cache and the shared stream so the next DESFire authentication fetches key
        // material again.
        cachedKeyMaterial = null;
        keyMaterialFlowable = null;
    }

    private static SecurityController.SessionResult buildSessionResult(TlsSessionResult state) throws Exception {
        // Codes 0 to -4 map to specific results; -1 and any unlisted code, such as 5, give
        // ERROR_UNKNOWN.
        switch (state.getCode()) {
            default:
                return SecurityController.SessionResult.ERROR_UNKNOWN;
            case 0:
                return SecurityController.SessionResult.SUCCESSFUL;
            case -1:
                return SecurityController.SessionResult.ERROR_UNKNOWN;
            case -2:
                return SecurityController.SessionResult.INVALID_KEY;
            case -3:
                return SecurityController.SessionResult.TLS_ALERT;
            case -4:
                return SecurityController.SessionResult.BAD_VK;
        }
    }

    private SingleSource authenticateDesfire(DesfireCommunication communication, VirtualKeyPrivate vk, byte[] desfireAuthPublicKey, Single writeDataResponseSingle, KeyMaterial keyMaterial) throws Exception {
        return createDesfireAuthentication(communication, vk, desfireAuthPublicKey, writeDataResponseSingle, keyMaterial)
                .e(new a_2(this, 0));
    }

    private static void logKeyMaterialRetrieved(KeyMaterial keyMaterial) throws Exception {
        Plop.i("KeyMaterial retrieved");
    }

    private static void logKeyMaterialDeleted(KeyMaterial keyMaterial) throws Exception {
        Plop.d("keyMaterial deleted");
    }

    private static void onKeyMaterialError(Throwable throwable) throws Exception {
        Plop.e("Error deleting keyMaterial");
    }

    private static Boolean isKeyDeleted(VerificationResult response) throws Exception {
        // Only status 0 yields true; -1, -2 and every other code give false.
        switch (response.getStatusCode()) {
            case -2:
            case -1:
                return Boolean.FALSE;
            case 0:
                return Boolean.TRUE;
            default:
                return Boolean.FALSE;
        }
    }

    private static DesfireAuthenticationState buildDesfireAuthState(DesfireAuthResponse response) throws Exception {
        // Conversion goes by enum name, so valueOf throws IllegalArgumentException when a
        // lower-level name has no matching constant.
        return DesfireAuthenticationState.build(DesfireAuthenticationState.AuthenticationStatus.valueOf(response.getStatus().getName()), DesfireAuthenticationState.AuthenticationError.valueOf(response.getError().getErrorName()));
    }

    private void clearKeyMaterial(KeyMaterial keyMaterial) throws Exception {
        // Same clearing as resetTlsSession, but shaped to take the emitted key material.
        cachedKeyMaterial = null;
        keyMaterialFlowable = null;
    }

    private static TlsState buildTlsState(TlsStatus response) throws Exception {
        // Each field is converted through valueOf on its label or value, so an unmatched name
        // throws IllegalArgumentException.
        return TlsState.build(TlsState.SessionState.valueOf(response.getSessionState()
                .getLabel()), TlsState.AlertLevel.valueOf(response.getAlertLevel()
                .getValue()), TlsState.AlertDescription.valueOf(response.getAlertDescription()
                .getValue()));
    }

    private void applyDesfireState(DesfireAuthenticationState state) throws Exception {
        // Same clearing as resetTlsSession, but shaped to take an authentication state.
        cachedKeyMaterial = null;
        keyMaterialFlowable = null;
    }
}
