package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response;

import java.util.List;

/** The device's answer to a discovery: the ids of the vehicle data items it can read. */
public class DiscoverVehicleDataResponse {
    private final List<Long> itemList;

    public DiscoverVehicleDataResponse(List<Long> itemList) {
        this.itemList = itemList;
    }

    public List<Long> getItemList() {
        return itemList;
    }

    @Override
    public String toString() {
        return "DiscoverVehicleDataResponse=" + itemList;
    }
}
