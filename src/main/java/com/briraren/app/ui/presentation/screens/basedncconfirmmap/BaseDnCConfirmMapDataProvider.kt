/*
 * Gives the confirm-map screen its delivery zones, taking the Locations object from a named Koin
 * scope on first use.
 */
package com.briraren.app.ui.presentation.screens.basedncconfirmmap

import com.briraren.app.core.manager.Locations
import com.briraren.app.core.model.DeliveryZoneWrapper
import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

abstract class BaseDnCConfirmMapDataProvider<P : Base.IPresenter> : BaseDataProvider<P>(),
    BaseDnCConfirmMapDef.IDataProvider {

    // Resolved from the environment scope rather than the root scope
    val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }

    /**
     * Keeps the zones whose id equals getZoneCode() and drops any that DeliveryZoneWrapper.create
     * turns into null; the list is empty when none match.
     */
    fun getDeliveryZones(): List<DeliveryZoneWrapper> {
        return locations.deliveryZones
            .filter { it.id == getZoneCode() }
            .mapNotNull { DeliveryZoneWrapper.create(it, locations) }
    }
}
