/*
 * Sends vehicle-data requests over a BLE connection and turns the replies into typed responses.
 * Each public method builds a payload with VehicleDataUtils and writes it to the TX characteristic
 * with GATT retries. It then zips the write result with RX-characteristic notifications filtered
 * by operation code, so a reply comes out only once the write has also emitted. The paired reply
 * loses its two-byte header and is decoded by the shared VehicleDataMapper. Discover and get
 * return the first reply as a Single, while subscribe validates the subscription reply and then
 * streams later notification frames.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.GattError;
import com.solraria.kaas.ble.KaasBleProfile;
import com.solraria.kaas.ble.internal.connection.rabbit.VehicleDataService;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.interceptor.VehicleDataInterceptor;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.mapper.VehicleDataMapper;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.DiscoverVehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataSubscriptionResponse;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.internal.connection.RxBleConnectionImpl;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class VehicleDataServiceImpl implements VehicleDataService {

  private final RxBleConnection rxBleConnection;

  private final VehicleDataMapper vehicleDataMapper;

  @Inject
  public VehicleDataServiceImpl(@NonNull RxBleConnection rxBleConnection) {
    this.rxBleConnection = rxBleConnection;
    // The mapper is built here rather than injected, so every service instance has its own.
    this.vehicleDataMapper = new VehicleDataMapper();
  }

  @Override
  public Single<DiscoverVehicleDataResponse> discoverVehicleData() {
    byte[] requestPayload = VehicleDataUtils.buildDiscoverRequest();

    // The cast requires the injected connection to be an RxBleConnectionImpl, or a
    // ClassCastException is thrown. retryWhen re-subscribes the write on GATT errors using the
    // policy from GattError.createRetryFunction.
    Observable<byte[]> writeObservable = ((RxBleConnectionImpl) rxBleConnection)
        .writeCharacteristic(KaasBleProfile.Rabbit.VehicleDataService.VDS_TX_CHARACTERISTIC_UUID, requestPayload)
        .retryWhen(GattError.createRetryFunction(2, 2, 10))
        .toObservable();

    // The zip function keeps the notification bytes and drops the write result. The 3-second
    // timeout covers the wait for each DISCOVER-coded notification, and firstOrError ends the
    // Single at the first pair.
    return writeObservable
        .doOnNext(VehicleDataInterceptor.logProtocolForDebug(VehicleDataOperation.DISCOVER, true))
        .zipWith(
            VehicleDataUtils.receiveDataFromVehicleDataService(rxBleConnection)
                .filter(VehicleDataUtils.forOperationCode(VehicleDataOperation.DISCOVER))
                .doOnNext(VehicleDataInterceptor.logProtocolForDebug(VehicleDataOperation.DISCOVER, false))
                .timeout(3, TimeUnit.SECONDS),
            (bytes, bytes2) -> bytes2)
        .map(VehicleDataUtils.removeHeaderFromResponse())
        .map(VehicleDataUtils.toDiscoverVehicleDataResponse(vehicleDataMapper))
        .doOnNext(VehicleDataInterceptor.logDiscoverForDebug())
        .doOnError(VehicleDataInterceptor.logErrorForDebug(VehicleDataOperation.DISCOVER))
        .firstOrError();
  }

  @Override
  public Single<VehicleDataResponse> requestVehicleData(@NonNull GetVehicleDataRequest request) {
    byte[] requestPayload = VehicleDataUtils.buildGetRequest(vehicleDataMapper, request);

    Observable<byte[]> writeObservable = ((RxBleConnectionImpl) rxBleConnection)
        .writeCharacteristic(KaasBleProfile.Rabbit.VehicleDataService.VDS_TX_CHARACTERISTIC_UUID, requestPayload)
        .retryWhen(GattError.createRetryFunction(2, 2, 10))
        .toObservable();

    // The reply wait grows with the request: 4 items with a timeout of 2 gives 4 × 2 = 8 seconds
    // before the filtered notification stream times out.
    return writeObservable
        .doOnNext(VehicleDataInterceptor.logProtocolForDebug(VehicleDataOperation.GET_VALUES, true))
        .zipWith(
            VehicleDataUtils.receiveDataFromVehicleDataService(rxBleConnection)
                .filter(VehicleDataUtils.forOperationCode(VehicleDataOperation.GET_VALUES))
                .doOnNext(VehicleDataInterceptor.logProtocolForDebug(VehicleDataOperation.GET_VALUES, false))
                .timeout(request.getItemList().size() * request.getTimeout(), TimeUnit.SECONDS),
            (bytes, bytes2) -> bytes2)
        .map(VehicleDataUtils.removeHeaderFromResponse())
        .map(VehicleDataUtils.toVehicleDataResponse(vehicleDataMapper))
        .doOnNext(VehicleDataInterceptor.logResponseForDebug(VehicleDataOperation.GET_VALUES))
        .doOnError(VehicleDataInterceptor.logErrorForDebug(VehicleDataOperation.GET_VALUES))
        .firstOrError();
  }

  @Override
  public Flowable<VehicleDataResponse> vehicleDataReceived(@NonNull SubscribeVehicleDataRequest request) {
    byte[] requestPayload = VehicleDataUtils.buildSubscribeRequest(vehicleDataMapper, request);

    Observable<byte[]> writeObservable = ((RxBleConnectionImpl) rxBleConnection)
        .writeCharacteristic(KaasBleProfile.Rabbit.VehicleDataService.VDS_TX_CHARACTERISTIC_UUID, requestPayload)
        .retryWhen(GattError.createRetryFunction(2, 2, 10))
        .toObservable();

    // checkIfResponseIsValid errors the stream if any item was refused. Otherwise flatMap opens
    // the RX notification stream again, and only NOTIFICATION-coded frames are decoded and
    // emitted. The 3-second timeout applies only to the subscription reply, not to later
    // notifications. DROP discards frames that the downstream cannot take yet.
    return writeObservable
        .doOnNext(VehicleDataInterceptor.logProtocolForDebug(VehicleDataOperation.SUBSCRIBE, true))
        .zipWith(
            VehicleDataUtils.receiveDataFromVehicleDataService(rxBleConnection)
                .filter(VehicleDataUtils.forOperationCode(VehicleDataOperation.SUBSCRIBE))
                .doOnNext(VehicleDataInterceptor.logProtocolForDebug(VehicleDataOperation.SUBSCRIBE, false))
                .timeout(3, TimeUnit.SECONDS),
            (bytes, bytes2) -> bytes2)
        .map(VehicleDataUtils.removeHeaderFromResponse())
        .map(VehicleDataUtils.toVehicleDataSubscriptionResponse(vehicleDataMapper))
        .doOnNext(VehicleDataUtils.checkIfResponseIsValid())
        .flatMap(responseAfterSubscription -> receiveFromService(responseAfterSubscription))
        .filter(VehicleDataUtils.forOperationCode(VehicleDataOperation.NOTIFICATION))
        .doOnNext(VehicleDataInterceptor.logProtocolForDebug(VehicleDataOperation.NOTIFICATION, false))
        .map(VehicleDataUtils.removeHeaderFromResponse())
        .map(VehicleDataUtils.toVehicleDataResponse(vehicleDataMapper))
        .doOnNext(VehicleDataInterceptor.logResponseForDebug(VehicleDataOperation.NOTIFICATION))
        .doOnError(VehicleDataInterceptor.logErrorForDebug(VehicleDataOperation.NOTIFICATION))
        .toFlowable(BackpressureStrategy.DROP);
  }

  /**
   * The response parameter is taken only so the method fits flatMap and is never read; each call
   * asks the connection for the RX notification stream again.
   */
  private ObservableSource<byte[]> receiveFromService(VehicleDataSubscriptionResponse response) {
    return VehicleDataUtils.receiveDataFromVehicleDataService(rxBleConnection);
  }
}
