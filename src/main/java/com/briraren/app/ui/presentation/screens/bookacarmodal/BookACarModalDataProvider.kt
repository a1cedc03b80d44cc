/*
 * Supplies the book-a-car modal with delivery zones taken from a Locations instance that Koin
 * resolves lazily from the shared environment scope on first use.
 */
package com.briraren.app.ui.presentation.screens.bookacarmodal

import com.briraren.app.core.manager.Locations
import com.briraren.app.core.model.DeliveryZoneWrapper
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class BookACarModalDataProvider : BaseDataProvider<BookACarModalDef.IPresenter>(), BookACarModalDef.IDataProvider {
    // Resolved from the shared "environmentScope" scope rather than the default one
    private val locations: Lazy<Locations> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }

    /**
     * Wraps each zone with DeliveryZoneWrapper.create in source order and drops any zone it
     * returns null for, so having no zones gives an empty list.
     */
    override fun getDeliveryZones(): List<DeliveryZoneWrapper> = mutableListOf<DeliveryZoneWrapper>().apply {
        locations.value.deliveryZones.forEach { zone ->
            DeliveryZoneWrapper.create(zone, locations.value)?.let { zone ->
                add(zone)
            }
        }
    }
}
