/*
 * Authenticates over an RckTwoBleConnection as one reactive chain. authenticate starts ECU command
 * forwarding and time sync, then waits for the time-sync result. If needed it sends pending ECU
 * messages, then reloads the virtual key and opens a TLS session over the connection's
 * AuthService. After a successful state it keeps watching for new ECU messages. The selector-based
 * adapter classes wire each stage through this class's public static delegates, which pass checked
 * exceptions on and call the private methods. Shared AtomicReference start times let each stage
 * log its own duration. revoke tears down what authenticate and startEcuSync started.
 */
package com.solraria.kaas.library.internal.authentication;

import com.solraria.kaas.library.internal.ecu.EcuMessagesResult;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.authentication.AuthenticationController;
import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rcktwo.RckTwoBleConnection;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.KAAS;
import com.solraria.kaas.library.external.UserAuthenticationController;
import com.solraria.kaas.library.internal.ecu.EcuCommandForwarder;
import com.solraria.kaas.library.internal.ecu.EcuMessageSender;
import com.solraria.kaas.library.internal.timesync.SyncResult;
import com.solraria.kaas.library.internal.timesync.TimeSync;
import com.solraria.kaas.library.preferences.VirtualKeyPreferences;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.operators.single.SingleDoOnSubscribe;
import io.reactivex.internal.operators.single.SingleError;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTime;
import org.reactivestreams.Publisher;

public final class TlsAuthenticationController implements AuthenticationController {

    private final EcuMessageSender                        transferSession;
    private final EcuCommandForwarder                     syncService;
    private final TimeSync                                timeSync;
    private final SecurityController                      securityController;
    private final UserAuthenticationController            userAuthController;
    private final VirtualKeyRepository                    virtualKeyRepository;
    /**
     * Marks which virtual keys have already reached the session step. prepareSync sends ECU
     * messages first only for a key not stored here, and logTlsSessionTime stores the key.
     */
    private final VirtualKeyPreferences                   cancelState;
    /**
     * Set only by startEcuSync after a successful state, and null until then, which is why revoke
     * checks it.
     */
    private       Disposable                              ecuMessagesDisposable;
    private final VirtualKeyPrivate                       virtualKey;

    public TlsAuthenticationController(EcuMessageSender transferSession,
                                       EcuCommandForwarder syncService,
                                       TimeSync timeSync,
                                       SecurityController securityController,
                                       VirtualKeyRepository virtualKeyRepository,
                                       VirtualKeyPreferences cancelState,
                                       VirtualKeyPrivate virtualKey) {
        this.transferSession = transferSession;
        this.syncService = syncService;
        this.timeSync = timeSync;
        this.securityController = securityController;
        // The user-authentication controller is read once from KAAS.shared rather than passed in,
        // so this instance keeps whatever was registered at construction. If it is null,
        // UserAuthRetryFunction fails on user-not-authenticated errors instead of requesting
        // authentication.
        this.userAuthController = KAAS.shared.getUserAuthenticationController();
        this.virtualKeyRepository = virtualKeyRepository;
        this.cancelState = cancelState;
        this.virtualKey = virtualKey;
    }

    @Override
    public final Single<AuthenticationState> authenticate(@NonNull KaasBleConnection connection) {
        // Stays empty until the session step is subscribed, when ReferenceConsumer 4 stamps it.
        // logTlsSessionTime reads it once the session emits.
        AtomicReference<DateTime> startTimeAuth = new AtomicReference<>();
        // Because of this cast, only an RckTwoBleConnection works: any other KaasBleConnection
        // fails with a ClassCastException before anything is started.
        TransferService transferService = ((RckTwoBleConnection) connection).getTransferService();
        AuthService     authService     = ((RckTwoBleConnection) connection).getAuthService();

        // These two calls run when authenticate is called, not when the returned Single is
        // subscribed. revoke's unsubscribe and dispose calls undo them.
        syncService.subscribe(transferService, virtualKey);
        timeSync.startSync(transferService, virtualKey);

        AtomicReference<DateTime> startTimeSync = new AtomicReference<>();
        Single single = timeSync.syncTime(transferService, virtualKey);
        // ReferenceConsumer 2 stamps the time-sync start on subscribe and ReferenceConsumer 3 logs
        // its duration. ConnectionStepFunction 0 routes the SyncResult to prepareSync, and
        // AuthStateConsumer 0 starts ECU observation.
        return new SingleDoOnSubscribe<>(single, new ReferenceConsumer(startTimeSync, 2))
                .doOnSuccess(new ReferenceConsumer(startTimeSync, 3))
                .flatMap(new ConnectionStepFunction(this, transferService, startTimeAuth, authService, 0))
                .doOnSuccess(new AuthStateConsumer(this, transferService, 0));
    }

    @Override
    public final void revoke() {
        // Any of these can run whether or not authentication finished. Only the ECU observation is
        // null-checked, because it is the only resource created conditionally.
        securityController.closeSession();
        syncService.unsubscribe();
        timeSync.dispose();
        if (ecuMessagesDisposable != null) ecuMessagesDisposable.dispose();
    }

    private SingleSource prepareSync(TransferService transferService,
                                     AtomicReference<DateTime> startTimeAuth,
                                     AuthService authService,
                                     SyncResult state) throws Exception {
        // The two NEEDED_BUT_* results mean a sync was required but the network could not supply
        // it, and they fail authentication with a KaaSBleTimeSyncException. Every other SyncResult
        // continues toward the session.
        switch (state) {
            case NEEDED_BUT_NO_INTERNET_CONNECTION:
            case NEEDED_BUT_BAD_INTERNET_CONNECTION:
                return new SingleError<>(new TimeSyncExceptionFactory(0));
            default :
                // For a key absent from cancelState, pending ECU messages are sent first, timed
                // with startTimeEcu, and the session step then runs through handleEcuSync. A
                // stored key goes straight to loadVirtualKeyAndSync.
                if (!cancelState.isStored(virtualKey)) {
                    AtomicReference<DateTime> startTimeEcu = new AtomicReference<>();
                    Single single = transferSession.sendEcuMessages(transferService, virtualKey);
                    return new SingleDoOnSubscribe<>(single, new ReferenceConsumer(startTimeEcu, 0))
                            .doOnSuccess(new ReferenceConsumer(startTimeEcu, 1))
                            .flatMap(result -> handleEcuSyncDelegate(this, startTimeAuth, authService, (EcuMessagesResult) result));
                }
                return loadVirtualKeyAndSync(startTimeAuth, authService);
        }
    }

    private SingleSource handleEcuSync(AtomicReference<DateTime> startTimeAuth,
                                       AuthService authService,
                                       EcuMessagesResult ecuSyncResult) throws Exception {
        // A failed ECU send only logs a warning; authentication still goes on to the session.
        if (!ecuSyncResult.successful) Plop.w("Impossible to synchronize some ecu messages");
        return loadVirtualKeyAndSync(startTimeAuth, authService);
    }

    private Publisher syncEcuMessages(TransferService transferService, List ecuMessages) throws Exception {
        // The list content itself is never sent: a non-empty list only triggers a full
        // sendEcuMessages for the key. An empty list is wrapped as a successful
        // EcuMessagesResult without any traffic.
        if (!ecuMessages.isEmpty()) {
            Plop.d("New ecu messages received");
            return transferSession.sendEcuMessages(transferService, virtualKey).toFlowable();
        }
        // Flowable.just keeps one emitted result per received list in startEcuSync's flatMap, so
        // the success logger also runs for an empty list.
        return Flowable.just(new EcuMessagesResult(true));
    }

    private Single<AuthenticationState> loadVirtualKeyAndSync(AtomicReference<DateTime> startTimeSession, AuthService authService) {
        // The key is fetched again from the repository by id, together with the online public-key
        // flag. The repository's copy, not the field, is what the flatMap hands to
        // SessionOpenFunction 0 to open the TLS session.
        Single<VirtualKeyPrivate> storedVirtualKey = virtualKeyRepository.getVirtualKey(virtualKey.getId(),
                virtualKey.isFlagClientDevicePublicKeyOnline());
        Single session = storedVirtualKey.flatMap(
                new SessionOpenFunction(authService, securityController, userAuthController, 0));
        // ReferenceConsumer 4 stamps the session start on subscribe. AuthStateConsumer 1 then
        // stores the key in cancelState and logs the elapsed time for whatever state is emitted.
        return new SingleDoOnSubscribe<AuthenticationState>(session, new ReferenceConsumer(startTimeSession, 4))
                .doOnSuccess(new AuthStateConsumer(this, startTimeSession, 1));
    }

    private static SingleSource openTlsSession(AuthService authService,
                                               SecurityController securityController,
                                               UserAuthenticationController userAuthController,
                                               VirtualKeyPrivate virtualKey) throws Exception {
        // AuthTlsCommunication carries the session over the connection's AuthService. When the
        // user authenticates after a user-not-authenticated error, UserAuthRetryFunction makes
        // retryWhen resubscribe to openSession.
        return securityController.openSession(new AuthTlsCommunication(authService), virtualKey, false)
                .retryWhen(new UserAuthRetryFunction(userAuthController))
                .map(new ResultMapper(1));
    }

    private static AuthenticationState toAuthenticationState(SecurityController.SessionResult sessionResult) throws Exception {
        // TLS_ALERT and INVALID_KEY both become AUTHENTICATION_FAILED; any SessionResult not
        // listed becomes ERROR_UNKNOWN.
        switch (sessionResult) {
            case TLS_ALERT: return AuthenticationState.AUTHENTICATION_FAILED;
            case INVALID_KEY:return AuthenticationState.AUTHENTICATION_FAILED;
            case SUCCESSFUL:return AuthenticationState.SUCCESSFUL;
            default: return AuthenticationState.ERROR_UNKNOWN;
        }
    }

    private void startEcuSync(TransferService transferService, AuthenticationState state) throws Exception  {
        if (state.isSuccessful()) {
            // Each emitted message list goes through ListOrErrorFunction 2 into syncEcuMessages.
            // AsyncCallbackConsumer 0 logs the results and AsyncCallbackConsumer 1 logs errors;
            // completion does nothing and RequestMax requests without bound. An error from a
            // resend ends this observation, because flatMap passes it downstream.
            ecuMessagesDisposable = transferSession.observeMessages(virtualKey)
                    .flatMap(new ListOrErrorFunction(2, this, transferService))
                    .subscribe(new AsyncCallbackConsumer(0), new AsyncCallbackConsumer(1),
                            Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
        }
    }

    /**
     * These recorders ignore the Disposable and only stamp the subscription time. Each new
     * subscription overwrites the reference, so a resubscribed step is measured from its latest
     * start.
     */
    private static void recordStartTime(AtomicReference<DateTime> sinkDateRef, Disposable disposable) throws Exception {
        sinkDateRef.set(new DateTime());
    }

    /**
     * Read back by logTimeSyncElapsed once the sync emits its SyncResult.
     */
    private static void recordTimeSyncStartTime(AtomicReference<DateTime> timeSyncStartTime, Disposable disposable) throws Exception {
        timeSyncStartTime.set(new DateTime());
    }

    private static void recordEcuSyncStartTime(AtomicReference<DateTime> ecuSyncStartTime, Disposable disposable) throws Exception {
        ecuSyncStartTime.set(new DateTime());
    }

    private static void logSyncError(Throwable error) throws Exception {
        Plop.e(error, "An unexpected error occurred while ecu messages were retrieved");
    }

    private static void logEcuMessagesSent(EcuMessagesResult result) throws Exception {
        Plop.d("Ecu messages successfully = %s sent to RCK2 ", Boolean.valueOf(result.successful));
    }

    private static void logTimeSyncElapsed(AtomicReference<DateTime> timeSyncStartTime, SyncResult state) throws Exception {
        // The interval runs from the stamped start to now and is formatted by
        // Utils.parseToIntervalTime. The SyncResult itself is not used.
        Plop.d("[SPEED] [TIME SYNC] [%s]", Utils.parseToIntervalTime(timeSyncStartTime.get(), new DateTime()));
    }

    private static void logEcuSyncElapsed(AtomicReference<DateTime> ecuSyncStartTime, EcuMessagesResult result) throws Exception {
        Plop.d("[SPEED] [ECU MSG SYNC] [%s]", Utils.parseToIntervalTime(ecuSyncStartTime.get(), new DateTime()));
    }

    private void logTlsSessionTime(AtomicReference<DateTime> authStartTime, AuthenticationState state) throws Exception {
        // Storing the key here means a later prepareSync for the same key skips the initial ECU
        // send and goes straight to the session.
        cancelState.store(virtualKey);
        Plop.d("[SPEED] [TLS SESSION] [%s]", Utils.parseToIntervalTime(authStartTime.get(), new DateTime()));
    }

    /**
     * The public static delegates exist because the adapter classes call them from Function,
     * Consumer and Publisher methods that declare no checked exceptions. Each delegate catches any
     * Throwable and rethrows it unchanged. This one is reached through ConnectionStepFunction 0 in
     * authenticate.
     */
    public static SingleSource prepareSyncDelegate(TlsAuthenticationController controller, TransferService transferService,
                                                   AtomicReference startTimeAuth, AuthService authService,
                                                   SyncResult state) {
        try {
            return controller.prepareSync(transferService, startTimeAuth, authService, state);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * AsyncCallbackConsumer 0 calls this for each ECU result in startEcuSync.
     */
    public static void logEcuSent(EcuMessagesResult result) {
        try {
            logEcuMessagesSent(result);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Reached through ListOrErrorFunction 2 for every message list observed in startEcuSync.
     */
    public static Publisher syncEcuMessagesDelegate(TlsAuthenticationController controller, TransferService transferService,
                                                    List ecuMessages) {
        try {
            return controller.syncEcuMessages(transferService, ecuMessages);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Called from the lambda in prepareSync once the initial ECU send has emitted.
     */
    public static SingleSource handleEcuSyncDelegate(TlsAuthenticationController controller, AtomicReference startTimeAuth,
                                                     AuthService authService, EcuMessagesResult ecuSyncResult) {
        try {
            return controller.handleEcuSync(startTimeAuth, authService, ecuSyncResult);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * ReferenceConsumer 2 calls this when the time-sync Single is subscribed.
     */
    public static void startTimeSyncTimer(AtomicReference timeSyncStartTime, Disposable disposable) {
        try {
            recordTimeSyncStartTime(timeSyncStartTime, disposable);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * AsyncCallbackConsumer 1 uses this as the error handler of the ECU message observation.
     */
    public static void logSyncErrorDelegate(Throwable error) {
        try {
            logSyncError(error);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * ReferenceConsumer 3 calls this when the time sync succeeds, reading the stamp set by
     * selector 2.
     */
    public static void logTimeSyncElapsedDelegate(AtomicReference timeSyncStartTime, SyncResult state) {
        try {
            logTimeSyncElapsed(timeSyncStartTime, state);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * ReferenceConsumer 4 calls this to stamp startTimeAuth when the session step is subscribed.
     */
    public static void recordStartTimeDelegate(AtomicReference sinkDateRef, Disposable disposable) {
        try {
            recordStartTime(sinkDateRef, disposable);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Reached through AuthStateConsumer 0 after the whole authenticate chain emits.
     */
    public static void startEcuSyncDelegate(TlsAuthenticationController controller, TransferService transferService,
                                            AuthenticationController.AuthenticationState state) {
        try {
            controller.startEcuSync(transferService, state);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Reached through SessionOpenFunction 0 in loadVirtualKeyAndSync.
     */
    public static SingleSource openSecureSession(AuthService authService, SecurityController securityController,
                                                 UserAuthenticationController userAuthController,
                                                 VirtualKeyPrivate virtualKey) {
        try {
            return openTlsSession(authService, securityController, userAuthController, virtualKey);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * ReferenceConsumer 0 calls this when the initial ECU send is subscribed.
     */
    public static void startEcuSyncTimer(AtomicReference ecuSyncStartTime, Disposable disposable) {
        try {
            recordEcuSyncStartTime(ecuSyncStartTime, disposable);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Reached through AuthStateConsumer 1 once the session emits.
     */
    public static void logTlsSessionTimeDelegate(TlsAuthenticationController controller, AtomicReference authStartTime,
                                                 AuthenticationController.AuthenticationState state) {
        try {
            controller.logTlsSessionTime(authStartTime, state);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static AuthenticationController.AuthenticationState toAuthenticationStateDelegate(
            SecurityController.SessionResult sessionResult) {
        try {
            return toAuthenticationState(sessionResult);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * ReferenceConsumer 1 calls this when the initial ECU send succeeds.
     */
    public static void logEcuSyncElapsedDelegate(AtomicReference ecuSyncStartTime, EcuMessagesResult result) {
        try {
            logEcuSyncElapsed(ecuSyncStartTime, result);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, and the erased cast checks nothing,
        // so a checked exception escapes without being declared. The RuntimeException return type
        // only lets callers write throw rethrow(e), so the compiler treats the branch as ended.
        throw (T) thrown;
    }
}
