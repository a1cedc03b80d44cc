package com.solraria.kaas.library;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.EmptyResultSetException;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.exception.BleAuthenticationException;
import com.solraria.kaas.ble.exception.BleException;
import com.solraria.kaas.core.repository.exception.ApiUnauthorizedException;
import com.solraria.kaas.core.security.exception.CorruptedKeystoreException;
import com.solraria.kaas.library.exception.AlreadyInitializedException;
import com.solraria.kaas.library.exception.NotInitializedException;
import com.solraria.kaas.library.external.BleConnectionState;
import com.solraria.kaas.library.external.BluetoothState;
import com.solraria.kaas.library.external.Command;
import com.solraria.kaas.library.external.CommandResult;
import com.solraria.kaas.library.external.ConnectionResult;
import com.solraria.kaas.library.external.CreateVirtualKeyRequest;
import com.solraria.kaas.library.external.DataItem;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.external.OpenSessionResult;
import com.solraria.kaas.library.external.RevokeVirtualKeyRequest;
import com.solraria.kaas.library.external.RevokeVirtualKeyResult;
import com.solraria.kaas.library.external.ScanResult;
import com.solraria.kaas.library.external.SelectVirtualKeyRequest;
import com.solraria.kaas.library.external.SessionRequest;
import com.solraria.kaas.library.external.SessionResponse;
import com.solraria.kaas.library.external.SynthesisChangedRequest;
import com.solraria.kaas.library.external.SynthesisRequest;
import com.solraria.kaas.library.external.SynthesisResponse;
import com.solraria.kaas.library.external.UpdateVirtualKeyRequest;
import com.solraria.kaas.library.external.UserAuthenticationController;
import com.solraria.kaas.library.external.VehicleDataResponse;
import com.solraria.kaas.library.external.VirtualKey;
import com.solraria.kaas.library.internal.di.component.KaasComponent;
import com.solraria.kaas.library.internal.injection.component.DaggerLibraryComponent;
import com.solraria.kaas.library.internal.di.module.KaasModule;
import com.solraria.kaas.library.preferences.SecuredKaasPreferences;
import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.library.push.NoPushController;
import com.solraria.kaas.library.push.PushController;
import com.solraria.kaas.library.push.PushMessage;
import com.solraria.kaas.library.d.BluetoothStateChanged;
import com.solraria.kaas.library.d.UpdateClientDevice;
import com.solraria.kaas.library.d.CloseSessionOperation;
import com.solraria.kaas.library.d.ConnectVehicle;
import com.solraria.kaas.library.d.ConnectionStateOperation;
import com.solraria.kaas.library.d.IsConnectedOperation;
import com.solraria.kaas.library.d.DisconnectOperation;
import com.solraria.kaas.library.d.DiscoverVehicleData;
import com.solraria.kaas.library.d.OpenSessionUseCase;
import com.solraria.kaas.library.d.ReadVehicleDataUseCase;
import com.solraria.kaas.library.d.RevokeVirtualKeyUseCase;
import com.solraria.kaas.library.d.ScanVehicle;
import com.solraria.kaas.library.d.SelectVirtualKeyUseCase;
import com.solraria.kaas.library.d.GetSelectedVirtualKeyUseCase;
import com.solraria.kaas.library.d.SendCommand;
import com.solraria.kaas.library.d.CreateSessionRequestTokenUseCase;
import com.solraria.kaas.library.d.GetSessionTokenOperation;
import com.solraria.kaas.library.d.VehicleDataChangedUseCase;
import com.solraria.kaas.library.d.GetVehicleDataUseCase;
import com.solraria.kaas.library.d.CreateVirtualKeyUseCase;
import com.solraria.kaas.library.d.UpdateVirtualKeyUseCase;
import com.solraria.kaas.library.d.GetVirtualKeysUseCase;
import com.solraria.kaas.logging.Plop;
import com.devicesafety.runtime.checks.detector.DebugDetector;
import com.devicesafety.runtime.checks.detector.EmulatorDetector;
import com.devicesafety.runtime.checks.detector.RootDetector;
import com.devicesafety.runtime.checks.result.DebugCheckResult;
import com.google.android.gms.tasks.RuntimeExecutionException;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.io.NotActiveException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public enum KAAS {

    /**
     * The single enum constant makes the library a process-wide singleton. All state lives on this
     * instance.
     */
    shared;

    /**
     * KaaS API base URL.
     */
    private static final String KAAS_URL = "https://default.keyservice.example/";

    /**
     * Singleton for the dagger component for the library.
     */
    private KaasComponent kaasLibraryComponent;

    /**
     * Singleton for the library configuration instance.
     */
    private Config config;

    /**
     * Use cases.
     */
    @Inject ScanVehicle scanVehicle;
    @Inject IsConnectedOperation connectionState;
    @Inject ConnectionStateOperation connectionStateChanged;
    @Inject ConnectVehicle connectVehicle;
    @Inject DisconnectOperation disconnectVehicle;
    @Inject SendCommand sendCommand;
    @Inject UpdateClientDevice updateClientDevice;
    @Inject OpenSessionUseCase openSession;
    @Inject CloseSessionOperation closeSession;
    @Inject GetVehicleDataUseCase getVehicleData;
    @Inject CreateSessionRequestTokenUseCase createSessionRequestToken;
    @Inject GetSessionTokenOperation getSessionRequestToken;
    @Inject GetVirtualKeysUseCase getVirtualKeys;
    @Inject GetSelectedVirtualKeyUseCase getSelectedVirtualKey;
    @Inject CreateVirtualKeyUseCase createVirtualKey;
    @Inject UpdateVirtualKeyUseCase updateVirtualKey;
    @Inject RevokeVirtualKeyUseCase revokeVirtualKey;
    @Inject SelectVirtualKeyUseCase selectVirtualKey;
    @Inject ReadVehicleDataUseCase readRawVehicleData;
    @Inject VehicleDataChangedUseCase vehicleDataChanged;
    @Inject DiscoverVehicleData discoverVehicleData;
    @Inject BluetoothStateChanged bluetoothStateChanged;

    @Inject KaasPreferences kaasPreferences;
    @Inject SecuredKaasPreferences sensitivePreferences;

    /**
     * Exceptions String templates.
     */
    private static final String ERROR_NULL_ARGUMENT = "%s can not be null";
    private static final String ERROR_SYNTHESIS_CHANGES = "SynthesisChangedRequest";
    private static final String ERROR_COMMAND = "Command";
    private static final String ERROR_VIRTUAL_KEY = "VirtualKey";
    private ExecutorService cancelableThreadsExecutor = null;


    /**
     * Defines the library initialization configuration, this declartion
     * should be included inside your Application#onCreate, you cannot modify it at later stages.
     *
     * <pre>{@code
     *
     *  public class MyApplication extends Application {
     *    public void onCreate(){
     *       KAAS.Config configuration = new KAAS.Config(this)
     *                                          .setLogger(tree)
     *                                          .allowRunOnSimulator()
     *                                          .enablePushNotification(pushController);
     *       KAAS.shared.init(configuration);
     *    }
     *  }
     *
     * }</pre>
     */
    public static class Config {
        private final Application application;
        private Plop.Tree tree;
        /**
         * The default is NoPushController, so the LibraryModule always receives a non-null push
         * controller.
         */
        private PushController pushController = new NoPushController();
        /**
         * All accept flags start false, so by default root, emulator and debug detection all run.
         */
        private boolean acceptRootedDevice = false;
        private boolean acceptRunOnSimulator = false;
        private UserAuthenticationController userAuthenticationController;
        private boolean enableUserAuthentication = false;
        private boolean acceptDebubgMode = false;

        public Config(@NonNull Application app) {
            if (app == null) {
                throw new IllegalArgumentException("Application cannot be null");
            }
            this.application = app;
        }

        /**
         * Sets the push callback controller to handle push notifications.
         *
         * @param pushController push callback controller
         * @return this Config
         */
        @NonNull
        public Config enablePushNotification(@NonNull PushController pushController) {
            if (pushController == null) {
                throw new IllegalArgumentException("Push cannot be null");
            }
            this.pushController = pushController;
            return this;
        }

        /**
         * Allow the library to run on a ROOTED device.
         *
         * @return this Config
         */
        @NonNull
        public Config allowRooted() {
            this.acceptRootedDevice = true;
            return this;
        }

        /**
         * Allow the library to run on an android simulator.
         *
         * @return this Config
         */
        @NonNull
        public Config allowRunOnSimulator() {
            this.acceptRunOnSimulator = true;
            return this;
        }

        /**
         * Allow the bypass the check if android is in debug mode.
         *
         * @return this Config
         */
        @NonNull
        public Config allowDebugMode() {
            this.acceptDebubgMode = true;
            return this;
        }

        /**
         * Sets up the client user authentication callbacks and enables user authentication.
         * Take a look on the UserAuthenticationController implementation doc.
         *
         * @param userAuthController user authentication callbacks controller
         * @return this Config
         */
        @NonNull
        public Config userAuthenticationController(@NonNull UserAuthenticationController userAuthController) {
            if (userAuthController == null) {
                throw new IllegalArgumentException("UserAuthenticationController");
            }
            this.userAuthenticationController = userAuthController;
            // Setting a controller is the only way to turn on enableUserAuthentication.
            this.enableUserAuthentication = true;
            return this;
        }

        /**
         * Sets the plop logger to route all the KAAS Library logs
         * to a Plop.Tree to be logged.
         *
         * @param tree plop logger implementation to send the Kaas logs
         * @return this Kaas.Config
         */
        @NonNull
        public Config setLogger(@NonNull Plop.Tree tree) {
            // The warning is written before the null test, so it is logged even for a null tree
            // that is then rejected.
            Log.w(
                    KAAS.class.getName(),
                    "Important!! KaaS SDK logs are enable, this should be disabled before releasing to production."
            );
            if (tree == null) {
                throw new IllegalArgumentException("tree cannot be null");
            }

            this.tree = tree;

            return this;
        }

    }

    /**
     * Sets the new base url for the kaas communication.
     * @param newBaseUrl the new base url
     */
    public final void changeUrl(String newBaseUrl){
        // There is no NotInitializedException guard here. Before init, kaasLibraryComponent is
        // null, and this line throws NullPointerException. The URL is passed without the trim that
        // initializeRepository applies.
        kaasLibraryComponent.getRestApi().baseUrl(newBaseUrl);
    }

    /**
     * Initializes the library adding the Application instance used to initialize the internal library managers.
     *
     * @param application Android Application instance.
     */
    public final void init(@NonNull Application application) {
        // This uses a default Config: no logger, no push and no user authentication, with root,
        // simulator and debug detection all active.
        Config configuration = new Config(application);
        this.init(configuration);
    }

    /**
     * Initializes the library adding the release {@param config} configured for the current production environment.
     *
     * @param config allows the developer to customize the library initialization status,
     *               check the {@link Config} class for more details.
     */
    public final void init(@NonNull Config config) {
        if (config == null) {
            throw new IllegalArgumentException(String.format(ERROR_NULL_ARGUMENT, "config"));
        }

        // this.config is assigned only inside initializeInjector, so any second init throws here.
        // clear() nulls config, which allows init to run again.
        if (this.config != null) {
            throw new AlreadyInitializedException();
        }

        // The order matters. initializeInjector sets this.config and the injected fields.
        // safetyCheckSync throws NotInitializedException without config, and initializeRepository
        // uses sensitivePreferences and kaasLibraryComponent.
        initializeInjector(config);
        safetyCheckAsync();
        initExternalLibraries(config.application);
        initializeRepository();
    }

    /**
     * Initialize the dependency injector with the configuration defined at {@link Config} setup.
     */
    private void initializeInjector(
            @NonNull Config config) {

        // The outer null test skips the lock once the component exists. The inner test keeps two
        // concurrent callers from building two components.
        if (kaasLibraryComponent == null) {

            synchronized (this) {

                if (kaasLibraryComponent == null) {
                    kaasLibraryComponent = DaggerLibraryComponent
                            .builder()
                            .module(new KaasModule(
                                    config.application,
                                    config.pushController,
                                    config.enableUserAuthentication))
                            .build();
                    /*
                    All config initialized with success.
                     */
                    this.config = config;
                    // inject(this) fills every @Inject use-case field on the enum instance. Every
                    // public call after init relies on these fields. config.tree is added to Plop
                    // only after the component is ready.
                    kaasLibraryComponent.synchronize(this);
                    if (config.tree != null) {
                        Plop.addTree(config.tree);
                    }
                }
            }

        }

    }

    private void initializeSafetyCheck(Config config) {
        final Random random = new Random();
        // Only 26 of the 100 values from nextInt(100), 0 through 25, reach safetyCheckAsync, so a
        // public call starts a background check about one time in four. The config argument is not
        // read; safetyCheckSync reads the field instead.
        if (random.nextInt(100) > 25) {
            return;
        }
        safetyCheckAsync();
    }

    private void safetyCheckAsync() {
        final ExecutorService runner = getCancelableThreadsExecutor();
        runner.submit(new SafetyCheckTask());
    }

    /**
     * This is an inner class, so each task is bound to the enum instance that created it.
     */
    public final class SafetyCheckTask implements Runnable {
        private KAAS kaas = KAAS.this;

        @Override
        public final void run() {
            kaas.safetyCheckSync();
        }
    }

    /**
     * This runs on a pool thread. An exception thrown here is captured by the Future from submit,
     * which is never read, so it only ends the task without reaching any caller.
     */
    private void safetyCheckSync() {
        if (config == null) {
            throw new NotInitializedException();
        }
        final Application application = config.application;
        final boolean rooted = config.acceptRootedDevice;
        final boolean simulator = config.acceptRunOnSimulator;
        final boolean debug = config.acceptDebubgMode;

        // Each accept flag from Config skips its detector completely, so an allowed condition is
        // never probed. Any nonzero detector result counts as detected.
        boolean doit = !rooted && RootDetector.detect(application) != 0;
        if (!simulator) {
            doit |= EmulatorDetector.detect() != 0;
        }
        // Each step below keeps DebugDetector.round and DebugDetector.seed in 0..127 by taking %
        // 128. For example, seed 10 gives round (10+57)%128 = 67, then branch 39 and round 39.
        if (!debug) {
            // The detector's rolling counters are advanced around each check.
            final int seed = DebugDetector.seed;
            DebugDetector.round = (seed + 57) % 128;
            final int branch = seed + 29;
            DebugDetector.round = branch % 128;
            if (branch % 2 != 0) {
                DebugDetector.check(application);
                throw new NullPointerException();
            }
            final DebugCheckResult result = DebugDetector.check(application);
            DebugDetector.seed = (DebugDetector.round + 35) % 128;
            // The parity of selector picks the detectDebugger argument. For example, round 40
            // gives selector 123, seed 123, and since 123 is odd the call is detectDebugger(0).
            final int selector = DebugDetector.round + 83;
            DebugDetector.seed = selector % 128;
            final int debugger = selector % 2 == 0
                    ? DebugDetector.detectDebugger(1)
                    : DebugDetector.detectDebugger(0);
            DebugDetector.seed = (DebugDetector.round + 13) % 128;
            // The non-short-circuit | evaluates both tests, and either nonzero value sets doit.
            // Values set by earlier detectors are kept by |=.
            doit |= result.status != 0 | debugger != 0;
        }

        if (doit) {
            // The injected closeSession field is still null if inject(this) has not run yet. That
            // case is reported as NotInitializedException rather than a NullPointerException.
            if (closeSession == null) {
                throw new NotInitializedException();
            }

            // The session is closed synchronously before termination is scheduled. Any failure is
            // only printed, so a close error can never stop the exit below.
            try {
                this.closeSession()
                    .sync();
            } catch (Throwable t) {
                t.printStackTrace();
            }


            Handler mainHandler = new Handler(application.getMainLooper());
            // Terminates the process on the main thread.
            mainHandler.post(() -> {
                try {
                    findTheWayToSayByeBye();
                } finally {
                    System.exit(-1);
                }
            });


        }
    }
    /**
     * dice is 0..21. Values 0 to 14 each end in one of the throws below, and 15 to 21 (7 of 22)
     * return normally. The caller's finally calls System.exit either way, so the exception type
     * and message never change the outcome.
     */
    private void findTheWayToSayByeBye() {
        final Random random = new Random();
        final int dice = random.nextInt(22);
        if (dice <= 2) {
            throw new StringIndexOutOfBoundsException("only 7 letters");
        }
        if (dice <= 3) {
            throw new ArithmeticException("cannot divide by zero in euclidien space");
        }
        if (dice <= 4) {
            throw new RuntimeExecutionException(new BrokenBarrierException("it hurts"));
        }
        if (dice <= 5) {
            throw new RuntimeException("view must have a tag");
        }
        if (dice <= 6) {
            throw new EmptyResultSetException("Query returned empty result set");
        }
        if (dice <= 7) {
            throw new RuntimeExecutionException(new Exception("error"));
        }
        if (dice <= 8) {
            throw new RuntimeExecutionException(new BleException("Ble Bug 00000456699"));
        }
        if (dice <= 9) {
            throw new RuntimeExecutionException(new NotActiveException("Ble Bug 00000456699"));
        }
        if (dice <= 10) {
            throw new RuntimeExecutionException(new ApiUnauthorizedException("Ble Bug 00000456699"));
        }
        if (dice <= 11) {
            throw new RuntimeExecutionException(new BleAuthenticationException("Ble Bug 00000499699"));
        }
        if (dice <= 12) {
            throw new RuntimeExecutionException(new BleException("Ble Bug 00000456699"));
        }
        if (dice <= 13) {
            throw new RuntimeExecutionException(new CorruptedKeystoreException("Keystore Bug 110274"));
        }
        if (dice <= 14) {
            throw new RuntimeExecutionException(new com.solraria.kaas.core.security.exception.SecurityException("Oo' security breach detected."));
        }
    }

    /**
     * Initialize external libraries if needed.
     */
    private void initExternalLibraries(
            @NonNull Application application) {
        // No external libraries needed.
    }

    /**
     * Setup the library initial environment needs.
     */
    private void initializeRepository() {

        // UUID.toString() without its four dashes leaves 32 hex characters. A new value is made on
        // every init, and it is the second argument to both readKey calls.
        final String keyBase = UUID.randomUUID().toString().replace("-", "");
        final String apiKey = sensitivePreferences.readKey(SecuredKaasPreferences.Key.API_KEY, keyBase);
        final String secretKey = sensitivePreferences.readKey(SecuredKaasPreferences.Key.SECRET_KEY, keyBase);

        // A null or empty stored URL falls back to KAAS_URL, and the value is trimmed before use.
        // An IllegalArgumentException from baseUrl is only logged, and authentication and SDK
        // version are set regardless.
        String baseUrl = kaasPreferences.getString(KaasPreferences.PrefKey.BASE_URL, KAAS_URL);
        if (baseUrl == null || baseUrl.length() == 0) {
            baseUrl = KAAS_URL;
        }
        try {
            kaasLibraryComponent.getRestApi().baseUrl(baseUrl.trim());
        } catch (IllegalArgumentException e) {
            Plop.e(e);
        }

        kaasLibraryComponent.getRestApi().setAuthentication(apiKey, secretKey);

        kaasLibraryComponent.getRestApi().setSdkVersion("1.2.4");
    }


    private KaasComponent getRabbitLibraryComponent() {
        return kaasLibraryComponent;
    }


    /**
     * Scans for KAAS devices and receive the {@link ScanResult} when the scan is complete.
     *
     * @return KAAS scan results.
     */
    @NonNull
    public final Callable<ScanResult, Single<ScanResult>>  scan(int scanTimeoutInSeconds) {
        // The safety check is drawn before the initialization test. Before init, the submitted
        // task throws NotInitializedException on its pool thread, and this method then throws its
        // own NotInitializedException.
        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        final ScanVehicle.Params timeout = ScanVehicle.Params.create(
                scanTimeoutInSeconds, TimeUnit.SECONDS);
        return scanVehicle.createSingleCallable(timeout);
    }

    /**
     * @return Receive the current status of the KAAS BLE connection.
     */
    @NonNull
    public final Callable<Boolean, Single<Boolean>> isConnected() {
        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        return connectionState.createSingleCallable(null);
    }

    /**
     * Indicates if a session is currently opened.
     *
     * @return Receive the current status of the KAAS BLE Session connection.
     */
    public final boolean isSessionOpened() {
        // No safety check is drawn here. The result is read from the persisted SESSION_OPEN flag,
        // not from the BLE link.
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        return kaasPreferences.isSessionOpen(KaasPreferences.PrefKey.SESSION_OPEN);
    }

    /**
     * @return Receive the current status of the KAAS BLE connection.
     */
    @NonNull
    public final Callable<BleConnectionState, Flowable<BleConnectionState>>  connectionStateChanged() {
        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        return connectionStateChanged.createFlowableCallable(null);
    }

    /**
     * @return Receive the current status of the BLE Bluetooth Adaptar.
     */
    @NonNull
    public final Callable<BluetoothState, Flowable<BluetoothState>>  bluetoothStateChanged() {
        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        return bluetoothStateChanged.createFlowableCallable(null);
    }

    /**
     * Connects to KAAS BLE device, if there is a SessionRequest opened.
     *
     * @param timeOutSeconds timeOut used while trying to connect to the vehicle.
     * @return BLE connection status.
     */
    @NonNull
    public final Callable<ConnectionResult, Flowable<ConnectionResult>> connect(int timeOutSeconds) {
        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        // Auto-reconnect is always off for this overload. Use connect(int, boolean) to enable it.
        return connectVehicle.createFlowableCallable(
                new ConnectVehicle.Params.Builder()
                        .setTimeout(timeOutSeconds, TimeUnit.SECONDS)
                        .build());
    }

    /**
     * Connects to KAAS BLE device, if there is a SessionRequest opened.
     *
     * @return BLE connection status.
     */
    @NonNull
    public final Callable<ConnectionResult, Flowable<ConnectionResult>> connect() {
        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        // When no timeout is given, this overload waits 30 seconds and never auto-reconnects.
        return connectVehicle.createFlowableCallable(
                new ConnectVehicle.Params.Builder()
                        .setTimeout(30L, TimeUnit.SECONDS)
                        .build());
    }

    /**
     * Connects to KAAS BLE device, if there is a SessionRequest opened.
     *
     * @param autoReconnect whether the connection is automatically re-established.
     * @param timeOutSeconds timeOut used while trying to connect to the vehicle.
     * @return BLE connection status.
     */
    @NonNull
    public final Callable<ConnectionResult, Flowable<ConnectionResult>> connect(int timeOutSeconds, boolean autoReconnect) {
        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        return connectVehicle.createFlowableCallable(
                new ConnectVehicle.Params.Builder()
                        .setTimeout(timeOutSeconds, TimeUnit.SECONDS)
                        .build());
    }

    /**
     * Disconnects from KAAS BLE device, if there is a SessionRequest opened.
     *
     * @return the disconnection result.
     */
    @NonNull
    public final Callable< Boolean, Single<Boolean>>  disconnect() {
        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        return disconnectVehicle.createSingleCallable(null);
    }

    /**
     * KAAS BLE client instance.
     *
     * @return KaaS BLE client for the interactions with kaas.
     */
    @NonNull
    public final KaasBleClient getKaasBleClient() {
        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        return kaasLibraryComponent.getBleClient();
    }

    /**
     * Discovers the available vehicle data.
     *
     * @return A List of Vehicle Data {@link Item}.
     */
    @NonNull
    public final Callable<List<Item>, Single<List<Item>>> discoverVehicleData() {
        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        return discoverVehicleData.createSingleCallable(null);
    }

    /**
     * Reads the requested vehicle data.
     *
     * @return the vehicle information for the requested {@link DataItem}s.
     */
    @NonNull
    public final Callable<VehicleDataResponse, Single<VehicleDataResponse>> getVehicleData( @NonNull DataItem... dataItems) {
        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        return getVehicleData.createSingleCallable(GetVehicleDataUseCase.Params.of(dataItems));
    }

    /**
     * Reactive dispatcher for the BLE synthesis changed event.
     *
     * @return stream of 'Synthesis' responses delivered via KAAS BLE Communication.
     */
    @NonNull
    public final Callable<SynthesisResponse, Flowable<SynthesisResponse>> vehicleDataChanged(
            @NonNull SynthesisChangedRequest request) {

        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        return vehicleDataChanged.createFlowableCallable(VehicleDataChangedUseCase.Params.of(request));
    }
    /**
     * Update SDK client device information by using given push {@code token}.
     *
     * @return Request result status.
     */
    public final Callable< Boolean, Single<Boolean>> onTokenRefresh(
            @NonNull String pushToken) {

        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        if (pushToken == null) {
            throw new IllegalArgumentException("pushToken cannot be null");
        }

        final UpdateClientDevice.Params token = UpdateClientDevice.Params.create(pushToken);
        return updateClientDevice.createSingleCallable(token);
    }

    /**
     * User interaction for start sending vehicle VIN related commands.
     * @return token response with the response associated.
     */
    @NonNull
    public final Callable< SessionRequest, Single<SessionRequest>> createSessionRequestToken(boolean userAuthenticationRequired) {
        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        final KaasComponent engine = getRabbitLibraryComponent();

        // Asking for user authentication needs a UserAuthenticationController set through Config.
        // Otherwise the request is refused before any token call is made.
        if (userAuthenticationRequired && !engine.isSyncEnabled()) {
            throw new IllegalArgumentException("If user authentication is required, provide a `UserAuthenticationController` implementation using Config#userAuthenticationController().");
        }

        return createSessionRequestToken.createSingleCallable(userAuthenticationRequired);
    }


    /**
     * User interaction for start sending vehicle VIN related commands.
     * @return token response with the response associated.
     */
    @NonNull
    public final Callable< SessionRequest, Single<SessionRequest>> createSessionRequestToken() {
        // The delegate below draws initializeSafetyCheck again, so this overload makes two
        // independent one-in-four draws per call. sendCommand(Command) does the same.
        initializeSafetyCheck(config);
        return createSessionRequestToken(false);
    }

    /**
     * Retrieves the session request token.
     * @return token response with the response associated.
     */
    @NonNull
    public final Callable< SessionRequest, Single<SessionRequest>> getSessionRequestToken() {
        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }


        final KaasComponent engine = getRabbitLibraryComponent();
        // The flag comes from the component configuration, not from any caller argument.
        final boolean userAuthenticationRequired = engine.isSyncEnabled();
        return getSessionRequestToken.createSingleCallable(userAuthenticationRequired);
    }

    public final UserAuthenticationController getUserAuthenticationController() {
        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        // The result is null when Config#userAuthenticationController was never called.
        final Config configInstance = config;
        return configInstance.userAuthenticationController;
    }

    /**
     * Indicates to KAAS that you're able to start sending VIN related commands.
     *
     * @param sessionResponse received from vehicle token request.
     * @return response of open session request.
     */
    @NonNull
    public final Callable<OpenSessionResult,  Single<OpenSessionResult>> openSession(@NonNull SessionResponse sessionResponse) {
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        if (sessionResponse == null) {
            throw new IllegalArgumentException(String.format(ERROR_NULL_ARGUMENT, "sessionResponse"));
        }

        // Here the argument checks run before the safety check. Null input or missing init
        // therefore throws without drawing a check.
        initializeSafetyCheck(config);

        return openSession.createSingleCallable(OpenSessionUseCase.Params.fromString(sessionResponse.getToken()));
    }

    /**
     * Indicate to KAAS that you finished sending VIN related commands.
     *
     * @return response of the close session request with the the result in a {@code Boolean}.
     */
    @NonNull
    public final Callable< Boolean, Single<Boolean>>  closeSession() {
        // This method draws no safety check. safetyCheckSync calls it, so a draw here would submit
        // further checks from inside a running check.
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        return closeSession.createSingleCallable(null);
    }

    /**
     * Sends a command to the vehicle.
     *
     * @param command value that will be sent to the vehicle.
     * @return command result.
     */
    @NonNull
    public final Callable<CommandResult,  Single<CommandResult>> sendCommand( @NonNull Command command) {
        initializeSafetyCheck(config);
        // When no threshold is given, the RSSI threshold defaults to 6.
        return sendCommand(command, 6);
    }

    /**
     * Sends a command to the vehicle.
     *
     * @param command value that will be sent to the vehicle.
     * @param rssiThreshold RSSI threshold for the KaaS BLE communication.
     * @return command result.
     */
    @NonNull
    public final Callable<CommandResult,  Single<CommandResult>> sendCommand( @NonNull Command command, int rssiThreshold) {
        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        if (command == null) {
            throw new IllegalArgumentException(String.format(ERROR_NULL_ARGUMENT, ERROR_COMMAND));
        }

        final SendCommand.SendCommandParams params = SendCommand.SendCommandParams.create(command, rssiThreshold);

        return sendCommand.createSingleCallable(params);
    }

    /**
     * Returns cached virtual keys.
     *
     * @return Stream of lists of updated virtual keys when some change on the server.
     */
    @NonNull
    public final Callable<List<VirtualKey>, Flowable<List<VirtualKey>>>  getVirtualKeys() {
        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }
        return getVirtualKeys.createFlowableCallable(null);
    }

    /**
     * Returns the selected virtual key.
     *
     * @return the selected virtual key.
     */
    @NonNull
    public final Callable<VirtualKey, Single<VirtualKey>>  getSelectedVirtualKey() {
        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }
        return getSelectedVirtualKey.createSingleCallable(null);
    }

    /**
     * Register a new virtual key.
     *
     * @param request virtual key to be created.
     * @return registered virtual key.
     */
    @NonNull
    public final Callable<VirtualKey,  Single<VirtualKey>> createVirtualKey(
            @NonNull CreateVirtualKeyRequest request) {
        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        final String errorMessage = String.format(ERROR_NULL_ARGUMENT, "CreateVirtualKeyRequest");
        if (request == null) {
            throw new IllegalArgumentException(errorMessage);
        }

        return createVirtualKey.createSingleCallable(request);
    }

    /**
     * Update a virtual key.
     *
     * @param request virtual key to be updated.
     * @return The operation result.
     */
    @NonNull
    public final Callable<VirtualKey,  Single<VirtualKey>> updateVirtualKey(
            @NonNull UpdateVirtualKeyRequest request) {
        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        final String errorMessage = String.format(ERROR_NULL_ARGUMENT, "UpdateVirtualKeyRequest");
        if (request == null) {
            throw new IllegalArgumentException(errorMessage);
        }

        return updateVirtualKey.createSingleCallable(request);
    }

    /**
     * Revoke a virtual key for the device.
     *
     * @param request parameter to revoke the virtual key for the device.
     * @return The operation result
     */
    @NonNull
    public final Callable<RevokeVirtualKeyResult, Single<RevokeVirtualKeyResult>> revokeVirtualKey(
            @NonNull RevokeVirtualKeyRequest request) {
        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        final String errorMessage = String.format(ERROR_NULL_ARGUMENT, "RevokeVirtualKeyRequest");
        if (request == null) {
            throw new IllegalArgumentException(errorMessage);
        }

        return revokeVirtualKey.createSingleCallable(request);
    }

    /**
     * Set virtual key for the application.
     *
     * @param request request virtual key parameters to be selected or unselected.
     */
    @NonNull
    public final Callable<VirtualKey, Single<VirtualKey>>  selectVirtualKey(
            @NonNull SelectVirtualKeyRequest request) {
        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }
        final String errorMessage = String.format(ERROR_NULL_ARGUMENT, "SelectVirtualKeyRequest");
        if (request == null) {
            throw new IllegalArgumentException(errorMessage);
        }

        return selectVirtualKey.createSingleCallable(request);
    }

    /**
     * Returns synthesis result.
     *
     * @param request the synthesis request.
     * @return synthesis result.
     */
    @NonNull
    public final Callable<SynthesisResponse, Single<SynthesisResponse>> readRawVehicleData(SynthesisRequest request) {

        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }

        return readRawVehicleData.createSingleCallable(ReadVehicleDataUseCase.Params.of(request));
    }

    /**
     * Use this call when you receive a push notification, this will initiate a sync
     * of the virtual keys.
     *
     * @param pushMessage The push message received.
     */
    public final void onNotificationReceive(
            @NonNull PushMessage pushMessage) {
        initializeSafetyCheck(config);
        if (kaasLibraryComponent == null) {
            throw new NotInitializedException();
        }
        if (pushMessage == null) {
            throw new IllegalArgumentException("pushMessage cannot be null");
        }

        // The cast assumes that reactivex() on this callable yields the key list Flowable. The
        // Disposable returned by subscribe is not kept, so the sync runs until the Flowable
        // terminates.
        final Flowable<List<VirtualKey>> call = (Flowable<List<VirtualKey>>)
                getVirtualKeys.createFlowableCallable(null).reactivex();
        call.subscribe(
                KAAS::onKeysSynchronized,
                KAAS::onSynchronizationFailed);
    }



    /**
     * A raw List is used so that the method reference fits the Flowable element type without a
     * cast.
     */
    private static void onKeysSynchronized(
            List list) throws Exception {
        Plop.d("Synchronized keys done.");
    }

    private static void onSynchronizationFailed(
            Throwable throwable) throws Exception {
        Plop.e("Synchronized keys failed.", throwable);
    }

    public final class CancelableThreadFactory implements ThreadFactory {
        private CancelableThreadFactory() {}

        @Override
        public final Thread newThread(Runnable r) {
            Thread runnable = new Thread(r);
            // The suffix is 0..999, so two threads can share a name.
            runnable.setName("CancelableThread" + (int)(Math.random() * 1000));
            return runnable;
        }
    }

    /**
     * The pool is created lazily on first use and then reused. Its 12 worker threads stay alive
     * between tasks. Nothing here guards the creation against two threads arriving at once.
     */
    public final ExecutorService getCancelableThreadsExecutor() {
        if (cancelableThreadsExecutor == null) {
            ThreadFactory threadFactory = new CancelableThreadFactory();
            cancelableThreadsExecutor = Executors.newFixedThreadPool(12, threadFactory);
        }

        return cancelableThreadsExecutor;
    }

    /**
     * shutdownNow interrupts running tasks. The loop then waits in 5-second slices until
     * termination. On interrupt, the reference is dropped as well.
     */
    private void killCancelableThreadExecutor() {
        final ExecutorService runner = this.cancelableThreadsExecutor;
        if (runner != null) {
            runner.shutdownNow();
            try {
                while (!this.cancelableThreadsExecutor.isTerminated()) {
                    if (!this.cancelableThreadsExecutor.awaitTermination(5L, TimeUnit.SECONDS)) {
                        this.cancelableThreadsExecutor.shutdownNow();
                        Log.e("MyApp", "Probably a memory leak here");
                    }
                }
            } catch (InterruptedException e) {
                this.cancelableThreadsExecutor.shutdownNow();
                this.cancelableThreadsExecutor = null;
                Log.e("MyApp", "Probably a memory leak here too");
            }
        }
        this.cancelableThreadsExecutor = null;
    }

    @SuppressWarnings("unused")
    public final void clear() throws IllegalAccessException {
        final Field[] fields = KAAS.class.getDeclaredFields();

        for (Field field : fields) {
            field.setAccessible(true);
            if (!Modifier.isFinal(field.getModifiers())) {
                field.set(this, null);
            }
        }
    }

}
