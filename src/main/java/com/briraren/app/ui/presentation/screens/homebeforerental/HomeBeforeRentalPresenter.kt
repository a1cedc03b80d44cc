/*
 * Drives the pre-rental home screen. At construction it fills the view from the next booking, or
 * it falls back to the reservation tab when there is none. Each click handler logs an analytics
 * event, except the contact and booking-details ones. It then opens a detail screen, switches the
 * bottom-bar category, or hands off to the Intercom messenger, email or the phone dialer. The
 * analytics manager is only looked up through Koin when the first event is tracked.
 */
package com.briraren.app.ui.presentation.screens.homebeforerental

import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.util.sendEmail
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.openUrl
import com.briraren.app.ui.presentation.screens.allaboutmytesla.AllAboutMyTeslaFragment
import com.briraren.app.ui.presentation.screens.allaboutmytesla.AllAboutMyTeslaPresenter
import com.briraren.app.ui.presentation.screens.allaboutmytesladetail.AllAboutMyTeslaDetailFragment
import com.briraren.app.ui.presentation.screens.velrivo.VelriVoFragment
import com.briraren.app.ui.presentation.screens.contactcountry.ContactCountryFragment
import com.briraren.app.ui.presentation.screens.howtochargecar.HowToChargeCarFragment
import com.briraren.app.ui.presentation.screens.travelpreparation.TravelPreparationFragment
import io.intercom.android.sdk.Intercom
import org.koin.core.qualifier.StringQualifier

@AnalyticsLoggerAnnotation("Home before rental")
class HomeBeforeRentalPresenter(dataProvider: HomeBeforeRentalDef.IDataProvider,
                                view: HomeBeforeRentalDef.IView,
                                private val lifecycleCoroutineScope: LifecycleCoroutineScope)
    : BasePresenter<HomeBeforeRentalDef.IDataProvider, HomeBeforeRentalDef.IView>(dataProvider, view),
        HomeBeforeRentalDef.IPresenter {

    // Resolved lazily from the shared "environmentScope" Koin scope
    private val analyticsManagerLazy: Lazy<AnalyticsManager> = lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<AnalyticsManager>()
    }

    /**
     * Every read goes through the lazy holder, so the Koin lookup runs once, on the first tracked
     * click, and not while the presenter is built.
     */
    private val analyticsManager: AnalyticsManager
        get() = analyticsManagerLazy.value

    /**
     * Coroutines started in this scope are cancelled when the owning lifecycle is destroyed.
     */
    override val coroutineScope: CoroutineScope
        get() = lifecycleCoroutineScope

    init {
        // The init block relies on the concrete data provider and view proxy. Passing any other
        // implementation of the interfaces makes these casts throw during construction.
        val dataProvider = (this.dataProvider as HomeBeforeRentalDataProvider)
        var isUsingNextBooking = false
        // Only a non-null next booking fills the screen. Charging stations, vehicle and support
        // entry points are then shown in that order.
        dataProvider.nextBooking?.let { booking ->
            val vehicle = dataProvider.nextVehicle
            val viewProxy = this.view as HomeBeforeRentalViewProxy
            isUsingNextBooking = true
            viewProxy.showChargingStations(vehicle)
            viewProxy.showVehicle(dataProvider.nextVehicle)
            viewProxy.showEntryPoints(dataProvider.supportEntryPoints)
        }

        // With no upcoming booking, nothing is shown here and the bottom bar is switched to the
        // reservation tab.
        if (!isUsingNextBooking) {
            selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
        }
    }

    override fun onMapClicked() {
        analyticsManager.trackEvent(AnalyticsEvent("home_pre_rental_how_to_charge_tesla"))
        val booking = dataProvider.nextBooking
        // A null booking or any country other than "FR" gives CHARGE_YOUR_CAR. For example, a
        // booking in "DE" opens the general charging tips.
        val tipsType = if (booking?.country == "FR") {
            AllAboutMyTeslaPresenter.TeslaTipsType.SUPERCHARGER
        } else {
            AllAboutMyTeslaPresenter.TeslaTipsType.CHARGE_YOUR_CAR
        }
        openScreen(AllAboutMyTeslaDetailFragment().apply { arguments = bundleOf("param_tesla_tips" to tipsType) }, false, true)
    }

    override fun onSupportClicked() {
        analyticsManager.trackEvent(AnalyticsEvent("home_pre_rental_find_charging_stations"))
        // When there is no next booking the click is logged but no screen opens.
        dataProvider.nextBooking?.let { nextBooking ->
            openScreen(VelriVoFragment.newInstance(nextBooking, dataProvider.bookingLatLng), false, true)
        }
    }

    override fun onHelpCenterClicked() {
        analyticsManager.trackEvent(AnalyticsEvent("home_pre_rental_how_to_charge_ev"))
        openScreen(HowToChargeCarFragment(), false, true)
    }

    override fun onContactSelected(contact: Init.Contact) {
        // Chat is checked first, then email, and the phone is used only for contacts that are
        // neither.
        if (contact.isChat) {
            Intercom.client().displayMessenger()
        } else if (contact.isEmail) {
            sendEmail(activity, dataProvider.user)
        } else {
            val countries = dataProvider.findMatchingContacts(contact)
            // For example, two matching contacts open a country picker, while one or none dials
            // the contact's own number.
            if (countries.size > 1) {
                openScreen(ContactCountryFragment.newInstance(ArrayList(countries)), false, true)
            } else {
                openUrl("tel:${contact.number}")
            }
        }
    }

    override fun onVehicleSelected(vehicle: Vehicle) {
        analyticsManager.trackEvent(AnalyticsEvent("click_all_about_my_car"))
        // Tesla vehicles get the Tesla guide. Every other vehicle gets the travel preparation
        // screen.
        if (vehicle.isTesla) {
            openScreen(AllAboutMyTeslaFragment(), false, true)
        } else {
            openScreen(TravelPreparationFragment(), false, true)
        }
    }

    /**
     * No new screen is pushed. The bottom bar moves to the contact tab instead.
     */
    override fun onBookingDetailsClicked() {
        selectCategory(BottomBarable.Category.CONTACT)
    }
}
