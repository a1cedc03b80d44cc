package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

/** Method of a transfer request: read a resource of the device or write one to it. */
public enum Method {
    GET, POST, DELETE
}
