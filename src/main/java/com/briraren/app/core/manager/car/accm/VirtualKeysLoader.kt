/*
 * Ignores the session token it receives and returns KAAS's virtual key lists as a reactive-streams
 * Publisher; taking a SessionRequest only lets it fit a step that expects one.
 */
package com.briraren.app.core.manager.car.accm

import com.solraria.kaas.library.KAAS
import com.solraria.kaas.library.external.SessionRequest
import com.solraria.kaas.library.external.VirtualKey
import com.briraren.app.core.util.VLog
import org.reactivestreams.Publisher

object VirtualKeysLoader : (SessionRequest) -> Publisher<List<VirtualKey>> {
    override fun invoke(token: SessionRequest): Publisher<List<VirtualKey>> {
        return KAAS.shared.virtualKeys.rx() as Publisher<List<VirtualKey>>
    }
}
