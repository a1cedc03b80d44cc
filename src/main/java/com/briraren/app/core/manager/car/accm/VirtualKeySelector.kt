/*
 * Ignores the given key list and asks KAAS to select a virtual key with the request fixed at
 * construction, returning it as a single.
 */
package com.briraren.app.core.manager.car.accm

import com.solraria.kaas.library.KAAS
import com.solraria.kaas.library.external.SelectVirtualKeyRequest
import com.solraria.kaas.library.external.VirtualKey
import io.reactivex.SingleSource

class VirtualKeySelector(private val request: SelectVirtualKeyRequest) : (List<VirtualKey>) -> SingleSource<VirtualKey> {
    override fun invoke(ignored: List<VirtualKey>) = KAAS.shared.selectVirtualKey(request).rx() as SingleSource<VirtualKey>
}
