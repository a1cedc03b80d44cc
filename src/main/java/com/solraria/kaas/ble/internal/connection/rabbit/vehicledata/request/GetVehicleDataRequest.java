package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request;

import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.serializer.GetVehicleDataSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.List;

/**
 * Request to be used in GET VEHICLE DATA operation, with timeout and the list of vehicle data item identifiers to get the item of
 */
@JsonSerialize(using = GetVehicleDataSerializer.class)
public class GetVehicleDataRequest {

    private final int timeout;
    private final List<Long> itemList;

    public GetVehicleDataRequest(final int timeout) {
        this(timeout, new ArrayList<>());
    }

    /**
     * Add a new vehicle data identifier to the request
     *
     * @param itemId vehicle data item identifier
     */
    public void addItem(Long itemId) {
        // Duplicate ids are ignored, so ids added here stay unique and keep the order in which
        // they were first added.
        if (itemList.contains(itemId)) {
            return;
        }
        itemList.add(itemId);
    }

    /**
     * Get list of item identifiers
     *
     * @return List of item identifiers
     */
    public List<Long> getItemList() {
        return itemList;
    }

    /**
     * Get timeout value
     *
     * @return Timeout value
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * Remove an item identifier from the item list
     *
     * @param itemId vehicle data identifier to remove
     */
    public void removeItem(Long itemId) {
        if (!itemList.contains(itemId)) {
            return;
        }
        int index = itemList.indexOf(itemId);
        // Removal by index deletes only the first match. An absent id is a no-op.
        itemList.remove(index);
    }

    public GetVehicleDataRequest(final int timeout, final List<Long> itemList) {
        this.timeout = timeout;
        // The list is stored, not copied. addItem, removeItem and getItemList all act on the
        // caller's list, and duplicates already in it are kept.
        this.itemList = itemList;
    }
}
