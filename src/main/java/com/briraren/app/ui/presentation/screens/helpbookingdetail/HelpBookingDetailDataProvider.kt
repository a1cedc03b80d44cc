/*
 * Carries the booking for the help booking detail screen and resolves its managers from Koin on
 * first use. Locations and ConfigurationLoader come from the scope with id environmentScope, while
 * UserManager, Bookings and AsyncBookingSender come from userScope; each lazy getter creates its
 * scope if none with that id exists yet, or reuses the open one.
 */
package com.briraren.app.ui.presentation.screens.helpbookingdetail

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class HelpBookingDetailDataProvider(val booking: Booking) :
    BaseDataProvider<HelpBookingDetailDef.IPresenter>(), HelpBookingDetailDef.IDataProvider {

    val environmentLocations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    val asyncBookingSender: AsyncBookingSender by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }

    /**
     * Fixed to BOOKING for every instance; it does not depend on the booking passed in.
     */
    val questionContextType: Init.QuestionContextType = Init.QuestionContextType.BOOKING
}
