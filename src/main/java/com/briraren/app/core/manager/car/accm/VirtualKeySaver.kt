/*
 * Turns a virtual key into a KeyElement for keyId tagged "accm" and does not use the key itself.
 * Before returning, it marks keyId as stored in the connector's preferences, cancels that download
 * and sets the state to NotConnected.
 */
package com.briraren.app.core.manager.car.accm

import com.solraria.kaas.library.external.VirtualKey
import com.briraren.app.core.manager.car.CarConnectorUtils
import com.briraren.app.core.manager.car.ConnectionState
import com.briraren.app.core.manager.car.KeyElement

class VirtualKeySaver(private val connector: ACCMCarConnector,
                      private val keyId: String) : (VirtualKey) -> KeyElement {
    override fun invoke(virtualKey: VirtualKey): KeyElement {
        CarConnectorUtils.markKeyStored(connector.preference, keyId)
        connector.cancelDownload(keyId)
        connector.connectionHandler.connectionState.value = ConnectionState.NotConnected
        return KeyElement(keyId, "accm")
    }
}
