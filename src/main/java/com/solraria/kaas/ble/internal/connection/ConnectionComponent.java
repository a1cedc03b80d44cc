/*
 * Connection-scoped component interface that hands out the four device-specific BLE connection
 * types. Its Builder must be given a ConnectionModule before build.
 */
package com.solraria.kaas.ble.internal.connection;

import com.solraria.kaas.ble.internal.connection.mouse.MouseBleConnection;
import com.solraria.kaas.ble.internal.connection.rabbit.RabbitBleConnection;
import com.solraria.kaas.ble.internal.connection.rck.RckBleConnection;
import com.solraria.kaas.ble.internal.connection.rcktwo.RckTwoBleConnection;

@ConnectionScope
public interface ConnectionComponent {
    public interface Builder {
        ConnectionComponent build();

        /**
         * The module carries the RxBleConnection and device type from which the connection objects
         * are built.
         */
        Builder connectionModule(ConnectionModule module);
    }

    @ConnectionScope
    MouseBleConnection mouseBleConnection();

    @ConnectionScope
    RabbitBleConnection rabbitBleConnection();

    @ConnectionScope
    RckBleConnection rckBleConnection();

    @ConnectionScope
    RckTwoBleConnection rckTwoBleConnection();
}
