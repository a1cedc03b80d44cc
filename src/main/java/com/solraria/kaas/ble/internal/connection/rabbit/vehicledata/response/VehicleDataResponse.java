/*
 * Flattens a decoded GET VEHICLE DATA payload, which is an array of maps from item id to that
 * item's readings, into one SparseArray keyed by int id. It also renders that array as a bracketed
 * string for logging, and only the constructor fills it.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response;

import android.util.SparseArray;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Payload response of GetVehicleData
 */
public class VehicleDataResponse {

    private static final String SEPARATOR = ",";
    /**
     * List of vehicle data item
     */
    private SparseArray<List<VehicleDataItemResponse>> vehicleDataItems;

    /**
     * Ids are narrowed with intValue, so a Long outside int range is truncated. An id repeated in
     * a later map replaces the earlier entry, and a null payload or null id throws
     * NullPointerException.
     */
    public VehicleDataResponse(final Map<Long, List<VehicleDataItemResponse>>[] payload) {
        vehicleDataItems = new SparseArray<>();
        for (Map<Long, List<VehicleDataItemResponse>> vehicleDataItemMap : payload) {
            for (Long itemId : vehicleDataItemMap.keySet()) {
                vehicleDataItems.put(itemId.intValue(), vehicleDataItemMap.get(itemId));
            }
        }
    }

    public SparseArray<List<VehicleDataItemResponse>> getVehicleDataItems() {
        return vehicleDataItems;
    }

    @Override
    public String toString() {
        // Both separators start empty and become a comma after the first entry, so none leads.
        // Item 5 with two readings prints VehicleDataResponse=[5:[{...}],[{...}]], and an empty
        // array prints only the prefix.
        StringBuilder stringBuilder = new StringBuilder("VehicleDataResponse=");
        String multipleItemsSeparator = "";
        for (int i = 0; i < vehicleDataItems.size(); i++) {
            stringBuilder.append(multipleItemsSeparator);
            stringBuilder.append("[");
            int key = vehicleDataItems.keyAt(i);
            stringBuilder.append(String.format(Locale.getDefault(), "%d:", key));
            String elementsSeparator = "";
            for (VehicleDataItemResponse vehicleDataItemResponse : vehicleDataItems.get(key)) {
                stringBuilder.append(elementsSeparator);
                stringBuilder.append("[");
                stringBuilder.append(String.format(Locale.getDefault(), "%s", vehicleDataItemResponse.toString()));
                stringBuilder.append("]");
                elementsSeparator = SEPARATOR;
            }
            stringBuilder.append("]");
            multipleItemsSeparator = SEPARATOR;
        }
        return stringBuilder.toString();
    }
}
