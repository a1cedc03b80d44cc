package com.briraren.app.ui.presentation.screens.dropoffzonemap

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.Locations
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

/**
 * Custom [BaseDataProvider] for the drop-off zone map screen.
 *
 * This provider implements the [BaseDataProvider] class and finalize the
 * abstract class by defining its generic parameters.
 *
 * By using KoinComponent, we'll be able to inject dependencies easily.
 *
 * @param bookingId string identifying a booking
 */
class DropOffZoneMapDataProvider(
    val bookingId: String
) : BaseDataProvider<DropOffZoneMapDef.IPresenter>() {

    // injected thanks to KoinComponent, resolved from their own scopes
    /** The bookings manager, from the user scope */
    val bookings: Lazy<Bookings> = lazy {
        // The user scope is looked up, or created under the id "userScope", only on the first read
        // of bookings.value, and the same scope is reused after that.
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }

    /** The locations manager, from the environment scope */
    val locations: Lazy<Locations> = lazy {
        // Like bookings, this resolves nothing until locations.value is first read. The
        // "environmentScope" id is reused if a scope with that id already exists.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
}
