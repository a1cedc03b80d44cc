/*
 * Sets up the end-rental place form as soon as the presenter is built, and on a pending vehicle
 * switch skips ahead automatically. It looks up the active booking and its parking, then decides
 * whether an aisle is required. From that it shows or hides the aisle field, fixes the keyboard
 * focus order and sets the confirm button's initial state. When the provider key is
 * "pending_vehicle_switch", it submits a blank location after a short delay and moves on to the
 * side photos screen.
 */
package com.briraren.app.ui.presentation.screens.endrentalplace

import com.briraren.presentation.definition.Base

import android.os.Handler
import android.os.Looper
import android.view.View
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalsidephotos.SyveFenSidePhotosFragment
import org.koin.core.qualifier.named

/**
 * Presenter of the (End Rental Place Fragment)
 */
@AnalyticsLoggerAnnotation(tag = "Checkout Parking Place")
internal class SyveFenPlacePresenter(provider: SyveFenPlaceDataProvider, view: SyveFenPlaceViewProxy) : BasePresenter<SyveFenPlaceDef.IDataProvider, Base.IView>(provider, view), SyveFenPlaceDef.IPresenter {

    // resolved from the environment scope
    val analyticsManager: AnalyticsManager by lazy {
        // Resolved on first access; the "environmentScope" scope is created if it does not exist
        // yet.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    init {
        val activeBooking = provider.bookings.findActiveBooking()
        // With no active booking, parking stays null, so the aisle ends up not required.
        val parking = if (activeBooking != null) provider.locations.findParkingById(activeBooking.parkingId) else null

        // an aisle is only asked for when the parking's airport has terminals
        view.isAisleRequired = parking?.airport?.terminals?.isNotEmpty() == true
        view.binding.aisleInputlayout.visibility = if (view.isAisleRequired) View.VISIBLE else View.GONE
        if (!view.isAisleRequired) {
            // With the aisle field hidden, the "next" action on the level field jumps straight to
            // the place field.
            view.binding.levelInputlayout.nextFocusDownId = view.binding.placeEdittext.id
        }
        // Runs after isAisleRequired is set, because isFormValid reads that flag.
        view.binding.confirmButton.isEnabled = view.isFormValid()

        if ("pending_vehicle_switch" == provider.key) {
            // Runs on the main thread after 500 ms; it saves an empty level and place with a null
            // aisle, then pushes the side photos screen.
            Handler(Looper.getMainLooper()).postDelayed({
                provider.updateVehicleLocation("", "", null)
                addFragment(SyveFenSidePhotosFragment(), false)
            }, 500)
        }
    }

}
