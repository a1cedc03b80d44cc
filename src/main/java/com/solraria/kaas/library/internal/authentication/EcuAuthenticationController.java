/*
 * Authenticates a virtual key over a connection as one chain of Singles. The chain runs an
 * optional time sync, then a push of ECU messages while the key is not yet stored in preferences,
 * then loads the key from the repository and opens a TLS session over the auth service, retried
 * after user authentication when needed. The static methods hold the per-step logic and the
 * [SPEED] logs, which measure from start times kept in AtomicReference objects. After a successful
 * authentication, a subscription forwards newly observed ECU messages over the transfer service
 * until revoke disposes it together with the session and the command forwarder.
 */
package com.solraria.kaas.library.internal.authentication;

import com.solraria.kaas.library.internal.ecu.EcuMessagesResult;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.authentication.AuthenticationController;
import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.RabbitBleConnection;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.KAAS;
import com.solraria.kaas.library.preferences.VirtualKeyPreferences;
import com.solraria.kaas.library.external.UserAuthenticationController;
import com.solraria.kaas.library.internal.ecu.EcuMessageSender;
import com.solraria.kaas.library.internal.ecu.EcuCommandForwarder;
import com.solraria.kaas.library.internal.timesync.TimeSync;
import com.solraria.kaas.library.internal.timesync.SyncResult;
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

import javax.inject.Named;

import org.joda.time.DateTime;
import org.reactivestreams.Publisher;

/**
 * Authentication controller
 */
public final class EcuAuthenticationController implements AuthenticationController {
    private final UserAuthenticationController userAuthController;
    private final EcuCommandForwarder syncService;
    private final TimeSync timeSyncController;
    private final SecurityController securityController;
    private final VirtualKeyRepository virtualKeyRepository;
    private final EcuMessageSender ecuSync;
    private final VirtualKeyPrivate virtualKey;
    private final VirtualKeyPreferences keyPreferences;
    /**
     * When true, authenticate replaces the time sync with an immediate SKIPPED result.
     * onTimeSynchronised then carries on as it does for any result other than the two no-internet
     * cases.
     */
    private boolean skipTimeSync;
    /**
     * Null until the first successful authentication. revoke disposes it but leaves the reference
     * set.
     */
    private Disposable ecuSubscription;

    public EcuAuthenticationController(EcuMessageSender ecuSync, EcuCommandForwarder syncService, @Named("RabbitTimeSynchronisationController") TimeSync timeSynchronisationController,
                                       SecurityController securityController, VirtualKeyRepository virtualKeyRepository, VirtualKeyPreferences keyPreferences,
                                       VirtualKeyPrivate virtualKeyPrivate, boolean skipTimeSync) {
        this.ecuSync = ecuSync;
        this.syncService = syncService;
        this.timeSyncController = timeSynchronisationController;
        this.securityController = securityController;
        // Read once from the shared singleton when this controller is built, so a controller
        // registered there later is not seen by this instance.
        this.userAuthController = KAAS.shared.getUserAuthenticationController();
        this.virtualKeyRepository = virtualKeyRepository;
        this.virtualKey = virtualKeyPrivate;
        this.keyPreferences = keyPreferences;
        this.skipTimeSync = skipTimeSync;
    }


    /**
     * {@link AuthenticationController#authenticate}
     */
    @Override
    public final Single<AuthenticationController.AuthenticationState> authenticate(@NonNull KaasBleConnection kaasBleConnection) {

        // A separate reference from timeSyncTimer, so each measured step keeps its own start time.
        AtomicReference tlsTimer = new AtomicReference();
        // Throws ClassCastException for any other connection type; the transfer and auth services
        // come only from this concrete type.
        RabbitBleConnection rabbitBleConnection = (RabbitBleConnection) kaasBleConnection;
        TransferService transferService = rabbitBleConnection.getTransferService();
        AuthService authService = rabbitBleConnection.getAuthService();

        // Runs as soon as authenticate is called, not when the returned Single is subscribed.
        // revoke undoes it with unsubscribe.
        syncService.subscribe(transferService, virtualKey);

        AtomicReference timeSyncTimer = new AtomicReference();

        Single timeSync;
        // With skipTimeSync set, a fixed zero-duration [SPEED] line is logged and SKIPPED is
        // emitted at once, so no timer is involved.
        if(skipTimeSync) {
            Plop.d("[SPEED] [TIME SYNC] [00:00.000]");
            timeSync = Single.just(SyncResult.SKIPPED);
        } else {
            Single timeSyncSingle = timeSyncController.syncTime(transferService, virtualKey);
            // The same timeSyncTimer reference goes to both the subscribe-time consumer and the
            // success-time consumer, so both act on one start value.
            ReferenceConsumer timerConsumer = new ReferenceConsumer(timeSyncTimer, 5);
            timeSync = new SingleDoOnSubscribe(timeSyncSingle, timerConsumer);
            timerConsumer = new ReferenceConsumer(timeSyncTimer, 6);
            timeSync = timeSync.doOnSuccess(timerConsumer);
        }

        Single single = timeSync;
        // Once the time sync emits, this step receives the transfer service, the auth service and
        // tlsTimer to continue toward the TLS session. A time-sync error bypasses it and fails the
        // returned Single.
        ConnectionStepFunction syncTs = new ConnectionStepFunction(this, transferService, tlsTimer, authService, 1);
        single = single.flatMap(syncTs);
        // doOnSuccess sees every emitted state, failed AuthenticationState values included. Errors
        // bypass it.
        AuthStateConsumer authStateConsumer = new AuthStateConsumer(this, transferService, 2);
        return single.doOnSuccess(authStateConsumer);
    }

    /**
     * {@link AuthenticationController#revoke}
     */
    @Override
    public final void revoke() {
        // Tears down in this order: the TLS session, then the command forwarder subscribed in
        // authenticate, then the ECU message subscription if one exists.
        securityController.closeSession();
        this.syncService.unsubscribe();
        Disposable ecuSubscrp = this.ecuSubscription;
        // Null when no authentication has reached a successful state, since only
        // onAuthenticationCompleted assigns it.
        if(!(ecuSubscrp == null)) {
            ecuSubscrp.dispose();
        }
    }

    /**
     * Fetches the key by id and by its client-device-public-key-online flag, then opens the TLS
     * session with it. startTs goes to the subscribe-time consumer of the whole chain, so that
     * consumer acts before the repository fetch, not just before the handshake.
     */
    private final Single<AuthenticationController.AuthenticationState> loadVirtualKeyAndSync(AtomicReference<DateTime> startTs, AuthService authService) {

        Single single = this.virtualKeyRepository.getVirtualKey(this.virtualKey.getId(), this.virtualKey.isFlagClientDevicePublicKeyOnline());
        SessionOpenFunction openSession = new SessionOpenFunction(authService, this.securityController, this.userAuthController, 1);
        single = single.flatMap(openSession);
        ReferenceConsumer tlsSessionStart = new ReferenceConsumer(startTs, 9);
        single = new SingleDoOnSubscribe(single, tlsSessionStart);
        AuthStateConsumer tlsSessionDone = new AuthStateConsumer(this, startTs, 3);
        return single.doOnSuccess(tlsSessionDone);
    }

    /**
     * Once authenticated, listens for new ecu messages and sends them over the transfer service
     */
    public static void onAuthenticationCompleted(EcuAuthenticationController controller, TransferService transferService,
                                                 AuthenticationController.AuthenticationState state) {
        // A failed state leaves ecuSubscription untouched, so nothing is forwarded after a failed
        // attempt.
        if (state.isSuccessful()) {
            // Each emitted message list becomes a send. An error from observeMessages or from a
            // send is logged and then ends the subscription, as Rx terminates on error, so later
            // messages are not forwarded until another successful authentication. Demand is
            // unbounded.
            controller.ecuSubscription = controller.ecuSync.observeMessages(controller.virtualKey)
                    .flatMap(new ListOrErrorFunction(3, controller, transferService))
                    .subscribe(result -> logEcuMessagesSent((EcuMessagesResult) result),
                            error -> logEcuMessagesError((Throwable) error), Functions.EMPTY_ACTION,
                            FlowableInternalHelper.RequestMax.INSTANCE);
        }
    }

    public static void logEcuMessagesError(Throwable error) {
        Plop.e(error, "An unexpected error occurred while ecu messages were retrieved");
    }

    /**
     * An empty list emits a successful EcuMessagesResult without touching the transfer service, so
     * downstream sees success either way.
     */
    public static Publisher synchronizeNewEcuMessages(EcuAuthenticationController controller, TransferService transferService, List messages) {
        // The list only gates the send: sendEcuMessages receives the key and the transfer service,
        // not the list itself.
        if (!messages.isEmpty()) {
            Plop.d("New Ecu messages received");
            return controller.ecuSync.sendEcuMessages(transferService, controller.virtualKey).toFlowable();
        }
        return Flowable.just(new EcuMessagesResult(true));
    }

    public static void onTlsSessionCompleted(EcuAuthenticationController controller, AtomicReference startTs,
                                             AuthenticationController.AuthenticationState state) {
        // The key is stored whatever the state. Once it is stored, onTimeSynchronised no longer
        // pushes ECU messages before the TLS session.
        VirtualKeyPrivate key = controller.virtualKey;
        controller.keyPreferences.store(key);
        Plop.d("[SPEED] [TLS SESSION] [%s]", Utils.parseToIntervalTime((DateTime) startTs.get(), new DateTime()));
    }

    /**
     * Fails without internet when a time sync is needed, otherwise synchronises the ecu messages
     * of a key not yet synchronised before opening the TLS session
     */
    public static SingleSource onTimeSynchronised(EcuAuthenticationController controller, TransferService transferService,
                                                  AtomicReference startTs, AuthService authService,
                                                  SyncResult result) {
        // Both no-internet results become an error built by TimeSyncExceptionFactory, which fails
        // authenticate. Every other result, SKIPPED included, continues. A null result throws
        // NullPointerException from the enum switch.
        switch (result) {
            case NEEDED_BUT_NO_INTERNET_CONNECTION:
            case NEEDED_BUT_BAD_INTERNET_CONNECTION:
                return new SingleError(new TimeSyncExceptionFactory(1));
            default:
                VirtualKeyPrivate key = controller.virtualKey;
                // For example, on the first authentication of a key isStored is false, so ECU
                // messages are sent first and timed with their own ecuSyncTimer. After
                // onTlsSessionCompleted has stored the key, later runs go straight to
                // loadVirtualKeyAndSync.
                if (!controller.keyPreferences.isStored(key)) {
                    AtomicReference ecuSyncTimer = new AtomicReference();
                    Single ecuSyncSingle = controller.ecuSync.sendEcuMessages(transferService, controller.virtualKey);
                    ReferenceConsumer timerConsumer = new ReferenceConsumer(ecuSyncTimer, 7);
                    Single single = new SingleDoOnSubscribe(ecuSyncSingle, timerConsumer);
                    single = single.doOnSuccess(new ReferenceConsumer(ecuSyncTimer, 8));
                    // An unsuccessful ECU result does not stop the flow; only an error from
                    // sendEcuMessages does.
                    return single.flatMap(ecuResult -> onEcuMessagesSynchronised(controller, startTs, authService, (EcuMessagesResult) ecuResult));
                }
                return controller.loadVirtualKeyAndSync(startTs, authService);
        }
    }

    public static void logTimeSyncDuration(AtomicReference startTs, SyncResult result) {
        Plop.d("[SPEED] [TIME SYNC] [%s]", Utils.parseToIntervalTime((DateTime) startTs.get(), new DateTime()));
    }

    public static SingleSource onEcuMessagesSynchronised(EcuAuthenticationController controller, AtomicReference startTs,
                                                         AuthService authService, EcuMessagesResult result) {
        // A partial failure is only logged, and the TLS session is opened regardless.
        if (!result.successful) {
            Plop.w("Impossible to synchronize some ecu messages");
        }
        return controller.loadVirtualKeyAndSync(startTs, authService);
    }

    public static void logEcuMessageSyncDuration(AtomicReference startTs, EcuMessagesResult result) {
        Plop.d("[SPEED] [ECU MSG SYNC] [%s]", Utils.parseToIntervalTime((DateTime) startTs.get(), new DateTime()));
    }

    /**
     * Records the start time used by the [SPEED] logs
     */
    public static void markStart(AtomicReference startTs, Disposable disposable) {
        startTs.set(new DateTime());
    }

    public static void logEcuMessagesSent(EcuMessagesResult result) {
        Plop.d("Ecu messages successfully = %s sent to ACCM/ACCM+", Boolean.valueOf(result.successful));
    }

    /**
     * SUCCESSFUL stays SUCCESSFUL, INVALID_KEY and TLS_ALERT give AUTHENTICATION_FAILED, and any
     * other value gives ERROR_UNKNOWN. ResultMapper reaches this for every type other than 0, 1
     * and 2.
     */
    public static AuthenticationController.AuthenticationState dispatchToAuthenticationState(SecurityController.SessionResult result) {
        switch (result) {
            case SUCCESSFUL:
                return AuthenticationController.AuthenticationState.SUCCESSFUL;
            case INVALID_KEY:
            case TLS_ALERT:
                return AuthenticationController.AuthenticationState.AUTHENTICATION_FAILED;
            default:
                return AuthenticationController.AuthenticationState.ERROR_UNKNOWN;
        }
    }

    /**
     * Records the start time used by the [SPEED] logs
     */
    public static void saveStartTime(AtomicReference startTs, Disposable disposable) {
        startTs.set(new DateTime());
    }

    /**
     * Opens the TLS session, retrying after a user authentication when needed
     */
    public static SingleSource openSession(AuthService authService, SecurityController securityController,
                                           UserAuthenticationController userAuthController, VirtualKeyPrivate key) {
        // retryWhen resubscribes to the session Single each time UserAuthRetryHandler emits an
        // item. If the handler emits an error, the Single ends with that error. The mapping to
        // AuthenticationState applies only to the result that finally gets through.
        return securityController.openSession(new AuthTlsCommunication(authService), key, true)
                .retryWhen(new UserAuthRetryHandler(userAuthController))
                .map(new ResultMapper(3));
    }

    /**
     * Records the start time used by the [SPEED] logs
     */
    public static void initStartTime(AtomicReference startTs, Disposable disposable) {
        startTs.set(new DateTime());
    }

}
