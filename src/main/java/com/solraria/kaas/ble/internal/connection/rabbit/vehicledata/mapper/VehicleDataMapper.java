package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.mapper;

import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.exception.VehicleDataException;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.DiscoverVehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataItemResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataSubscriptionResponse;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.cbor.CBORFactory;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Utility class to map requests and parse response in the Vehicle Data Service using CBOR
 */
public class VehicleDataMapper {

    private final ObjectMapper mapper;

    public VehicleDataMapper() {
        // Backing the ObjectMapper with CBORFactory makes every read and write use binary CBOR
        // instead of JSON text.
        CBORFactory cborFactory = new CBORFactory();
        mapper = new ObjectMapper(cborFactory);
        // Null properties are left out when writing, so a bean written by Jackson's default bean
        // path carries only the fields that were set.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    /**
     * Parse DISCOVER response from CBOR array to {@link DiscoverVehicleDataResponse} object.
     *
     * @param cborArray CBOR array
     * @return {@link DiscoverVehicleDataResponse} object
     */
    public DiscoverVehicleDataResponse transformDiscoverVehicleDataResponse(final byte[] cborArray) {
        DiscoverVehicleDataResponse discoverVehicleDataResponse;
        try {
            // The anonymous subclass keeps the generic type at runtime, so each element is bound
            // as Long. With a raw List, small values would come back as Integer.
            TypeReference<List<Long>> typeRef = new TypeReference<List<Long>>() {
            };
            // The payload must be a CBOR array of integers. Anything else raises an IOException,
            // which is rethrown as VehicleDataException.
            List<Long> itemList = mapper.readValue(cborArray, typeRef);
            discoverVehicleDataResponse = new DiscoverVehicleDataResponse(itemList);
        } catch (IOException e) {
            throw new VehicleDataException("Impossible to parse response from DiscoverVehicleDataResponse", e);
        }
        return discoverVehicleDataResponse;
    }

    /**
     * Get request data in CBOR format
     *
     * @param getVehicleDataRequest {@link GetVehicleDataRequest} object
     * @return Byte array in CBOR format to be used in the VDS service
     */
    public byte[] transformGetVehicleDataRequest(final GetVehicleDataRequest getVehicleDataRequest) {
        try {
            // The encoding is done by the serializer named on GetVehicleDataRequest, and any
            // failure surfaces as VehicleDataException.
            return mapper.writeValueAsBytes(getVehicleDataRequest);
        } catch (JsonProcessingException e) {
            throw new VehicleDataException("Impossible to parse request from GetVehicleDataRequest", e);
        }
    }

    /**
     * Parse GET VEHICLE DATA response from CBOR array to {@link VehicleDataResponse} object.
     *
     * @param cborArray CBOR array
     * @return {@link VehicleDataResponse} object
     */
    public VehicleDataResponse transformGetVehicleDataResponse(final byte[] cborArray) {
        Map<Long, List<VehicleDataItemResponse>>[] vehicleDataItemResponse;
        try {
            // The expected shape is a top-level array of maps from item id to a list of item
            // responses. The item class is raw, so each value is bound without a target type and
            // Jackson picks its natural Java type.
            TypeReference<Map<Long, List<VehicleDataItemResponse>>[]> typeRef = new TypeReference<Map<Long, List<VehicleDataItemResponse>>[]>() {
            };
            vehicleDataItemResponse = mapper.readValue(cborArray, typeRef);
        } catch (IOException e) {
            throw new VehicleDataException("Impossible to parse response from GetVehicleDataResponse", e);
        }
        // The response is built outside the try, so errors thrown by VehicleDataResponse are not
        // wrapped.
        return new VehicleDataResponse(vehicleDataItemResponse);
    }

    /**
     * Get request data in CBOR format
     *
     * @param subscribeVehicleDataRequest {@link SubscribeVehicleDataRequest} object
     * @return Byte array in CBOR format to be used in the VDS service
     */
    public byte[] transformVehicleDataSubscriptionRequest(final SubscribeVehicleDataRequest subscribeVehicleDataRequest) {
        try {
            return mapper.writeValueAsBytes(subscribeVehicleDataRequest);
        } catch (JsonProcessingException e) {
            throw new VehicleDataException("Impossible to parse request from SubscribeVehicleDataRequest", e);
        }
    }

    /**
     * Parse SUBSCRIBE VEHICLE DATA response from CBOR array to {@link VehicleDataSubscriptionResponse} object.
     *
     * @param cborArray CBOR array
     * @return {@link VehicleDataSubscriptionResponse} object
     */
    public VehicleDataSubscriptionResponse transformVehicleDataSubscriptionResponse(final byte[] cborArray) {
        Map<Integer, Integer>[] vehicleDataSubscriptionResponse;
        try {
            // The expected shape is an array of maps with integer keys and integer values.
            TypeReference<Map<Integer, Integer>[]> typeRef = new TypeReference<Map<Integer, Integer>[]>() {
            };
            vehicleDataSubscriptionResponse = mapper.readValue(cborArray, typeRef);
        } catch (IOException e) {
            throw new VehicleDataException("Impossible to parse response from VehicleDataSubscriptionResponse", e);
        }
        return new VehicleDataSubscriptionResponse(vehicleDataSubscriptionResponse);
    }
}
