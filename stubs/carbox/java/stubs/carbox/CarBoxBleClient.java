package stubs.carbox;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.ble.KaasDeviceConfig;
import com.solraria.kaas.ble.exception.BleAuthenticationException;
import com.solraria.kaas.ble.internal.connection.rabbit.RabbitBleConnection;
import com.solraria.kaas.ble.internal.scan.KaasScanResult;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The SDK's BLE client interface answered by stand-in car boxes in range (one per bluetooth name) instead of the
 * phone's radio. The SDK's own use cases, authentication controllers and transfer/vehicle-data code run on top.
 */
public final class CarBoxBleClient extends KaasBleClient {
    private final Map<String, Device> devices = new ConcurrentHashMap<>();

    /** Puts a box in range. */
    public CarBox add(CarBox box) {
        devices.put(box.name, new Device(box));
        return box;
    }

    public void remove(String name) {
        devices.remove(name);
    }

    @NonNull
    @Override
    public Flowable<KaasScanResult> scanKaasDevices(KaasDevice.Type... filterOf) {
        return Flowable.fromIterable(devices.values()).map(d -> new KaasScanResult(d, -60, KaasDevice.Type.Rabbit));
    }

    @NonNull
    @Override
    public Single<KaasScanResult> scanKaasDevice(@NonNull String name) {
        // a box in range advertises within a moment; one that is not is never found (the SDK's scan timeout applies)
        return Single.defer(() -> {
            Device d = devices.get(name);
            return d == null ? Single.<KaasScanResult>never() : Single.just(new KaasScanResult(d, -60, KaasDevice.Type.Rabbit)).delay(100, TimeUnit.MILLISECONDS);
        });
    }

    @Override
    public KaasDevice getKaasDevice(@NonNull String name) {
        return devices.get(name);
    }

    @NonNull
    @Override
    public State getState() {
        return State.READY;
    }

    @NonNull
    @Override
    public Flowable<State> observeStateChanges() {
        return Flowable.just(State.READY);
    }

    @Override
    public void onDeviceConnectionChanged(@NonNull RxBleDevice bleDevice, @NonNull RxBleConnection.RxBleConnectionState connectionState) {
    }

    /** One box as a KaasDevice: connecting builds the SDK's RabbitBleConnection on the box's services and authenticates. */
    static final class Device implements KaasDevice {
        final CarBox box;
        private final BehaviorSubject<KaasBleConnection.BleConnectionState> state =
                BehaviorSubject.createDefault(KaasBleConnection.BleConnectionState.DISCONNECTED);
        private final PublishSubject<Object> disconnects = PublishSubject.create();
        private final AtomicReference<KaasBleConnection> connection = new AtomicReference<>();

        Device(CarBox box) {
            this.box = box;
        }

        @Override
        public String getName() {
            return box.name;
        }

        @NonNull
        @Override
        public KaasBleConnection.BleConnectionState getConnectionState() {
            return state.getValue();
        }

        @NonNull
        @Override
        public Flowable<KaasBleConnection.BleConnectionState> observeConnectionStateChanges() {
            return state.distinctUntilChanged().skip(1).toFlowable(io.reactivex.BackpressureStrategy.LATEST);
        }

        @NonNull
        @Override
        public Flowable<KaasBleConnection> establishConnection(@NonNull KaasDeviceConfig config) {
            return Flowable.defer(() -> {
                state.onNext(KaasBleConnection.BleConnectionState.CONNECTING);
                RabbitBleConnection link = new RabbitBleConnection(new NoGattConnection(), box.auth, box.transfer, box.vehicleData);
                return config.getAuthenticationController().authenticate(link).toFlowable()
                        .flatMap(result -> result.isSuccessful()
                                ? Flowable.<KaasBleConnection>just(link)
                                : Flowable.<KaasBleConnection>error(new BleAuthenticationException("Authentication failed with status " + result)))
                        .doOnNext(c -> {
                            connection.set(c);
                            state.onNext(KaasBleConnection.BleConnectionState.CONNECTED);
                        })
                        .concatWith(Flowable.never())
                        .takeUntil(disconnects.toFlowable(io.reactivex.BackpressureStrategy.LATEST))
                        .doFinally(() -> {
                            config.getAuthenticationController().revoke();
                            connection.set(null);
                            state.onNext(KaasBleConnection.BleConnectionState.DISCONNECTED);
                        });
            });
        }

        @Override
        public void disconnect() {
            disconnects.onNext(new Object());
        }

        @Override
        public KaasBleConnection getKaasBleConnection() {
            return connection.get();
        }
    }

    static NoSuchElementException noGatt() {
        return new NoSuchElementException("the stand-in box has no GATT table: it answers at the SDK's service level");
    }
}
