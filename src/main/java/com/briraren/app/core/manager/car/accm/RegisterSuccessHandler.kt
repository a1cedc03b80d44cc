/*
 * After a session opens, ends registration by clearing the registering flag and adds the key
 * provider to the device manager's registered providers.
 */
package com.briraren.app.core.manager.car.accm

import com.solraria.kaas.library.external.OpenSessionResult
import com.briraren.app.core.model.KeyProvider

class RegisterSuccessHandler(private val connector: ACCMCarConnector,
                             private val keyProvider: KeyProvider
) : (OpenSessionResult) -> Unit {
    override fun invoke(result: OpenSessionResult) {
        ACCMCarConnector.registering = false
        // The list is rebuilt with the provider added and assigned back, rather than changed in
        // place.
        connector.deviceManager.registeredProviders = connector.deviceManager.registeredProviders + keyProvider
    }
}
