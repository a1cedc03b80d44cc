package com.solraria.kaas.ble.internal.connection.rabbit;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.DiscoverVehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

public interface VehicleDataService {

    /**
     * Vehicle Information Service Version constant
     */
    byte VIS_VERSION = 0x01;
    /**
     * These positions describe a two-byte header: byte 0 holds VIS_VERSION and byte 1 the
     * operation code.
     */
    int VIS_VERSION_POSITION = 0;

    int OPERATION_CODE_POSITION = 1;

    /**
     * A payload therefore starts at index 2. For example, header {0x01, opcode} is followed by
     * payload bytes from offset HEADER_SIZE.
     */
    int HEADER_SIZE = 2;

    /**
     * The unit is seconds, so 3 means a three-second timeout.
     */
    int TIMEOUT_IN_SECONDS = 3;

    /**
     * Requests vehicle data and waits for response
     *
     * @param getVehicleDataRequest data to be sent in request
     * @return Response received from BLE
     */
    Single<VehicleDataResponse> requestVehicleData(@NonNull final GetVehicleDataRequest getVehicleDataRequest);

    /**
     * Requests discovery of all vehicle data and waits for response
     *
     * @return Response received from BLE
     */
    Single<DiscoverVehicleDataResponse> discoverVehicleData();

    /**
     * Subscribes to received vehicle data and waits for receiving notifications
     *
     * @return Flowable of vehicle data received
     */
    Flowable<VehicleDataResponse> vehicleDataReceived(@NonNull final SubscribeVehicleDataRequest subscribeVehicleDataRequest);

}
