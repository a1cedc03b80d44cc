package stubs.carbox;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.polidea.rxandroidble2.ConnectionParameters;
import com.polidea.rxandroidble2.NotificationSetupMode;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleCustomOperation;
import com.polidea.rxandroidble2.RxBleDeviceServices;
import com.polidea.rxandroidble2.internal.Priority;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The raw link under a stand-in box's RabbitBleConnection: the box speaks at the SDK's service level, so its
 * characteristics never notify and any raw GATT operation fails.
 */
final class NoGattConnection implements RxBleConnection {
    /**
     * Fails with NoSuchElementException, where RxAndroidBle discovers the peripheral's GATT
     * services.
     */
    @Override public Single<RxBleDeviceServices> discoverServices() { return Single.error(CarBoxBleClient.noGatt()); }
    @Override public Single<RxBleDeviceServices> discoverServices(long t, TimeUnit u) { return Single.error(CarBoxBleClient.noGatt()); }
    /**
     * Never emits, where RxAndroidBle emits a value Observable once set-up is done; the next seven
     * methods do the same.
     */
    @Override public Observable<Observable<byte[]>> setupNotification(UUID uuid) { return Observable.never(); }
    @Override public Observable<Observable<byte[]>> setupNotification(BluetoothGattCharacteristic c) { return Observable.never(); }
    @Override public Observable<Observable<byte[]>> setupNotification(UUID uuid, NotificationSetupMode m) { return Observable.never(); }
    @Override public Observable<Observable<byte[]>> setupNotification(BluetoothGattCharacteristic c, NotificationSetupMode m) { return Observable.never(); }
    @Override public Observable<Observable<byte[]>> setupIndication(UUID uuid) { return Observable.never(); }
    @Override public Observable<Observable<byte[]>> setupIndication(BluetoothGattCharacteristic c) { return Observable.never(); }
    @Override public Observable<Observable<byte[]>> setupIndication(UUID uuid, NotificationSetupMode m) { return Observable.never(); }
    @Override public Observable<Observable<byte[]>> setupIndication(BluetoothGattCharacteristic c, NotificationSetupMode m) { return Observable.never(); }
    @Override public Single<BluetoothGattCharacteristic> getCharacteristic(UUID uuid) { return Single.error(CarBoxBleClient.noGatt()); }
    @Override public Single<byte[]> readCharacteristic(UUID uuid) { return Single.error(CarBoxBleClient.noGatt()); }
    @Override public Single<byte[]> readCharacteristic(BluetoothGattCharacteristic c) { return Single.error(CarBoxBleClient.noGatt()); }
    @Override public Single<byte[]> writeCharacteristic(UUID uuid, byte[] data) { return Single.error(CarBoxBleClient.noGatt()); }
    @Override public Single<byte[]> writeCharacteristic(BluetoothGattCharacteristic c, byte[] data) { return Single.error(CarBoxBleClient.noGatt()); }
    @Override public LongWriteOperationBuilder createNewLongWriteBuilder() { throw CarBoxBleClient.noGatt(); }
    @Override public Single<byte[]> readDescriptor(UUID s, UUID c, UUID d) { return Single.error(CarBoxBleClient.noGatt()); }
    @Override public Single<byte[]> readDescriptor(BluetoothGattDescriptor d) { return Single.error(CarBoxBleClient.noGatt()); }
    @Override public Completable writeDescriptor(UUID s, UUID c, UUID d, byte[] data) { return Completable.error(CarBoxBleClient.noGatt()); }
    @Override public Completable writeDescriptor(BluetoothGattDescriptor d, byte[] data) { return Completable.error(CarBoxBleClient.noGatt()); }
    /**
     * Completes doing nothing, where RxAndroidBle requests the priority from Android.
     */
    @Override public Completable requestConnectionPriority(int p, long delay, TimeUnit u) { return Completable.complete(); }
    @Override public Observable<ConnectionParameters> observeConnectionParametersUpdates() { return Observable.never(); }
    @Override public Single<Integer> readRssi() { return Single.just(-60); }
    /**
     * Grants any requested MTU, where RxAndroidBle reports what the peripheral negotiated; getMtu
     * is fixed at 247 even before any request.
     */
    @Override public Single<Integer> requestMtu(int mtu) { return Single.just(mtu); }
    @Override public int getMtu() { return 247; }
    @Override public <T> Observable<T> queue(RxBleCustomOperation<T> op) { return Observable.error(CarBoxBleClient.noGatt()); }
    @Override public <T> Observable<T> queue(RxBleCustomOperation<T> op, Priority p) { return Observable.error(CarBoxBleClient.noGatt()); }
}
