/*
 * Connects to the vehicle behind the selected virtual key: it scans for the key's Bluetooth
 * device, then connects with an authentication controller chosen by the key's module type, and
 * emits ConnectionResult values. buildFlowable subscribes to that chain straight away and relays
 * its events into a BehaviorSubject, so the work starts when the Flowable is built, not when a
 * caller subscribes. connectionDisposable holds the one running connection, and each new build
 * disposes the previous one. Failures from scanning, connecting or the deadline go through
 * handleConnectionError, which reads vehicleScanned to tell a connection timeout from a device
 * that was never found. The static invoke methods let lambdas call the private methods that throw.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.ble.KaasDeviceConfig;
import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.exception.BleAuthenticationException;
import com.solraria.kaas.ble.internal.authentication.AuthenticationController;
import com.solraria.kaas.ble.internal.scan.KaasScanResult;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.ble.exception.KaaSBleAndroidNTooOftenScanException;
import com.solraria.kaas.library.exception.ble.KaaSBleAuthenticationException;
import com.solraria.kaas.library.exception.ble.KaaSBleConnectionTimeoutException;
import com.solraria.kaas.library.exception.ble.KaaSBleDisconnectedException;
import com.solraria.kaas.library.exception.ble.KaaSBleScanDeviceNotFoundException;
import com.solraria.kaas.library.exception.ble.KaaSBleException;
import com.solraria.kaas.library.external.ConnectionResult;
import com.solraria.kaas.library.internal.CommandRunner;
import com.solraria.kaas.library.internal.authentication.EcuAuthenticationController;
import com.solraria.kaas.library.internal.authentication.TlsAuthenticationController;
import com.solraria.kaas.library.internal.ecu.EcuMessageSender;
import com.solraria.kaas.library.internal.ecu.EcuCommandForwarder;
import com.solraria.kaas.library.internal.timesync.TimeSyncManager;
import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.library.preferences.VirtualKeyPreferences;
import com.solraria.kaas.logging.Plop;
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;
import com.polidea.rxandroidble2.exceptions.BleScanException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public class ConnectVehicle extends UseCase<ConnectionResult, Object> {
    private final VirtualKeyRepository repository;
    private final SecurityController securityController;
    private final KaasBleClient bleClient;
    private final BoundedExecutor executor;
    private final EcuMessageSender ecuSync;
    private final EcuCommandForwarder stateController;
    private final TimeSyncManager timeSyncManager;
    private final KaasPreferences sessionState;
    private final CommandRunner virtualKeySource;
    /**
     * Holds the subscription made by the latest buildFlowable call. runDisposeConnection sets it
     * back to null after disposing it, and doFinally compares it by identity with the subscription
     * it captured.
     */
    private Disposable connectionDisposable;
    private final AuthenticationController authenticationController = null;
    /**
     * Reset to false each time a scan is subscribed and set to true when that scan succeeds. It is
     * read only in handleConnectionError, to decide what a TimeoutException means.
     */
    private boolean vehicleScanned = false;
    private final VirtualKeyPreferences preferences;

    @Inject
    public ConnectVehicle(final BoundedExecutor executor,
                          final KaasSessionFactory sessionFactory,
                          final KaasPreferences sessionState,
                          final KaasBleClient bleClient,
                          final VirtualKeyRepository repository,
                          final CommandRunner virtualKeySource,
                          final TimeSyncManager timeSyncManager,
                          final SecurityController securityController,
                          final EcuCommandForwarder stateController,
                          final EcuMessageSender ecuSync,
                          final VirtualKeyPreferences preferences) {
        super(executor);
        this.executor = executor;
        this.virtualKeySource = virtualKeySource;
        this.timeSyncManager = timeSyncManager;
        this.sessionState = sessionState;
        this.bleClient = bleClient;
        this.repository = repository;
        this.securityController = securityController;
        this.stateController = stateController;
        this.ecuSync = ecuSync;
        this.preferences = preferences;
    }

    /**
     * The invoke methods catch any Throwable and rethrow it unchanged through sneakyThrow, so a
     * checked exception reaches the Rx stream with its original type.
     */
    public static Publisher invokeConnectDevice(ConnectVehicle connectVehicle, VirtualKeyPrivate vkp, Params params,
                                                KaasScanResult result) {
        try {
            return connectVehicle.runConnectDevice(vkp, params, result);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Unlike the others, this wrapper has no try block because runDisposeConnection declares no
     * checked exception.
     */
    public static void invokeDisposeConnection(ConnectVehicle connectVehicle) {
        connectVehicle.runDisposeConnection();
    }

    public static void invokeMarkStartTime(AtomicReference<DateTime> timeRef, Subscription subscription) {
        try {
            runMarkStartTime(timeRef, subscription);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void invokeLogConnectionTime(AtomicReference<DateTime> timeRef, ConnectionResult result) {
        try {
            logConnectionTime(timeRef, result);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void invokeLogConnectError(Throwable th) {
        try {
            runLogConnectError(th);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static Publisher invokeNeverPublisher(ConnectionResult result) {
        try {
            return runNeverPublisher(result);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static Publisher invokeScanAndConnect(ConnectVehicle connectVehicle, Params params, VirtualKeyPrivate vkp) {
        try {
            return connectVehicle.runScanAndConnect(params, vkp);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void invokeResetConnecting(ConnectVehicle connectVehicle, AtomicReference<DateTime> timeRef,
                                             Disposable disposable) {
        try {
            connectVehicle.runResetConnecting(timeRef, disposable);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void invokeLogScanError(Throwable th) {
        try {
            runLogScanError(th);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static ConnectionResult invokeConnectionSuccess(KaasBleConnection connection) {
        try {
            return runConnectionSuccess(connection);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static Publisher invokeHandleConnectionError(ConnectVehicle connectVehicle, Params params, Throwable th) {
        try {
            return connectVehicle.handleConnectionError(params, th);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void invokeMarkScanTime(ConnectVehicle connectVehicle, AtomicReference<DateTime> timeRef,
                                          KaasScanResult result) {
        try {
            connectVehicle.runMarkScanTime(timeRef, result);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final com.solraria.kaas.library.Callable executeStream(final Object obj) {
        return super.executeStream(obj);
    }

    @Override
    public final Flowable buildFlowable(final Object obj) {
        final Params params = (Params) obj;

        // Checked once, when the Flowable is built. On a closed session the error Flowable is
        // returned before any existing connection is disposed and before the key source is read.
        if (!sessionState.isSessionOpen(KaasPreferences.PrefKey.SESSION_OPEN)) {
            return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // Marks the moment the whole key, scan and connect chain is subscribed. logConnectionTime
        // measures from this mark to each ConnectionResult, while runScanAndConnect keeps a
        // separate mark for the scan alone.
        final AtomicReference<DateTime> timeRef = new AtomicReference<>();

        // Only one connection stream may run, so any earlier one is cancelled before the new chain
        // is subscribed below.
        runDisposeConnection();
        // A BehaviorSubject replays its latest value to new subscribers. A caller that subscribes
        // after SUCCESSFUL was emitted still receives SUCCESSFUL at once.
        final BehaviorSubject<ConnectionResult> subject = BehaviorSubject.create();

        // The selected key is read on the BoundedExecutor. Its single value is turned into a
        // Flowable so that flatMap can expand it into the scan and connect stream.
        Flowable rxFlowable = virtualKeySource.selectedVirtualKey()
                .subscribeOn(Schedulers.from(executor))
                .toFlowable()
                .flatMap(vkp -> invokeScanAndConnect(this, params, vkp));

        final Flowable flowable = rxFlowable
                .doOnSubscribe(subscription -> invokeMarkStartTime(timeRef, (Subscription) subscription))
                .doOnNext(result -> invokeLogConnectionTime(timeRef, (ConnectionResult) result));

        // The connection keeps running independently; callers observe it through the subject
        final Disposable current = flowable.subscribe(result -> subject.onNext((ConnectionResult) result),
                error -> subject.onError((Throwable) error),
                subject::onComplete);
        // The local copy current is what doFinally captures. The field can then be replaced by a
        // later build without the older stream losing track of its own subscription.
        connectionDisposable = current;

        // LATEST keeps only the newest result for a slow subscriber. doFinally runs when the
        // subject completes or fails, or when a subscriber cancels.
        return subject.hide().toFlowable(BackpressureStrategy.LATEST)
                .doFinally(() -> {
                    // If buildFlowable ran again meanwhile, the field points at the newer
                    // connection. An older stream ending must leave that newer connection running.
                    if (connectionDisposable == current) {
                        invokeDisposeConnection(this);
                    }
                });
    }

    @Override
    public final com.solraria.kaas.library.Callable execute(final Object obj) {
        return super.execute(obj);
    }

    @Override
    public final String getName() {
        return "ConnectVehicle";
    }

    private Publisher runScanAndConnect(Params params, VirtualKeyPrivate vkp) throws Exception {
        // Marks the start of this scan only. runResetConnecting sets it on subscription and
        // runMarkScanTime logs the time since then.
        AtomicReference<DateTime> timeRef = new AtomicReference<>();
        // Scans for the device whose Bluetooth name is stored in the virtual key.
        Single scanResultSingle = bleClient.scanKaasDevice(vkp.getBluetoothName());

        // Scan then connect. The timeout below is a single deadline for the first
        // ConnectionResult, counted from subscription and covering scan and connect together. Its
        // firing raises a TimeoutException, which onErrorResumeNext passes to
        // handleConnectionError like every other error.
        Flowable flowable = scanResultSingle
                .doOnSubscribe(disposable -> invokeResetConnecting(this, timeRef, (Disposable) disposable))
                .doOnSuccess(result -> invokeMarkScanTime(this, timeRef, (KaasScanResult) result))
                .doOnError(error -> invokeLogScanError((Throwable) error))
                .toFlowable()
                .flatMap(result -> invokeConnectDevice(this, vkp, params, (KaasScanResult) result));

        // Scanning and connecting together must emit before the configured timeout
        return flowable
                .timeout(Flowable.timer(params.timeout, params.timeUnit),
                        result -> invokeNeverPublisher((ConnectionResult) result))
                .onErrorResumeNext((io.reactivex.functions.Function<Throwable, Publisher>) error -> invokeHandleConnectionError(this, params, error));
    }

    /**
     * A device that reports itself connected yields SUCCESSFUL at once, with no new config or
     * authentication.
     */
    private Publisher runConnectDevice(VirtualKeyPrivate vkp, Params params, KaasScanResult scanResult) throws Exception {
        KaasDevice kaasDevice = scanResult.getKaasDevice();
        if (kaasDevice.getConnectionState().isConnected()) {
            return Flowable.just(ConnectionResult.SUCCESSFUL);
        }
        // Only the EcuAuthenticationController receives this flag; the RCK_2 path below does not
        // take it.
        boolean disableTimeSync = params.disableDeviceTimeSync;
        // authenticationController is never set, so this configuration is not used
        if ((authenticationController != null ? 1 : 0) != 0) {
            vkp.getSharedDeviceModuleType();
            new KaasDeviceConfig.Builder(authenticationController, 0xF4).build();
        }
        KaasDeviceConfig config;
        // RCK_2 keys get a TlsAuthenticationController. Every other module type gets an
        // EcuAuthenticationController, and both get the same 0xF4 builder argument.
        if (vkp.getSharedDeviceModuleType() == ModuleType.RCK_2) {
            config = new KaasDeviceConfig.Builder(new TlsAuthenticationController(ecuSync, stateController, timeSyncManager, securityController, repository, preferences, vkp), 0xF4).build();
        } else {
            config = new KaasDeviceConfig.Builder(new EcuAuthenticationController(ecuSync, stateController, timeSyncManager, securityController, repository, preferences, vkp, disableTimeSync), 0xF4).build();
        }
        // Each item from establishConnection becomes SUCCESSFUL. doOnError only logs the error
        // class name and lets the error continue on to handleConnectionError.
        return kaasDevice.establishConnection(config).map(ConnectVehicle::invokeConnectionSuccess)
                .doOnError(ConnectVehicle::invokeLogConnectError);
    }

    /**
     * Never recovers; it always returns an error Flowable, mapping the BLE errors to library
     * exceptions in the order checked below. Any unmatched Throwable is wrapped in
     * KaaSBleException.
     */
    private Publisher handleConnectionError(Params params, Throwable throwable) throws Exception {
        if (throwable instanceof BleAuthenticationException) {
            return Flowable.error(new KaaSBleAuthenticationException());
        }
        if (throwable instanceof BleScanException) {
            // Android throttles scans that are started too often
            if (((BleScanException) throwable).getReason() == BleScanException.UNDOCUMENTED_SCAN_THROTTLE) {
                Plop.e("ConnectVehicle::handleBleConnectionException KaaSBleAndroidNTooOftenScanException");
                return Flowable.error(new KaaSBleAndroidNTooOftenScanException(throwable));
            }
            return Flowable.error(new KaaSBleException(throwable));
        }
        if (throwable instanceof BleDisconnectedException) {
            return Flowable.error(new KaaSBleDisconnectedException());
        }
        if (throwable instanceof TimeoutException) {
            // True means the scan finished before the deadline. For example, with a 10 second
            // timeout, a scan done at 3 s and connect still pending at 10 s gives
            // KaaSBleConnectionTimeoutException(10); if the scan never finished it is
            // KaaSBleScanDeviceNotFoundException.
            if (vehicleScanned) {
                return Flowable.error(new KaaSBleConnectionTimeoutException(params.timeout));
            }
            return Flowable.error(new KaaSBleScanDeviceNotFoundException());
        }
        return Flowable.error(new KaaSBleException(throwable));
    }

    private static void runLogConnectError(Throwable th) throws Exception {
        Plop.e("ConnectVehicle::connectKaaSDevice *_* " + th.getClass().getSimpleName());
    }

    /**
     * Calling it again does nothing. Nulling the field after dispose makes the identity check in
     * buildFlowable's doFinally fail for the stream that was just cancelled.
     */
    private void runDisposeConnection() {
        if (connectionDisposable != null && !connectionDisposable.isDisposed()) {
            Plop.d("Connection is being disposed");
            connectionDisposable.dispose();
            connectionDisposable = null;
        }
    }

    private void runMarkScanTime(AtomicReference<DateTime> timeRef, KaasScanResult result) throws Exception {
        vehicleScanned = true;
        // Logs the interval from scan subscription to scan success, with timeRef set by
        // runResetConnecting.
        Plop.d("[SPEED] [SCAN VEHICLE BEFORE CONNECTION] [%s]", Utils.parseToIntervalTime(timeRef.get(), new DateTime()));
    }

    private static void runLogScanError(Throwable th) throws Exception {
        Plop.e("ConnectVehicle::scanKaaSDevice " + th.getClass().getSimpleName());
    }

    private static void logConnectionTime(AtomicReference<DateTime> timeRef, ConnectionResult success) throws Exception {
        // timeRef was set by runMarkStartTime when buildFlowable's chain was subscribed, so this
        // logs the full time up to each result.
        Plop.d("[SPEED] [COMPLETE CONNECTION] [%s]", Utils.parseToIntervalTime(timeRef.get(), new DateTime()));
    }

    private void runResetConnecting(AtomicReference<DateTime> timeRef, Disposable ignored) throws Exception {
        // Cleared before every scan so that a true left by an earlier attempt cannot turn a
        // not-found timeout into a connection timeout.
        vehicleScanned = false;
        timeRef.set(new DateTime());
    }

    private static void runMarkStartTime(AtomicReference<DateTime> timeRef, Subscription ignored) throws Exception {
        timeRef.set(new DateTime());
    }

    /**
     * Used as the timeout for each item after the first. Flowable.never() never fires, so once one
     * ConnectionResult has arrived later items have no deadline.
     */
    private static Publisher runNeverPublisher(ConnectionResult result) throws Exception {
        return Flowable.never();
    }

    /**
     * The connection argument is ignored; every emitted connection maps to SUCCESSFUL.
     */
    private static ConnectionResult runConnectionSuccess(KaasBleConnection connection) throws Exception {
        return ConnectionResult.SUCCESSFUL;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown as is. The
        // method never returns, and its RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Immutable once built. ConnectVehicle reads the private fields directly, which a nested class
     * allows.
     */
    public final static class Params {
        private final long timeout;
        private final TimeUnit timeUnit;
        private final boolean disableDeviceTimeSync;

        private Params(final long timeout, final TimeUnit timeUnit, final boolean disableDeviceTimeSync) {
            this.timeout = timeout;
            this.timeUnit = timeUnit;
            this.disableDeviceTimeSync = disableDeviceTimeSync;
        }

        @Override
        public final String toString() {
            return "Params{" +
                    "timeout=" + timeout +
                    ", timeUnit=" + timeUnit +
                    ", disableDeviceTimeSynchronization=" + disableDeviceTimeSync +
                    '}';
        }

        public static final class Builder {
            private long timeout;
            private TimeUnit timeUnit;
            private boolean disableDeviceTimeSync;

            /**
             * The value and unit are kept together and passed to Flowable.timer in
             * runScanAndConnect as the deadline for the first ConnectionResult.
             */
            public final Builder setTimeout(final long timeout, final TimeUnit timeUnit) {
                this.timeout = timeout;
                this.timeUnit = timeUnit;
                return this;
            }

            public final Builder setDisableDeviceTimeSync(final boolean disableDeviceTimeSync) {
                this.disableDeviceTimeSync = disableDeviceTimeSync;
                return this;
            }

            /**
             * Copies whatever was set. Fields never set keep Java defaults: timeout 0, timeUnit
             * null, disableDeviceTimeSync false.
             */
            public final Params build() {
                return new Params(timeout, timeUnit, disableDeviceTimeSync);
            }
        }
    }
}
