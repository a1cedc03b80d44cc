/*
 * Supplies the pre-rental home screen with data from managers looked up lazily in Koin scopes. The
 * next booking is the first future booking, and the vehicle and map position derive from it, while
 * support options derive from the configuration. Getters recompute on every read; only the manager
 * lookups are cached.
 */
package com.briraren.app.ui.presentation.screens.homebeforerental

import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.Vehicles
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.HelpUtil
import com.briraren.app.ui.presentation.screens.homebeforerental.supportblock.SupportEntryPoint
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class HomeBeforeRentalDataProvider : BaseDataProvider<HomeBeforeRentalDef.IPresenter>(),
    HomeBeforeRentalDef.IDataProvider {

    // dependencies resolved from the environment and user Koin scopes
    private val locationsLazy = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    private val configurationLazy = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    private val userManagerLazy = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    private val asyncBookingSenderLazy = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }
    private val bookingsLazy = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    private val vehiclesLazy = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Vehicles>()
    }

    val configuration
        get() = configurationLazy.value

    /**
     * Passes a null vehicle code to Vehicles when there is no future booking.
     */
    val nextVehicle: Vehicle
        get() = vehiclesLazy.value[nextBooking?.vehicleCode]

    override val bookingLatLng: LatLng
        get() {
            // Prefers the original delivery address, then the booking's parking location, and
            // falls back to LatLng(0.0, 0.0) when neither exists, including when there is no next
            // booking.
            val deliveryLatLng = nextBooking?.original_delivery_address?.let {
                LatLng(
                    it.latitude,
                    it.longitude
                )
            }
            return deliveryLatLng ?: locationsLazy.value.findParkingById(nextBooking?.getLocationId())?.toLatLng()
            ?: LatLng(0.0, 0.0)
        }

    /**
     * Matches on name only, so every configured contact sharing that name is returned.
     */
    override fun findMatchingContacts(contact: Init.Contact) =
        configuration.contacts.filter { it.name == contact.name }


    /**
     * Help center always comes first, then one Contact entry per distinct name whose code is among
     * the emergencies of the question context HelpUtil selects.
     */
    val supportEntryPoints: List<SupportEntryPoint>
        get() {
            val res = mutableListOf<SupportEntryPoint>()

            // push "help center" entry point
            SupportEntryPoint.HelpCenter.let {
                res.add(it)
            }

            val questionContextType =
                HelpUtil.getQuestionContext(userManagerLazy.value, bookingsLazy.value, asyncBookingSenderLazy.value)
            // If no question context has this code the labels are null, the filter below keeps
            // nothing and only the help center entry is returned.
            val associatedContactsLabels = configuration.questionContexts
                .firstOrNull { it.code == questionContextType.context }
                ?.emergencies


            configuration.contacts
                .filter { contact ->
                    associatedContactsLabels?.any { mail -> contact.code == mail } == true
                }
                .distinctBy { contact -> contact.name }.let { contacts ->
                    contacts.forEach {
                        SupportEntryPoint.Contact(it).let { entryPoint ->
                            res.add(entryPoint)
                        }
                    }
                }

            return res
        }

    override val nextBooking
        get() = bookingsLazy.value.getFutureBookings().firstOrNull()

    override val user
        get() = userManagerLazy.value.user
}
