/*
 * Runs the end-of-rental return-address map screen. On creation it takes the active booking's
 * return address, or leaves the screen if there is none. On start it replaces that address with
 * the one held by the check-in/out manager. Confirming stamps the note from the note editor onto
 * the address and then defers to the base confirm flow. onAddressValid either sends the user to
 * the side-photos screen or submits the return, records the return time, clears check-in/out
 * state, cancels the upsell job, and routes to rating or to reservations. The note arrives through
 * bus events, which also toggle the note views.
 */
package com.briraren.app.ui.presentation.screens.endrentalmap

import androidx.lifecycle.lifecycleScope
import android.app.job.JobScheduler
import android.content.Context
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.briraren.app.core.bus.event.ChangedNoteEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.DeliveryZoneWrapper
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.service.JobServiceUtil
import com.briraren.app.core.service.UpsellNotificationService
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.showError
import com.briraren.app.ui.presentation.screens.basedncconfirmmap.BaseDnCConfirmMapPresenter
import com.briraren.app.ui.presentation.screens.endrentalnote.SyveFenNoteFragment
import com.briraren.app.ui.presentation.screens.endrentalsidephotos.SyveFenSidePhotosFragment
import com.briraren.app.ui.presentation.screens.rating.RatingFragment
import com.virtuo.customer.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "D&C Collection Address")
class SyveFenMapPresenter(
    provider: SyveFenMapDataProvider,
    view: SyveFenMapViewProxy,
    fragment: BaseFragment
) : BaseDnCConfirmMapPresenter<SyveFenMapDef.IDataProvider, SyveFenMapDef.IView>(
        provider,
        view,
        fragment
    ),
    SyveFenMapDef.IPresenter {

    /**
     * Tied to the fragment's lifecycle scope, so coroutines launched through it are cancelled when
     * that lifecycle is destroyed.
     */
    override val coroutineScope: kotlinx.coroutines.CoroutineScope = fragment.lifecycleScope

    /**
     * Resolved lazily from the Koin "environmentScope" scope, which is created on first access if
     * absent, so the lookup waits until a rental-ended event is tracked.
     */
    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    /**
     * Latest note received through ChangedNoteEvent; it is copied into the address on confirm and
     * handed to the note editor when that editor opens.
     */
    var note: String? = null

    /**
     * Without a saved return address the screen backs out; otherwise the address is kept and
     * refreshView gets true when street, city or zip is missing.
     */
    init {
        val activeBooking = provider.bookings.findActiveBooking()
        val savedDeliveryAddress = activeBooking?.returnAddress

        if (savedDeliveryAddress != null) {
            this.currentDeliveryAddress = savedDeliveryAddress
            addressLoading = false

            refreshView(!savedDeliveryAddress.hasStreetCityAndZip())
        } else {
            activity.onBackPressed()
        }
    }

    override fun onConfirm() {
        val address = currentDeliveryAddress
        // copy keeps every other address field and replaces additionalNote, so a null note clears
        // any earlier one.
        val newCurrentDeliveryAddress = address.copy(additionalNote = note)
        currentDeliveryAddress = newCurrentDeliveryAddress
        super.onConfirm()
    }

    /**
     * No loading UI is shown here: the edit-address button lands on this method and simply leaves
     * the screen via back press.
     */
    override fun showLoadingState() {
        activity.onBackPressed()
    }

    /**
     * Runs on every start, so an address stored in the check-in/out manager overrides the one set
     * in init; a null stored address keeps the current one.
     */
    override fun onStart() {
        val updatedDeliveryAddress =
            (dataProvider as SyveFenMapDataProvider).checkInOutManager.deliveryAddress
        if (updatedDeliveryAddress != null) {
            view.showAddress(updatedDeliveryAddress, false)
            currentDeliveryAddress = updatedDeliveryAddress
        }
    }

    override fun onOutOfZone(deliveryAddress: DeliveryAddress) {
        showError(R.string.dnc_end_address_out_of_zone)
    }

    override fun onIncompleteAddress(deliveryAddress: DeliveryAddress) {
        showError(R.string.dnc_end_address_incomplete_data)
    }

    @Suppress("LongMethod", "CyclomaticComplexMethod")
    override fun onAddressValid() {
        val dataProvider = this.dataProvider as SyveFenMapDataProvider
        // Photos must exist before the return can be submitted; without them the side-photos
        // screen replaces this one.
        if (dataProvider.checkInOutManager.photosTaken) {
            val booking = dataProvider.bookings.findActiveBooking()
            if (booking != null) {
                // Prefers the provider's booking id, else takes the check-in/out manager's and
                // caches it on the provider through apply.
                val bookingId = dataProvider.bookingId
                    ?: dataProvider.checkInOutManager.bookingId?.apply { dataProvider.bookingId = this }

                // Only a non-empty id allows the later key switch to the next booking.
                val isBookingRemotelyUnlockable = bookingId != null && bookingId.isNotEmpty()

                val vehicle = dataProvider.vehicleStateManager.vehicleData

                // Missing vehicle data or readings fall back to 0, so the return is still sent
                // with battery 0 and mileage 0 instead of being aborted.
                val batteryLevel = vehicle?.batteryLevel?.value
                    ?.toFloat()
                    ?: 0f
                val mileage = vehicle?.mileage?.value?.toInt() ?: 0

                // Country code comes from the agglomeration of the booking's location, falling
                // back to the default country's code when no booking or agglomeration is found.
                val currentCountry = dataProvider.bookings.findActiveBooking()
                    ?.let { booking ->
                        val locations = dataProvider.locations

                        BookingUtil.getBookingLocation(booking, locations)
                            .let { locations.findAgglomeration(it) }
                            ?.country
                    } ?: Init.Country.createDefault().code

                // A code absent from the loaded countries also falls back to the default country.
                val country =
                    dataProvider.configurationLoader.countries.find { it.code == currentCountry }
                        ?: Init.Country.createDefault()

                // Mileage is sent unchanged for kilometre countries and converted with
                // MileageUtil.toMiles otherwise.
                val convertedMileage =
                    if (country.isKm) mileage.toLong() else MileageUtil.toMiles(mileage).toLong()

                dataProvider.asyncBookingSender.sendSyveFen(
                    booking,
                    batteryLevel,
                    convertedMileage,
                    dataProvider.checkInOutManager.checkOutInfo,
                    dataProvider.checkInOutManager.checkOutDetails,
                    null,
                    null,
                    dataProvider.checkInOutManager.deliveryAddress
                )

                val bookingId1 = booking.id

                // Stores the return moment as epoch milliseconds under "__pref_returned_at";
                // core-ktx edit applies asynchronously by default.
                dataProvider.preferences.sharedPreferences.edit {
                    val time = DateTime(DateTimeZone.getDefault())
                    putLong("__pref_returned_at", time.millis)
                }

                dataProvider.bookings.refresh()

                // The key switch is fire-and-forget: both subscribe handlers are empty, and it is
                // skipped when there is no next booking, serial number or connector.
                if (isBookingRemotelyUnlockable) {
                    dataProvider.bookings.findNextBooking()?.serialNumber
                        ?.let { serialNumber ->
                            dataProvider.vehicleStateManager.currentCarConnector()
                                ?.switchToKey(serialNumber)
                                ?.subscribeOn(Schedulers.io())
                                ?.observeOn(AndroidSchedulers.mainThread())
                                ?.subscribe({ }, { })
                        }
                }
                // The sender's arguments were read from the check-in/out manager above, so
                // clearing must follow them. The upsell notification job is then cancelled, and
                // that step is skipped when there is no context or JobScheduler.
                dataProvider.checkInOutManager.clear()
                ((dataProvider.presenter as SyveFenMapPresenter).context
                    ?.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler)?.cancel(
                    JobServiceUtil.getJobId(UpsellNotificationService::class.java)
                )
                dataProvider.bookings.findBooking(bookingId1)

                val presenter = dataProvider.presenter as SyveFenMapPresenter
                val presenterDataProvider = presenter.dataProvider as SyveFenMapDataProvider
                val nextBookingId = presenterDataProvider.bookingId
                    ?: presenterDataProvider.checkInOutManager.bookingId
                        ?.apply { presenterDataProvider.bookingId = this }

                // An empty next id means the rental is over: it is tracked if the booking is still
                // found after refresh, and the rating screen is pushed only in a
                // ContainerActivity. Otherwise the reservation tab is selected.
                if (nextBookingId.isNullOrEmpty()) {
                    presenterDataProvider.bookings.findBooking(bookingId1)?.let {
                        presenter.analyticsManager.trackRentalEnded(it)
                    }

                    val activity = presenter.activity
                    AndroidUtil.hideKeyboard(activity)

                    if (activity is ContainerActivity) {
                        activity.pushFragment(RatingFragment.newInstance(bookingId1, true))
                    }
                } else {
                    presenter.selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
                }
            }
        } else {
            replaceFragment(SyveFenSidePhotosFragment(), false, false)
        }
    }

    /**
     * Each address change is handed to the provider for saving.
     */
    override fun onAddressChanged(deliveryAddress: DeliveryAddress) {
        dataProvider.saveDeliveryAddress(deliveryAddress)
    }

    override fun getDeliveryZones(): List<DeliveryZoneWrapper> {
        val baseDeliveryZones = super.getDeliveryZones()

        // Filter the Delivery Zones to only keep zones that matches the current agglomeration
        val provider = dataProvider as SyveFenMapDataProvider
        val agglomerationId = provider.bookings.findActiveBooking()
            ?.let { provider.locations.findAgglomeration(BookingUtil.getBookingLocation(it, provider.locations)) }
            ?.id
        // With no active booking nothing matches, so no zone is kept.
        return baseDeliveryZones.filter { it.agglomeration.id == agglomerationId }
    }

    /**
     * Other event types are ignored. Whitespace-only notes count as blank, so "  " hides the
     * entered note and edit button, and shows add-comment only while confirm is enabled.
     */
    override fun onBusEvent(event: Any) {
        if (event is ChangedNoteEvent) {
            note = event.note
            with(view as SyveFenMapViewProxy) {
                binding.enteredNote.text = event.note
                binding.enteredNote.isVisible = event.note.isNullOrBlank().not()
                binding.editNote.isVisible = event.note.isNullOrBlank().not()
                binding.addComment.isVisible =
                    (event.note.isNullOrBlank() && binding.confirm.isEnabled)
            }
        }
    }

    /**
     * The current note travels under "param_current_note" so the editor starts from it.
     */
    fun openNoteEditor() {
        val syveFenNoteFragment = SyveFenNoteFragment()
        syveFenNoteFragment.arguments = bundleOf("param_current_note" to note)
        replaceFragment(syveFenNoteFragment, false, false)
    }
}
