/*
 * Ignores the given key and asks KAAS whether it is connected, returning the answer as a single
 * Boolean.
 */
package com.briraren.app.core.manager.car.accm

import com.solraria.kaas.library.KAAS
import com.solraria.kaas.library.external.VirtualKey
import io.reactivex.SingleSource

object ConnectedStatusRequester : (VirtualKey) -> SingleSource<Boolean> {
    override fun invoke(ignored: VirtualKey) = KAAS.shared.isConnected().rx() as SingleSource<Boolean>
}
