/*
 * Supplies the bindings for one BLE connection. These are the RxBleConnection and device type
 * given at construction, a named maximum MTU size, and bindings from each service interface to its
 * implementation: auth, transfer, operations, segmentation protocol, transfer queue and vehicle
 * data. Each provide method that takes an implementation returns it unchanged, so that
 * implementation's own dependencies are resolved by whoever constructs it.
 */
package com.solraria.kaas.ble.internal.connection;

import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.VehicleDataService;
import com.solraria.kaas.ble.internal.connection.rabbit.auth.AuthServiceImpl;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.TransferServiceImpl;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.OperationsProvider;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.OperationsProviderImpl;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueue;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueueImpl;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolImpl;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.VehicleDataServiceImpl;
import com.polidea.rxandroidble2.RxBleConnection;

import javax.inject.Named;

public class ConnectionModule {
    public class NamedInteger {
        public static final String MTU_SIZE = "integer_mtu_size";

        private NamedInteger() {
            super();
        }
    }

    private final RxBleConnection rxBleConnection;
    private final KaasDevice.Type type;

    public ConnectionModule(RxBleConnection rxBleConnection, KaasDevice.Type type) {
        super();
        this.rxBleConnection = rxBleConnection;
        this.type = type;
    }

    @Named(value="integer_mtu_size")
    public int provideMaxMtuSize() {
        // Only RemoteCloudKeyGenTwo and Rabbit are accepted, and both yield 244 because 0xF4 is
        // 244. Any other type throws IllegalArgumentException when the size is requested, and a
        // null type throws NullPointerException from the switch.
        switch(this.type) {
            case RemoteCloudKeyGenTwo: {
                return 244;
            }
            case Rabbit: {
                // Leaves the switch to reach the shared return below instead of returning here.
                break;
            }
            default: {
                throw new IllegalArgumentException("Device not compatible");
            }
        }

        return 0xF4;
    }

    /**
     * Returns the connection passed to the constructor, the same object on every call.
     */
    public RxBleConnection provideRxBleConnection() {
        return this.rxBleConnection;
    }

    public AuthService provideAuthService(AuthServiceImpl impl) {
        return impl;
    }

    public OperationsProvider provideOperationsProvider(OperationsProviderImpl impl) {
        return impl;
    }

    public SegProtocol provideSegProtocol(SegProtocolImpl impl) {
        return impl;
    }

    public TransferOperationQueue provideTransferOperationQueue(TransferOperationQueueImpl impl) {
        return impl;
    }

    public TransferService provideTransferService(TransferServiceImpl impl) {
        return impl;
    }

    public VehicleDataService provideVehicleDataService(VehicleDataServiceImpl impl) {
        return impl;
    }
}
