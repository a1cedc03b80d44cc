package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response;

import android.util.SparseIntArray;

import java.util.Map;

/** The device's answer to a subscription: for each item id, its status (0 when the item is available). */
public class VehicleDataSubscriptionResponse {
    private final SparseIntArray itemSubscriptionResponses = new SparseIntArray();

    public VehicleDataSubscriptionResponse(final Map<Integer, Integer>[] payload) {
        for (Map<Integer, Integer> items : payload) {
            for (Map.Entry<Integer, Integer> item : items.entrySet()) {
                itemSubscriptionResponses.put(item.getKey(), item.getValue());
            }
        }
    }

    public SparseIntArray getItemSubscriptionResponses() {
        return itemSubscriptionResponses;
    }
}
