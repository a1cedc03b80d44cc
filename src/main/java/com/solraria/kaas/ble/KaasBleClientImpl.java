/*
 * Wraps an RxBleClient to scan for Kaas devices by name or by type, to map library scan results
 * and adapter states into Kaas types, and to turn scan failures into Kaas exceptions. Scan results
 * flow from the client through name or type predicates into KaasScanResult objects built by the
 * injected KaasDeviceProvider. A single-device scan stores its match under the requested name.
 * Once onDeviceConnectionChanged has seen that name connect, the next scan for it replays the
 * stored result instead of scanning.
 */
package com.solraria.kaas.ble;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.exception.KaaSBleAndroidNTooOftenScanException;
import com.solraria.kaas.ble.internal.KaasDeviceProvider;
import com.solraria.kaas.ble.internal.scan.KaasScanResult;
import com.solraria.kaas.logging.Plop;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.exceptions.BleScanException;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class KaasBleClientImpl extends KaasBleClient {

    private final KaasDeviceProvider kaasDeviceProvider;
    private final RxBleClient rxBleClient;
    /**
     * Last matching scan result per requested device name, written by scanKaasDevice; an entry is
     * replayed only when the same name is also in latestConnectedDevices.
     */
    private final HashMap<String, ScanResult> latestScanResults = new HashMap<>();
    /**
     * Names of devices reported as CONNECTED, each added at most once.
     */
    private final List<String> latestConnectedDevices = new ArrayList<>();

    @Inject
    public KaasBleClientImpl(KaasDeviceProvider kaasDeviceProvider, RxBleClient rxBleClient) {
        this.kaasDeviceProvider = kaasDeviceProvider;
        this.rxBleClient = rxBleClient;
    }

    @Override
    public KaasDevice getKaasDevice(@NonNull String deviceName) {
        // Passes a null MAC address, unlike toKaasScanResult, which supplies the address seen in
        // the scan.
        return kaasDeviceProvider.getKaasDevice(deviceName, null);
    }

    @NonNull
    public static Predicate<ScanResult> filterDeviceName(String deviceName) {
        // Matches case-insensitively and rejects results whose device has no name.
        return scanResult -> checkDeviceName(deviceName, scanResult);
    }

    /**
     * A cache hit needs both a stored result and a recorded connection for the name. For example,
     * after scanKaasDevice stored a result and that device then connected, the next call emits the
     * stored result at once instead of starting a scan.
     */
    public Observable<ScanResult> getScanBleDeviceWithCaching(String deviceName, ScanSettings scanSettings, ScanFilter scanFilter) {
        if (latestScanResults.containsKey(deviceName) && latestConnectedDevices.contains(deviceName)) {
            Plop.e("Scan using the ScanResult in Ram cache");
            ScanResult cachedScanResult = latestScanResults.get(deviceName);
            // containsKey can be true while the stored value is null, so that case falls back to a
            // live scan.
            if (Objects.isNull(cachedScanResult)) {
                return rxBleClient.scanBleDevices(scanSettings, scanFilter);
            } else {
                // Rebuilds the result around the client's RxBleDevice for the stored MAC address,
                // copying RSSI, timestamp, callback type, scan record and connectable flag from
                // the cached one.
                RxBleDevice rxBleDevice = rxBleClient.getBleDevice(cachedScanResult.getBleDevice().getMacAddress());
                ScanResult scanResultRtcRabbFond = new ScanResult(rxBleDevice, cachedScanResult.getRssi(), cachedScanResult.getTimestampNanos(), cachedScanResult.getCallbackType(), cachedScanResult.getScanRecord(), cachedScanResult.isConnectable());
                // The entry is removed here, but scanKaasDevice stores the replayed result again
                // in doOnSuccess, so it stays cached across calls while its name still matches.
                latestScanResults.remove(deviceName);
                return Observable.just(scanResultRtcRabbFond);
            }

        } else {
            return rxBleClient.scanBleDevices(scanSettings, scanFilter);
        }
    }

    @NonNull
    public static Predicate<ScanResult> filterKaasDevices(KaasDevice.Type... types) {
        return scanResult -> checkKaasTypes(types, scanResult);
    }

    private static boolean checkDeviceName(String deviceName, ScanResult scanResult) {
        String currentName = scanResult.getBleDevice().getName();
        return Utils.nonNull(currentName) && currentName.equalsIgnoreCase(deviceName);
    }

    /**
     * Only Rabbit and RemoteCloudKeyGenTwo can match; asking only for RemoteCloudKey, Mouse or
     * Other never returns true. Example: a name of "RCK" plus 15 letters or digits matches when
     * types contains RemoteCloudKeyGenTwo.
     */
    private static boolean checkKaasTypes(KaasDevice.Type[] types, ScanResult scanResult) {
        String deviceName = scanResult.getBleDevice().getName();
        if (Utils.isNull(deviceName)) {
            return false;
        }

        for (KaasDevice.Type type : types) {

            KaasDevice.Type scanResultType = getTypeFromName(deviceName);
            if (scanResultType.equals(KaasDevice.Type.Rabbit) && KaasDevice.Type.Rabbit.equals(type)) {
                return true;
            }
            if (scanResultType.equals(KaasDevice.Type.RemoteCloudKeyGenTwo) && KaasDevice.Type.RemoteCloudKeyGenTwo.equals(type)) {
                return true;
            }

        }
        return false;
    }


    @Override
    @NonNull
    public KaasBleClient.State getState() {
        return KaasBleClientImpl.stateMapper(rxBleClient.getState());
    }

    @NonNull
    public static KaasBleClient.State stateMapper(RxBleClient.State state) {
        switch (state) {
            case READY:
                return KaasBleClient.State.READY;
            case BLUETOOTH_NOT_AVAILABLE:
                return KaasBleClient.State.BLUETOOTH_NOT_AVAILABLE;
            case LOCATION_PERMISSION_NOT_GRANTED:
                return KaasBleClient.State.LOCATION_PERMISSION_NOT_GRANTED;
            case BLUETOOTH_NOT_ENABLED:
                return KaasBleClient.State.BLUETOOTH_NOT_ENABLED;
            case LOCATION_SERVICES_NOT_ENABLED:
                return KaasBleClient.State.LOCATION_SERVICES_NOT_ENABLED;
            default:
                return KaasBleClient.State.READY;
        }
    }

    @Override
    @NonNull
    public Flowable<KaasBleClient.State> observeStateChanges() {
        // startWith emits the current state first, so a subscriber does not wait for the next
        // change; DROP discards states that arrive while downstream has no outstanding request.
        return rxBleClient.observeStateChanges()
                .startWith(rxBleClient.getState())
                .toFlowable(BackpressureStrategy.DROP)
                .map(KaasBleClientImpl::stateMapper);
    }

    @Override
    public void onDeviceConnectionChanged(@NonNull RxBleDevice bleDevice, @NonNull RxBleConnection.RxBleConnectionState connectionState) {
        // Only CONNECTED transitions are recorded; other states leave the list unchanged.
        if (!latestConnectedDevices.contains(bleDevice.getName()) && connectionState == RxBleConnection.RxBleConnectionState.CONNECTED) {
            latestConnectedDevices.add(bleDevice.getName());
        }
    }

    @Override
    @NonNull
    public Single<KaasScanResult> scanKaasDevice(@NonNull String deviceName) {
        Plop.d("Scanning device %s...", deviceName);
        // low latency scan mode
        ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES).build();
        // An empty filter lets every advertisement through, and the device is selected afterwards
        // by name.
        ScanFilter scanFilter = new ScanFilter.Builder().build();

        // firstOrError takes the first result whose name equals deviceName ignoring case, which
        // ends the scan subscription. The match is stored before it is mapped, and errors pass
        // through handleScanError.
        return getScanBleDeviceWithCaching(deviceName, scanSettings, scanFilter)
                .observeOn(Schedulers.computation())
                .filter(filterDeviceName(deviceName))
                .firstOrError()
                .doOnSuccess(scanResult -> storeScanResult(deviceName, scanResult))
                .map(toKaasDevice(kaasDeviceProvider))
                .onErrorResumeNext(KaasBleClientImpl::handleScanError);
    }

    private void storeScanResult(String deviceName, ScanResult scanResult) {
        latestScanResults.put(deviceName, scanResult);
    }


    @NonNull
    public static Function<ScanResult, KaasScanResult> toKaasDevice(KaasDeviceProvider kaasDeviceProvider) {
        return scanResult -> toKaasScanResult(kaasDeviceProvider, scanResult);
    }

    @NonNull
    public static KaasDevice.Type getTypeFromName(@NonNull String deviceName) {
        if (deviceName.matches("^[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}") || deviceName.matches("ACCM[a-z0-9]{16}")) {
            return KaasDevice.Type.Rabbit;
        } else if (deviceName.matches("RCK[a-zA-Z0-9]{15}")) {
            return KaasDevice.Type.RemoteCloudKeyGenTwo;
        }
        return KaasDevice.Type.Other;
    }

    /**
     * Both scan paths filter out nameless devices first, so the exception is reached only when
     * this mapping is applied without those filters.
     */
    private static KaasScanResult toKaasScanResult(KaasDeviceProvider kaasDeviceProvider, ScanResult scanResult) {
        String deviceName = scanResult.getBleDevice().getName();
        String macAddress = scanResult.getBleDevice().getMacAddress();
        if (Utils.isNull(deviceName)) {
            throw new IllegalArgumentException("Filter function provided a null device name");
        }
        KaasDevice kaasDevice = kaasDeviceProvider.getKaasDevice(deviceName, macAddress);
        KaasDevice.Type type = getTypeFromName(deviceName);
        int rssi = scanResult.getRssi();

        return new KaasScanResult(kaasDevice, rssi, type);
    }

    /**
     * The throttle reason becomes KaaSBleAndroidNTooOftenScanException, with the original error as
     * its cause; every other error, BLE or not, is logged and re-emitted unchanged.
     */
    private static SingleSource<KaasScanResult> handleScanError(Throwable throwable) {

        if (throwable instanceof BleScanException) {
            // scans were started too often in a short period
            if (((BleScanException) throwable).getReason() == BleScanException.UNDOCUMENTED_SCAN_THROTTLE) {
                Plop.e("Scan In error with KaaSBleAndroidNTooOftenScanException ");
                return Single.error(new KaaSBleAndroidNTooOftenScanException(throwable));
            } else {
                Plop.e("Scan In error with this BleScanException " + throwable.getClass().getSimpleName());
            }
        }

        Plop.e("KaasBleClient " + throwable.getClass().getSimpleName());
        return Single.error(throwable);
    }

    @Override
    @NonNull
    public Flowable<KaasScanResult> scanKaasDevices(KaasDevice.Type... types) {
        // low latency scan mode
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES).build();
        ScanFilter scanFilter = new ScanFilter.Builder().build();
        // Unlike scanKaasDevice, this never reads or stores the cache, and it keeps emitting every
        // matching advertisement until unsubscribed, so with ALL_MATCHES one device can appear
        // many times.
        return rxBleClient.scanBleDevices(settings, scanFilter)
                .toFlowable(BackpressureStrategy.DROP)
                .observeOn(Schedulers.computation())
                .filter(filterKaasDevices(types))
                .map(toKaasDevice(kaasDeviceProvider));
    }
}
