/*
 * Ignores the incoming Boolean and requests a session token from KAAS, returned as a single
 * SessionRequest.
 */
package com.briraren.app.core.manager.car.accm

import com.solraria.kaas.library.KAAS
import com.solraria.kaas.library.external.SessionRequest
import io.reactivex.SingleSource

object SessionTokenRequester : (Boolean) -> SingleSource<SessionRequest> {
    override fun invoke(result: Boolean) = KAAS.shared.sessionRequestToken.rx() as SingleSource<SessionRequest>
}
