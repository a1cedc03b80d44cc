package com.solraria.kaas.library.external;

/**
 * Sets of vehicle data items that the app can ask for. Each entry carries the size its value takes
 * in the device's answer, so that a request is split before an answer would pass the 245-byte frame.
 */
public enum DataItem {
    ALL_DATA_SET(
            new Entry(Item.ITEM_ODOMETER, 12),
            new Entry(Item.ITEM_FUELLEVEL, 12),
            new Entry(Item.ITEM_GAS_LEVEL, 12),
            new Entry(Item.ITEM_STATEOFCHARGE, 12),
            new Entry(Item.ITEM_BATTERYCAPACITY, 12),
            new Entry(Item.ITEM_BATTERYVOLTAGE, 12),
            new Entry(Item.ITEM_ENGINEOIL_REMAININGLIFE, 12),
            new Entry(Item.ITEM_COOLANTTEMPERATURE, 12),
            new Entry(Item.ITEM_ENGINESPEED, 12),
            new Entry(Item.ITEM_VEHICLESPEED, 12),
            new Entry(Item.ITEM_IGNITIONSTATUS, 12),
            new Entry(Item.ITEM_TRANSMISSION, 12),
            new Entry(Item.ITEM_GNSS_POSITION, 24),
            new Entry(Item.ITEM_DOORS_CLOSE_STATUS, 20),
            new Entry(Item.ITEM_DOORS_LOCK_STATUS, 20),
            new Entry(Item.ITEM_WINDOWS_CLOSE_STATUS, 20),
            new Entry(Item.ITEM_TYREPRESSUREFRONTLEFT, 12),
            new Entry(Item.ITEM_TYREPRESSUREFRONTRIGHT, 12),
            new Entry(Item.ITEM_TYREPRESSUREREARLEFT, 12),
            new Entry(Item.ITEM_TYREPRESSUREREARRIGHT, 12));

    public final Entry[] dataItems;

    DataItem(Entry... dataItems) {
        this.dataItems = dataItems;
    }

    /** One item of a set and the size of its value in the device's answer. */
    public static final class Entry {
        public final Item item;
        public final int size;

        Entry(Item item, int size) {
            this.item = item;
            this.size = size;
        }
    }
}
