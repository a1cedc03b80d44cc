/*
 * Once the switch to a virtual key succeeds, cancels the connector's download for the key id given
 * at construction.
 */
package com.briraren.app.core.manager.car.accm

import com.solraria.kaas.library.external.VirtualKey

class SwitchToKeySuccessHandler(private val connector: ACCMCarConnector,
                                private val keyId: String
) : (VirtualKey) -> Unit {
    override fun invoke(key: VirtualKey) {
        connector.cancelDownload(keyId)
    }
}
