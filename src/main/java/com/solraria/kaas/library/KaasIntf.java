/*
 * Declares the library's public entry points: setup through either init overload, teardown through
 * clear, a few direct getters, and operations for virtual keys, sessions, Bluetooth connection,
 * commands and vehicle data. Most operations don't return results directly. Instead they return a
 * Callable typed with the result and its RxJava wrapper: Single for one outcome, Flowable for a
 * stream of updates such as connection state or data changes. Callable isn't imported, so it
 * resolves to a type in this package rather than the JDK one.
 */
package com.solraria.kaas.library;

import android.app.Application;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.KaasBleClient;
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
import com.solraria.kaas.library.push.PushMessage;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.ExecutorService;

public interface KaasIntf {

    /* Initialization and disposal */

    void init(@NonNull Application application);

    /**
     * The config variant also carries the Application through getApplication, along with logger,
     * push and user-authentication settings.
     */
    void init(@NonNull ConfigIntf config);

    /**
     * IllegalAccessException is checked, so every caller must catch or declare it.
     */
    void clear() throws IllegalAccessException;

    /* Getters */

    ExecutorService getCancelableThreadsExecutor();

    @NonNull KaasBleClient getKaasBleClient();

    UserAuthenticationController getUserAuthenticationController();

    /* Authentication callables */

    @NonNull Callable<VirtualKey, Single<VirtualKey>> createVirtualKey(@NonNull CreateVirtualKeyRequest request);

    /**
     * Overload without the flag; the next form takes an explicit required argument.
     */
    @NonNull Callable<SessionRequest, Single<SessionRequest>> createSessionRequestToken();

    @NonNull Callable<SessionRequest, Single<SessionRequest>> createSessionRequestToken(boolean required);

    @NonNull Callable<OpenSessionResult, Single<OpenSessionResult>> openSession(@NonNull SessionResponse request);

    @NonNull Callable<Boolean, Single<Boolean>> closeSession();

    @NonNull Callable<RevokeVirtualKeyResult, Single<RevokeVirtualKeyResult>> revokeVirtualKey(@NonNull RevokeVirtualKeyRequest revokeVirtualKeyRequest);

    @NonNull Callable<VirtualKey, Single<VirtualKey>> selectVirtualKey(@NonNull SelectVirtualKeyRequest selectVirtualKeyRequest);

    @NonNull Callable<VirtualKey, Single<VirtualKey>> updateVirtualKey(@NonNull UpdateVirtualKeyRequest request);

    /**
     * Answers synchronously with a plain boolean, unlike isConnected, which is wrapped in a
     * Callable over Single.
     */
    boolean isSessionOpened();

    @NonNull Callable<SessionRequest, Single<SessionRequest>> getSessionRequestToken();

    @NonNull Callable<VirtualKey, Single<VirtualKey>> getSelectedVirtualKey();

    /**
     * Returns a Flowable, so the key list can arrive more than once, unlike the single-shot key
     * operations above.
     */
    @NonNull Callable<List<VirtualKey>, Flowable<List<VirtualKey>>> getVirtualKeys();

    /* Connection callables */

    @NonNull Callable<BleConnectionState, Flowable<BleConnectionState>> connectionStateChanged();

    /**
     * The three connect overloads differ only in their timeout arguments, and each yields a
     * Flowable of ConnectionResult.
     */
    @NonNull Callable<ConnectionResult, Flowable<ConnectionResult>> connect();

    @NonNull Callable<ConnectionResult, Flowable<ConnectionResult>> connect(int timeoutSeconds);

    @NonNull Callable<ConnectionResult, Flowable<ConnectionResult>> connect(int timeoutSeconds, boolean timeoutInfinite);

    @NonNull Callable<Boolean, Single<Boolean>> disconnect();

    @NonNull Callable<Boolean, Single<Boolean>> isConnected();

    /**
     * Takes a timeout in seconds and delivers one ScanResult through a Single.
     */
    @NonNull Callable<ScanResult, Single<ScanResult>> scan(int timeoutSeconds);

    /* Data communication callables */

    @NonNull Callable<SynthesisResponse, Flowable<SynthesisResponse>> vehicleDataChanged(@NonNull SynthesisChangedRequest requestItems);

    /**
     * Two sendCommand overloads; the second adds a timeout in seconds.
     */
    @NonNull Callable<CommandResult, Single<CommandResult>> sendCommand(@NonNull Command command);

    @NonNull Callable<CommandResult, Single<CommandResult>> sendCommand(@NonNull Command command, int timeoutSeconds);

    /* Vehicle data callables */

    @NonNull Callable<SynthesisResponse, Single<SynthesisResponse>> readRawVehicleData(SynthesisRequest synthesisRequest);

    @NonNull Callable<List<Item>, Single<List<Item>>> discoverVehicleData();

    /**
     * Takes varargs, so a call with no items compiles and passes an empty array.
     */
    @NonNull Callable<VehicleDataResponse, Single<VehicleDataResponse>> getVehicleData(@NonNull DataItem... items);

    /* Other callables */

    @NonNull Callable<BluetoothState, Flowable<BluetoothState>> bluetoothStateChanged();

    /**
     * This method is used to process token refresh request.
     * @param userId the user id
     * @return the callable
     */
    Callable<Boolean, Single<Boolean>> onTokenRefresh(@NonNull String userId);

    /**
     * This method is used to process push notification details.
     * @param message the push message
     */
    void onNotificationReceive(@NonNull PushMessage message);
}
