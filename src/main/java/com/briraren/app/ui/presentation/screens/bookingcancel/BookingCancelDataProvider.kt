/*
 * Holds the booking id and lazily injects the managers the cancel screen needs. The presenter and
 * view proxy cast back to this class to reach them: bookings to find the booking, locations for
 * the parking cancel offset, and the REST and device managers when confirming.
 */
package com.briraren.app.ui.presentation.screens.bookingcancel

import com.briraren.app.core.util.injectFromUserScope
import com.briraren.app.core.util.injectFromEnvironmentScope
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.presentation.provider.BaseDataProvider

class BookingCancelDataProvider(val bookingId: String?) : BaseDataProvider<BookingCancelDef.IPresenter>(),
        BookingCancelDef.IDataProvider {

    val deviceManager: DeviceManager by injectFromEnvironmentScope()
    val restServiceProvider: RestServiceProvider by injectFromEnvironmentScope()
    val locations: Locations by injectFromEnvironmentScope()
    val carConnectorFactory: CarConnectorFactory by injectFromEnvironmentScope()

    /**
     * Bookings come from the user scope; the other managers come from the environment scope.
     */
    val bookings: Bookings by injectFromUserScope()
}
