package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request;

import android.util.SparseArray;

import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.serializer.SubscribeVehicleDataSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * Request to be used in SUBSCRIBE VEHICLE DATA operation, with a sparse list of vehicle data item identifiers and subscription
 * configurations to get the item information from
 */
@JsonSerialize(using = SubscribeVehicleDataSerializer.class)
public class SubscribeVehicleDataRequest {

    private SparseArray<SubscriptionOptions> itemSubscriptions;

    public SubscribeVehicleDataRequest() {
        this(new SparseArray<>());
    }

    /**
     * Add a new vehicle data subscription identifier to the request
     *
     * @param itemId vehicle data item identifier
     */
    public void addItemSubscription(final Integer itemId, final SubscriptionOptions subscriptionOptions) {
        // put replaces any options already held for this id, so each id has one subscription. A
        // null itemId fails on unboxing.
        itemSubscriptions.put(itemId, subscriptionOptions);
    }

    /**
     * Get list of item identifiers
     *
     * @return List of item identifiers
     */
    public SparseArray<SubscriptionOptions> getItemSubscriptions() {
        return itemSubscriptions;
    }

    /**
     * Remove an item identifier from the item list
     *
     * @param itemId vehicle data identifier to remove
     */
    public void removeItemSubscription(final Integer itemId) {
        // Removing an id that is absent is a no-op.
        itemSubscriptions.remove(itemId);
    }

    public SubscribeVehicleDataRequest(final SparseArray<SubscriptionOptions> itemList) {
        // The array is shared, not copied. SparseArray keeps keys in ascending order, whatever the
        // insertion order.
        this.itemSubscriptions = itemList;
    }
}
