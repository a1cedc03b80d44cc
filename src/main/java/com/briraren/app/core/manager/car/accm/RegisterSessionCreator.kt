/*
 * Turns a server DeviceResult into an SDK session: the device id is wrapped in a SessionResponse,
 * and KAAS opens the session as a single-valued Rx source.
 */
package com.briraren.app.core.manager.car.accm

import com.solraria.kaas.library.KAAS
import com.solraria.kaas.library.external.OpenSessionResult
import com.solraria.kaas.library.external.SessionResponse
import com.briraren.app.core.model.server.DeviceResult
import io.reactivex.SingleSource

object RegisterSessionCreator : (DeviceResult) -> SingleSource<OpenSessionResult> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: DeviceResult): SingleSource<OpenSessionResult> {
        // A missing device id becomes an empty string here instead of failing.
        val response = SessionResponse.with(result.device.id ?: "")
        return KAAS.shared.openSession(response).rx() as SingleSource<OpenSessionResult>
    }
}
