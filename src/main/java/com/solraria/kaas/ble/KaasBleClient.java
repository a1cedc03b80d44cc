package com.solraria.kaas.ble;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.internal.scan.KaasScanResult;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * This class represents a Bluetooth gateway with which you can connect to KaaS devices. Once you
 * have an instance of this class you can retrieve the {@link KaasDevice} by its MAC address or
 * scan for the nearby ones:
 *
 * <pre>
 * KaasBleClient kaasBleClient = KaasBleClient.create(context);
 * KaasDevice kaasDevice = kaasBleClient.getKaasDevice(macAddress);
 * kaasBleClient.scanKaasDevices().subscribe(System.out::println)
 * </pre>
 *
 * @see #getKaasDevice(String)
 * @see #scanKaasDevices(KaasDevice.Type...)
 */
public abstract class KaasBleClient {

    /**
     * States of {@link KaasBleClient} signalizing availability enabling of location services,
     * bluetooth etc. for {@link KaasBleClient}.
     */
    public enum State {
        /**
         * Bluetooth feature not available on the system
         */
        BLUETOOTH_NOT_AVAILABLE,
        /**
         * App doesn't have Location permissions
         */
        LOCATION_PERMISSION_NOT_GRANTED,
        /**
         * Bluetooth disabled in system settings
         */
        BLUETOOTH_NOT_ENABLED,
        /**
         * Location services disabled in system settings
         */
        LOCATION_SERVICES_NOT_ENABLED,
        /**
         * Ready to use
         */
        READY
    }

    /**
     * Creates a client.
     *
     * @param context Application context
     * @return Kaas BLE client instance
     */
    @NonNull
    public static KaasBleClient create(@NonNull Context context) {
        // Every call builds a new component, so executors, scheduler, device cache and client are
        // not shared with clients from earlier calls; reuse one instance to share them.
        return DaggerClientComponent
                .builder()
                .clientModule(new ClientComponent.ClientModule(context))
                .build()
                .kaasBleClient();
    }

    /**
     * Scans for {@link KaasDevice}s of the given types.
     *
     * @return Flowable of the scan results.
     */
    @NonNull
    public abstract Flowable<KaasScanResult> scanKaasDevices(KaasDevice.Type... filterOf);

    /**
     * Scan for the KaaS device using a name as filter.
     *
     * @return a single kaas scan result
     */
    @NonNull
    public abstract Single<KaasScanResult> scanKaasDevice(@NonNull String name);

    /**
     * Request a KaasDevice with a given MAC address to use it for a connection in the future.
     *
     * @param macAddress MAC address of the device.
     * @return Corresponding {@link KaasDevice} instance.
     */
    public abstract KaasDevice getKaasDevice(@NonNull String macAddress);

    /**
     * Checks the current Bluetooth client state and returns {@link State}.
     *
     * @return Actual state of bluetooth hardware
     */
    @NonNull
    public abstract State getState();

    /**
     * Get a Flowable that emits the {@link State} changes of {@link KaasBleClient}.
     */
    @NonNull
    public abstract Flowable<State> observeStateChanges();

    /**
     * Inform the device about the new state.
     */
    public abstract void onDeviceConnectionChanged(@NonNull RxBleDevice bleDevice,
                                                   @NonNull RxBleConnection.RxBleConnectionState connectionState);

}
