/*
 * Binds the end-rental place form and carries out the end of a rental when the user submits it.
 * The toolbar menu, the keyboard action on the place field and the confirm button all call
 * syveFen. Edits to any of the three fields recompute the confirm button's enabled state through
 * isFormValid. The presenter must set isAisleRequired during its construction for the validation
 * to include the aisle field. syveFen saves the location, then either sends the user to the side
 * photos screen or finishes the rental. Finishing means uploading damages, locking the doors,
 * closing the inspection, clearing local state, logging analytics and navigating onwards.
 */
package com.briraren.app.ui.presentation.screens.endrentalplace

import android.app.job.JobScheduler
import android.content.Context
import android.os.Bundle
import android.text.Editable
import androidx.core.content.edit
import androidx.core.widget.doAfterTextChanged
import com.briraren.app.core.model.DamageRequest
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.service.JobServiceUtil
import com.briraren.app.core.service.UpsellNotificationService
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.databinding.FragmentSyveFenPlaceBinding
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalsidephotos.SyveFenSidePhotosFragment
import com.briraren.app.ui.presentation.screens.rating.RatingFragment
import com.briraren.app.ui.view.OnValidateActionListener
import com.briraren.presentation.viewproxy.BaseViewProxy
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * View and event handler of (End Rental Place Fragment)
 */
class SyveFenPlaceViewProxy(viewBinding: FragmentSyveFenPlaceBinding) : BaseViewProxy<SyveFenPlaceDef.IPresenter>(viewBinding) {

    val binding = viewBinding

    // On some airport we have terminal so user must enter an aisle
    
    var isAisleRequired = false

    init {
        // toolbar, keyboard and button listeners
        viewBinding.matToolbar.setOnMenuItemClickListener {
            // Any menu item submits the form; returning true marks the click as handled.
            syveFen()
            true
        }
        viewBinding.placeEdittext.setOnEditorActionListener(OnValidateActionListener { this.syveFen() })
        viewBinding.confirmButton.setOnClickListener { syveFen() }
        // One listener is shared by all three fields, so editing any of them refreshes the button
        // state.
        val doAfterTextChanged = { _: Editable? -> viewBinding.confirmButton.isEnabled = isFormValid() }
        viewBinding.levelEdittext.doAfterTextChanged(doAfterTextChanged)
        viewBinding.placeEdittext.doAfterTextChanged(doAfterTextChanged)
        viewBinding.aisleEdittext.doAfterTextChanged(doAfterTextChanged)
    }

    /**
     * @return `true` when fields are not empty
     */
    fun isFormValid(): Boolean =
        binding.levelEdittext.text?.toString().orEmpty().isNotBlank() && // Level
            binding.placeEdittext.text?.toString().orEmpty().isNotBlank() && // Place number
            (!isAisleRequired || binding.aisleEdittext.text?.toString().orEmpty().isNotBlank()) // Aisle

    /**
     * Entry point for all three submit triggers; the keyboard is hidden before anything else
     * happens.
     */
    fun syveFen() {
        // Remove keyboard
        AndroidUtil.hideKeyboard((presenter as BasePresenter<*, *>).activity)

        val level = binding.levelEdittext?.text?.toString().orEmpty()
        val place = binding.placeEdittext?.text?.toString().orEmpty()
        // The aisle stays nullable here, while level and place fall back to empty strings.
        val aisle = binding.aisleEdittext?.text?.toString()
        // Report the location information and move on
        val presenterInstance = presenter as SyveFenPlacePresenter
        val provider = presenterInstance.dataProvider as SyveFenPlaceDataProvider
        // When check-in is not required, validation is skipped, so blank level and place values
        // are still saved.
        if (!provider.checkInOutManager.isCheckInRequired || isFormValid()) {
            // removing keyboard
            AndroidUtil.hideKeyboard(presenterInstance.activity)

            // update location
            provider.updateVehicleLocation(level, place, aisle)

            // If check-in is required but the side photos are missing, the location is kept and
            // the flow continues to the side photos screen instead of ending the rental.
            if (!provider.checkInOutManager.isCheckInRequired || provider.checkInOutManager.hasSidePhotos) {
                val bookingMgr = provider.bookings
                val booking = bookingMgr.findActiveBooking()

                // save new inspection damages into DamageRequest and clear list
                val asyncBookingMgr = provider.asyncBookingSender

                if (booking != null) {
                    // Only damages that have an image URL are sent.
                    val damages = provider.checkInOutManager.damages.filter { it.imageUrl != null }
                    val asyncImageManager = provider.asyncImageManager

                    // Remove old Damages request first...
                    asyncBookingMgr.setDamagesByBooking(booking.id, null as ArrayList<DamageRequest>?)

                    // ... Then sending asynchronously all damages in one batch.
                    val damageRequests = DamageRequest.createDamageRequests(asyncImageManager, booking.id, ArrayList(damages))
                    // The old request is cleared with null before the new batch is stored. The
                    // damages were copied into a new list first, so clearDamages on the next line
                    // does not empty the batch.
                    asyncBookingMgr.setDamagesByBooking(booking.id, damageRequests)
                    provider.checkInOutManager.clearDamages()
                }

                // Any non-empty key counts as a key in the car, including
                // "pending_vehicle_switch".
                val hasKeyInCar = !provider.key.isNullOrEmpty()

                // Trigger locking of vehicle doors
                val vMgr = provider.vehicleStateManager
                val connector = vMgr.currentCarConnector()
                if (connector != null) {
                    // Errors on the key status become false. The doors are asked to lock only when
                    // the key is in the car and check-in is required. An error on the door state
                    // also becomes false, and the result goes to onDoorsLocked.
                    connector.observeKeyStatus()
                        .map { it as Boolean }
                        .subscribeOn(Schedulers.io())
                        .onErrorReturn { false }
                        .map { isKeyInCar -> isKeyInCar && provider.checkInOutManager.isCheckInRequired }
                        .flatMap { shouldLock -> connector.observeDoorState(shouldLock) }
                        .onErrorReturn { false }
                        .subscribe({ isLocked ->
                            provider.onDoorsLocked(isLocked, hasKeyInCar)
                        }) { }
                }

                // Holds the active booking object, not just an id. If it is null, none of the
                // closing steps below run, although the location and door steps above have already
                // happened.
                val eventBookingId = provider.bookings.findActiveBooking()
                // Update end at in Inspection object
                if (eventBookingId != null) {
                    // Fuel and mileage fall back to 0 when the vehicle data or its values are
                    // missing.
                    val fuel = (provider.vehicleStateManager.vehicleData?.fuelLevel?.value?.toFloat() ?: 0F)
                    val _mileage = (provider.vehicleStateManager.vehicleData?.mileage?.value?.toInt() ?: 0)
                    val activeBooking = provider.bookings.findActiveBooking()
                    // The default country is used when there is no active booking, no
                    // agglomeration country, or no pricing rule whose code matches.
                    val country = if (activeBooking != null) {
                        val bookingLocation = BookingUtil.getBookingLocation(activeBooking, provider.locations)
                        val countryCode = provider.locations.findAgglomeration(bookingLocation)?.country
                            ?: Init.Country.createDefault()
                        provider.configurationLoader.pricingRules.firstOrNull { it.code == countryCode }
                            ?: Init.Country.createDefault()
                    } else {
                        Init.Country.createDefault()
                    }

                    // For countries that do not use kilometres, the raw reading is converted with
                    // MileageUtil.toMiles before it is sent.
                    val mileage = if (!country.isKm) {
                        MileageUtil.toMiles(_mileage).toLong()
                    } else {
                        _mileage.toLong()
                    }

                    provider.apply {
                        this.asyncBookingSender.endInspection(
                            eventBookingId,
                            fuel,
                            mileage,
                            this.checkInOutManager.keyCode,
                            this.checkInOutManager.isCheckInRequired,
                            true,
                            this.checkInOutManager.vehicleLocation,
                            null
                        )
                    }

                    val bookingId = eventBookingId.id

                    // store that booking is ended
                    val preferences = provider.vPreference.sharedPreferences
                    preferences.edit {
                        // Saves the return time as epoch milliseconds.
                        putLong("__pref_returned_at", DateTime(DateTimeZone.getDefault()).millis)
                    }

                    // clear selected booking
                    provider.bookings.clearSelectedBooking()

                    // reset checkin out status
                    provider.checkInOutManager.reset()

                    // cancel the upsell notification job
                    val jobScheduler = (provider.getPresenter() as BasePresenter<*, *>).context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                    // Cancels the upsell notification using the job id that JobServiceUtil gives
                    // for UpsellNotificationService.
                    jobScheduler.cancel(JobServiceUtil.getJobId(UpsellNotificationService::class.java))

                    // report how long the key was used
                    val endPresenter = provider.getPresenter() as SyveFenPlacePresenter
                    // The key usage time is stored per booking; for booking id 42 the key is
                    // "__pref_total_duration_time_on_key42". A missing entry reads as 0, so no
                    // event is logged.
                    val keyUsageTime = preferences.getLong("__pref_total_duration_time_on_key" + bookingId, 0L)
                    if (keyUsageTime > 0L) {
                        val bundle = Bundle()
                        bundle.putLong("timing", keyUsageTime)
                        endPresenter.analyticsManager.eventLogger.logEvent(bundle, "Key_usage")
                    }

                    // show and move on when we need to rate the user
                    val endProvider = endPresenter.dataProvider as SyveFenPlaceDataProvider
                    // Without a key, the ended booking is tracked and the rating screen opens for
                    // it; with a key, the bottom bar switches to making a reservation.
                    if (endProvider.key.isNullOrEmpty()) {
                        val endedBooking = endProvider.bookings.findBooking(bookingId)
                        if (endedBooking != null) {
                            endPresenter.analyticsManager.trackEndBooking(endedBooking)
                        }
                        // Remove keyboard
                        AndroidUtil.hideKeyboard(endPresenter.activity)
                        (endPresenter.activity as ContainerActivity).showFragment(RatingFragment.newInstance(bookingId, true))
                    } else {
                        endPresenter.selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
                    }
                }
            } else presenterInstance.addFragment(SyveFenSidePhotosFragment(), false)
        }
    }
}
