/*
 * Holds the framing rules for the vehicle-data channel. Every outgoing frame starts with byte 1
 * followed by an operation code, and every incoming frame has a two-byte header whose second byte
 * is the operation code. The request builders put that header in front of the body encoded by the
 * mapper and reject frames longer than 244 bytes. The returned functions strip headers, decode
 * bodies through the mapper, and filter or validate replies for the service's reactive chains.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.KaasBleProfile;
import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.exception.VehicleDataException;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.mapper.VehicleDataMapper;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.DiscoverVehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataSubscriptionResponse;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.internal.connection.RxBleConnectionImpl;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

class VehicleDataUtils {

  private VehicleDataUtils() {
  }

  @NonNull
  public static Function<byte[], byte[]> removeHeaderFromResponse() {
    // Drops the two header bytes, so a 5-byte reply becomes a 3-byte body for the mapper.
    return response -> Utils.removeFirstBytes(2, response);
  }

  /**
   * Discover carries no body, so the frame is just the two header bytes.
   */
  public static byte[] buildDiscoverRequest() {
    byte[] requestPayload = new byte[2];

    requestPayload[0] = 1;
    requestPayload[1] = VehicleDataOperation.DISCOVER.getValue();

    return requestPayload;
  }

  @NonNull
  public static Function<byte[], DiscoverVehicleDataResponse> toDiscoverVehicleDataResponse(@NonNull VehicleDataMapper vehicleDataMapper) {
    return vehicleDataMapper::transformDiscoverVehicleDataResponse;
  }

  public static byte[] buildGetRequest(@NonNull VehicleDataMapper vehicleDataMapper,
                                       @NonNull GetVehicleDataRequest getVehicleDataRequest) {
    byte[] vehicleDataRequest = vehicleDataMapper.transformGetVehicleDataRequest(getVehicleDataRequest);

    byte[] requestPayload = new byte[2 + vehicleDataRequest.length];

    // The check counts the header too. A 242-byte body makes a 244-byte frame and passes, while a
    // 243-byte body makes 245 and throws VehicleDataException before anything is copied.
    checkDataLengthIsValid(requestPayload);

    requestPayload[0] = 1;
    requestPayload[1] = VehicleDataOperation.GET_VALUES.getValue();

    System.arraycopy(vehicleDataRequest, 0, requestPayload, 2, vehicleDataRequest.length);

    return requestPayload;
  }

  @NonNull
  public static Function<byte[], VehicleDataResponse> toVehicleDataResponse(@NonNull VehicleDataMapper vehicleDataMapper) {
    return vehicleDataMapper::transformGetVehicleDataResponse;
  }

  @NonNull
  public static Function<byte[], VehicleDataSubscriptionResponse> toVehicleDataSubscriptionResponse(@NonNull VehicleDataMapper vehicleDataMapper) {
    return vehicleDataMapper::transformVehicleDataSubscriptionResponse;
  }

  public static byte[] buildSubscribeRequest(@NonNull VehicleDataMapper vehicleDataMapper,
                                             @NonNull SubscribeVehicleDataRequest subscribeVehicleDataRequest) {
    byte[] subscriptionRequest = vehicleDataMapper.transformVehicleDataSubscriptionRequest(subscribeVehicleDataRequest);

    byte[] requestPayload = new byte[2 + subscriptionRequest.length];

    // Same framing and size limit as buildGetRequest, with the SUBSCRIBE code in the second byte.
    checkDataLengthIsValid(requestPayload);

    requestPayload[0] = 1;
    requestPayload[1] = VehicleDataOperation.SUBSCRIBE.getValue();

    System.arraycopy(subscriptionRequest, 0, requestPayload, 2, subscriptionRequest.length);

    return requestPayload;
  }

  public static void checkDataLengthIsValid(byte[] requestPayload) {
    if (requestPayload.length > 244) {
      throw new VehicleDataException("Request is exceeding the max MTU size");
    }
  }

  @NonNull
  public static Consumer<VehicleDataSubscriptionResponse> checkIfResponseIsValid() {
    // Each map entry holds a status per item id. The first nonzero status fails the whole
    // subscription with a VehicleDataException, which errors the service's stream, and an empty
    // map passes.
    return response -> {
      boolean oneItemIsNotAvailable = false;

      for (int i = 0; i < response.getItemSubscriptionResponses().size(); i++) {
        int itemId = response.getItemSubscriptionResponses().keyAt(i);

        if (response.getItemSubscriptionResponses().get(itemId) != 0) {
          oneItemIsNotAvailable = true;
          break;
        }
      }

      if (oneItemIsNotAvailable) {
        throw new VehicleDataException("Some items are not available");
      }
    };
  }

  @NonNull
  public static io.reactivex.Observable<byte[]> receiveDataFromVehicleDataService(@NonNull RxBleConnection rxBleConnection) {
    // The library emits an inner observable once notifications are set up; flatMap flattens it, so
    // callers see the raw notification byte arrays.
    return ((RxBleConnectionImpl) rxBleConnection).setupNotification(KaasBleProfile.Rabbit.VehicleDataService.VDS_RX_CHARACTERISTIC_UUID)
        .flatMap((Function<io.reactivex.Observable<byte[]>, ObservableSource<byte[]>>) notificationObservable -> notificationObservable);
  }

  @NonNull
  public static Predicate<byte[]> forOperationCode(@NonNull VehicleDataOperation operationCode) {
    // Reads byte index 1, so a notification shorter than two bytes throws
    // ArrayIndexOutOfBoundsException inside the filter.
    return response -> response[1] == operationCode.getValue();
  }
}
