/*
 * Supplies the update booking screen with vehicle, parking and search data from three
 * environment-scoped services, and runs the modification search. search launches on the main
 * dispatcher and calls searchWithModifications. It then checks the result against the booking: it
 * restores and retries when an update finds no result, may open the airport access screen, warns
 * when the car changed, and drops options no longer offered. After that it renders options and the
 * confirm button and opens any pending screens. Its error lambda sorts failures by type, and every
 * branch clears the pendingOptions, autoloadInsurances and autoloadCar flags. confirmModifications
 * hands off to ConfirmModificationsAction and ConfirmModificationsErrorHandler.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification.legacy

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import app.booking.ui.BookingUpdateClickListener
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.ModifySearchState
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.model.server.isFlightInformationEmpty
import com.briraren.app.core.net.APIException
import com.briraren.app.core.util.safeLaunch
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.briraren.app.ui.presentation.presenter.showInfoBanner
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessMode
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessRevampMeansFragment
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailFragment
import com.briraren.app.ui.presentation.screens.bookingdetail.prepareBookingDetailNavigation
import com.briraren.presentation.provider.BaseDataProvider
import com.virtuo.customer.R
import kotlinx.coroutines.Dispatchers
import org.koin.core.qualifier.named

class UpdateBookingDataProvider : BaseDataProvider<UpdateBookingPresenter>(), UpdateBookingDef.IDataProvider {
    /**
     * The three services are resolved lazily on first read from the Koin scope "environmentScope"
     * with qualifier "Environment", and that scope is created if it does not exist yet.
     */
    val locations: Locations by
            lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>() }
    val configurationLoader: ConfigurationLoader by
            lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>() }
    val updateBookingManager: UpdateBookingManager by
            lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<UpdateBookingManager>() }

    /**
     * Joins brand and model with one space; a code with no vehicle gives an empty string rather
     * than null.
     */
    override fun describeVehicle(code: String?): String {
        val vehicle = configurationLoader.findVehicle(code)
        return vehicle?.let { it.brand + " " + it.model } ?: ""
    }

    /**
     * Returns null when no parking matches the code.
     */
    override fun getParkingName(code: String?): String? {
        val parking = locations.findParkingById(code)

        return parking?.name
    }

    /**
     * Only a ModifySearchState.Result state yields results. The target code is the manager's
     * vehicleCode, or the booking's when the manager's is null or blank. Example: manager code
     * blank, booking code "A", results [B, C] gives B through the fallback to the first result;
     * manager code "A" with the same results gives null.
     */
    override fun getSelectedResult(): SearchResult.Result? {
        val result = (updateBookingManager.searchState as? ModifySearchState.Result)?.searchResult
        return result?.results?.firstOrNull {
            if (updateBookingManager.vehicleCode.isNullOrBlank())
                it.vehicleCode == presenter!!.booking.vehicleCode
            else
                it.vehicleCode == updateBookingManager.vehicleCode
        }
            ?: if (updateBookingManager.vehicleCode.isNullOrBlank()) result?.results?.firstOrNull()
            else null
    }

    /**
     * Nothing launches when the presenter or its coroutineScope is null; the whole flow below runs
     * on the main dispatcher.
     */
    override fun search(booking: Booking) {
        this.presenter?.coroutineScope?.safeLaunch(
            callback = {
                updateBookingManager.searchWithModifications(allowRecovery = false)

                if (getSelectedResult() == null && presenter!!.isUpdateInProgress()) {
                    // On vérifie s'il y a un résultat lorsqu'une mise à jour est en cours :
                    // sinon erreur 'No Result', restauration de l'état et rechargement
                    presenter?.showErrorBannerFromResource(R.string.update_booking_no_result_error)
                    // Restoring first means the repeated search runs with the earlier state, and
                    // the return skips the rest of this pass.
                    presenter?.updateBookingManager?.restoreState()
                    search(presenter!!.booking)
                    return@safeLaunch
                }

                if (
                    !presenter?.updateBookingManager?.overrideLocationCode.isNullOrBlank()
                    && presenter?.booking?.pickupLocationCode != presenter?.updateBookingManager?.overrideLocationCode
                    && presenter?.hasAirportTransfers()!!
                    && isFlightInformationEmpty(presenter!!.updateBookingManager.flightInformations))
                {
                    // Opens only when an override location is set and differs from the booking's
                    // pickup, the presenter has airport transfers and no flight information is
                    // entered. The search flow then carries on.
                    presenter?.addFragment(
                        AirportAccessRevampMeansFragment.newInstance(AirportAccessMode.ModifyBooking(presenter!!.booking)),
                        false
                    )
                }

                // The manager has already kept this state for restoreState once the search succeeded.

                (presenter?.view as? UpdateBookingViewProxy)?.renderBookingDetails()

                // When all loading are done:
                presenter?.searchFinished = true
                presenter?.navigationVisible = false

                // Check if same car:
                val selectedResult = getSelectedResult()
                if (presenter?.updateBookingManager?.overrideLocationCode.isNullOrBlank()
                    && selectedResult != null
                    && selectedResult?.vehicleCode != presenter!!.booking.vehicleCode
                    && TextUtils.isEmpty(presenter?.updateBookingManager?.vehicleCode)) {

                    // This branch runs when no override location is set, a result exists with a
                    // different car from the booking, and the manager has no vehicleCode of its
                    // own. That is the fallback case of getSelectedResult. The new car is shown
                    // and the old one struck through.
                    val vehicleDescription = describeVehicle(selectedResult.vehicleCode)
                    (presenter?.view as? UpdateBookingViewProxy)?.let{
                        it.binding.newCarTextview.visibility = View.VISIBLE
                        it.binding.newCarTextview.text = vehicleDescription
                        it.binding.oldCarTextview.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                    }

                    // Uses the first non-null of override location, manager pickup location and
                    // booking pickup location for the parking name in the banner.
                    val locationCode = (presenter?.updateBookingManager?.overrideLocationCode
                        ?: presenter?.updateBookingManager?.pickupLocationCode)
                        ?: presenter!!.booking.pickupLocationCode

                    val oldVehicleDescription = describeVehicle(presenter!!.booking.vehicleCode)
                    val newVehicleDescription = describeVehicle(selectedResult.vehicleCode)
                    val parkingName = getParkingName(locationCode)
                    presenter?.showErrorBanner(presenter?.context!!.getString(R.string.update_booking_car_changed_error,
                        oldVehicleDescription,
                        parkingName,
                        newVehicleDescription))

                    // Fixing the manager's vehicleCode makes later getSelectedResult calls match
                    // this car instead of falling back, and refreshRequest applies it.
                    presenter?.updateBookingManager?.vehicleCode = selectedResult.vehicleCode
                    presenter?.updateBookingManager?.refreshRequest()
                }

                val selectedOptionCodes: MutableList<String> = ArrayList()
                val previousOptions = presenter!!.booking.options ?: emptyList()
                val selectedOptionCodesList = presenter?.updateBookingManager?.selectedOptionCodes
                if (selectedOptionCodesList != null) {
                    // Previously selected options
                    selectedOptionCodes.addAll(selectedOptionCodesList)
                } else if (previousOptions.isNotEmpty()) {
                    // Add the booking's previous options, insurances excluded
                    selectedOptionCodes.addAll(previousOptions.filterNot { o -> o.isInsurance || o.isTiresInsurance }
                        .map { o -> o.optionId })
                }

                var needsUpdate = false
                previousOptions.filterNot { o -> o.isInsurance || o.isTiresInsurance }
                    .forEach { option ->
                        // Check if option still available with the new selectedResult
                        if (selectedResult?.options?.filterNot { o -> o.isInsurance || o.isTiresInsurance }
                                ?.map { o -> o.optionId }?.contains(option.optionId) == false) {
                            // Option is no longer available
                            selectedOptionCodes.remove(option.optionId)
                            // When selectedResult or its options are null, the check gives null
                            // rather than false, so no option is removed.
                            needsUpdate = true
                        }
                    }

                if (needsUpdate) {
                    // Example: booking options A, B (insurance) and C, with no selection saved,
                    // start as [A, C]. If the new result offers only A outside insurances, C is
                    // removed and the manager gets [A].
                    presenter?.updateBookingManager?.selectedOptionCodes = selectedOptionCodes
                    presenter?.updateBookingManager?.refreshRequest()
                }

                if (presenter?.updateBookingManager?.getSelectedOptions()?.isEmpty()!!){
                    // With no options selected, options re-render only when a mileage is set and
                    // differs from the booking's packageDistance; a null mileage skips the render.
                    val mileageChanged = presenter?.updateBookingManager?.mileage != null
                            && presenter?.updateBookingManager?.mileage != presenter?.updateBookingManager?.booking?.packageDistance
                    if (mileageChanged){
                        (presenter?.view as? UpdateBookingViewProxy)?.renderOptions()
                    }
                }else {
                    (presenter?.view as? UpdateBookingViewProxy)?.renderOptions()
                }
                (presenter?.view as? UpdateBookingViewProxy)?.updateConfirmButton()

                if (presenter?.pendingOptions!!){
                    // The three flags open their screens once, and the resets below stop a later
                    // search from opening them again.
                    presenter?.openOptions()
                }
                if (presenter?.autoloadInsurances!!){
                    presenter?.openInsurances()
                }
                if (presenter?.autoloadCar!!){
                    presenter?.openCarSelection()
                }
                presenter?.pendingOptions = false
                presenter?.autoloadInsurances = false
                presenter?.autoloadCar = false
            },
            onError = {
                presenter?.searchFinished = true
                presenter?.navigationVisible = false

                if (it is APIException && it.isNetworkError) {
                    // Network errors show a dismissible banner and stop here without handleError
                    // or a retry.
                    presenter?.showErrorBannerFromResource(
                        R.string.network_error,
                        extraClickListener = BookingUpdateClickListener.Dissmiss(
                            presenter!!
                        )
                    )
                    presenter?.autoloadInsurances = false
                    presenter?.pendingOptions = false
                    presenter?.autoloadCar = false
                    return@safeLaunch
                }

                if (it is APIException && it.code == APIException.CODE_BOOKING_NOT_FOUND) {
                    // A missing booking leads to the booking detail screen inside a
                    // ContainerActivity, or to a back press otherwise, and is then reported.
                    val activity = presenter?.activity as? ContainerActivity
                    if (activity != null) {
                        prepareBookingDetailNavigation()
                        presenter?.openFragment(BookingDetailFragment::class.java.name)
                    } else {
                        presenter?.activity?.onBackPressed()
                    }
                    presenter?.handleError(it)
                    presenter?.autoloadInsurances = false
                    presenter?.pendingOptions = false
                    presenter?.autoloadCar = false
                    return@safeLaunch
                }
                if (it is APIException && it.code == APIException.SEARCH_SNAPSHOT_EXPIRED) {
                    // An expired snapshot moves the search id into pendingReference and clears it.
                    // It then reverses the finished and navigation flags set above and offers a
                    // reload banner instead of reporting an error.
                    updateBookingManager.pendingReference = updateBookingManager.searchId
                    updateBookingManager.searchId = null
                    presenter?.searchFinished = false
                    presenter?.navigationVisible = true
                    presenter?.showInfoBanner(presenter?.context!!.getString(
                        R.string.error_snapshot_id),
                        BookingUpdateClickListener.Reload(presenter!!))
                    presenter?.autoloadInsurances = false
                    presenter?.pendingOptions = false
                    presenter?.autoloadCar = false
                    return@safeLaunch
                }
                if (presenter?.isUpdateInProgress()!!) {
                    presenter?.handleError(it)
                    presenter?.updateBookingManager?.restoreState()
                    search(presenter!!.booking)
                } else {
                    presenter?.handleError(it)
                }
                presenter?.autoloadInsurances = false
                presenter?.pendingOptions = false
                presenter?.autoloadCar = false
            },
            context = Dispatchers.Main
        )
    }

    /** Sends the modification; the DVLA step or the confirmation screen follows, or the error. */
    fun confirmModifications(booking: Booking, searchResult: SearchResult.Result) {
        // The action and the handler read everything through this provider's presenter and
        // manager. The onError lambda passes the exception to ConfirmModificationsErrorHandler,
        // and both run on the main dispatcher.
        presenter?.coroutineScope?.safeLaunch(
            callback = { ConfirmModificationsAction(this@UpdateBookingDataProvider).run() },
            onError = { ConfirmModificationsErrorHandler(this@UpdateBookingDataProvider).run(it) },
            context = Dispatchers.Main
        )
    }
}
