package com.solraria.kaas.ble;

import androidx.annotation.NonNull;

import io.reactivex.Flowable;

/**
 * Represents a Kaas Device
 */
public interface KaasDevice {
    /**
     * Name-based classification in KaasBleClientImpl.getTypeFromName yields only Rabbit,
     * RemoteCloudKeyGenTwo or Other. It never yields RemoteCloudKey or Mouse.
     */
    enum Type {
        Rabbit,
        RemoteCloudKey,
        RemoteCloudKeyGenTwo,
        Mouse,
        Other
    }

    String getName();

    /**
     * Get the current state of the connection with this KaaS device
     *
     * @return {@link KaasBleConnection.BleConnectionState}
     */
    @NonNull
    KaasBleConnection.BleConnectionState getConnectionState();

    /**
     * Observe any Ble Connection State change with this KaaS device
     *
     * @return {@link KaasBleConnection.BleConnectionState}
     */
    @NonNull
    Flowable<KaasBleConnection.BleConnectionState> observeConnectionStateChanges();

    /**
     * Establish a {@link KaasBleConnection} to this KaasDevice
     *
     * @param deviceConfig KaaS device configuration
     * @return {@link KaasBleConnection}
     */
    @NonNull
    Flowable<KaasBleConnection> establishConnection(@NonNull KaasDeviceConfig deviceConfig);

    /**
     * Disconnect this KaaS device
     */
    void disconnect();

    /**
     * Retrieve the KaaS Ble Connection
     *
     * @return KaasBleConnection
     */
    KaasBleConnection getKaasBleConnection();
}
