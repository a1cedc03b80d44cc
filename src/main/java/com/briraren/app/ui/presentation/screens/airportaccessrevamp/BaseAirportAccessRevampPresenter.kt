/*
 * Shared presenter for the airport access screens, driven by the AirportAccessMode given at
 * construction. Without a mode the constructor only switches the bottom bar to the
 * make-reservation tab and never sets the mode, yet stopTransport and returnToBookingFlow branch
 * on it. Airport choice, temporary-location cleanup and post-payment continuation go to the data
 * provider, cast to BaseAirportAccessRevampDetailDataProvider, so that cast must hold. Voucher
 * steps open inside a MakeBookingContainerFragment, and 3DS payment results show or hide the
 * bottom bar.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.event.MakeBookingContainerEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.VoucherManager.VoucherFlowState
import com.briraren.app.core.model.Feature
import com.briraren.app.core.util.BookingFlowNavigation
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.Base3DSPaymentPresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessMode
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailNavigation
import com.briraren.app.ui.presentation.screens.bookingdetail.prepareBookingDetail
import com.briraren.app.ui.presentation.screens.bookingmodification.BookingModificationNavigation
import com.briraren.app.ui.presentation.screens.bookingmodification.prepareBookingModification
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerFragment
import com.briraren.app.ui.presentation.screens.options.OptionsFragment
import com.briraren.app.ui.presentation.screens.selectvoucherpaymentcard.CalleVanCardFragment
import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.PaymentDataProvider
import kotlinx.coroutines.CoroutineScope
import logging.recordNonFatal
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

/**
 * Base class for the airport access screens, such as [AirportAccessRevampFlightPresenter].
 */
abstract class BaseAirportAccessRevampPresenter<P, V>(
    provider: P,
    view: V,
    val lifecycleCoroutineScope: LifecycleCoroutineScope,
    optAirportAccessMode: AirportAccessMode?,
) : Base3DSPaymentPresenter<P, V>(provider, view),
    IAirportAccessRevampDetailPresenter
    where P : Base.IDataProvider,
          P : PaymentDataProvider,
          P : IAirportAccessRevampDetailDataProvider,
          V : Base.IView {

    // Exposes the fragment's lifecycle scope, so coroutines launched through it end when that
    // lifecycle is destroyed.
    override val coroutineScope: CoroutineScope
        get() = lifecycleCoroutineScope

    // Assigned only by init when the constructor gets a non-null mode; any read without one throws
    // UninitializedPropertyAccessException.
    override lateinit var airportAccessMode: AirportAccessMode

    // Resolved on first use from the Koin scope "environmentScope" with qualifier "Environment",
    // created if absent; returnToBookingFlow reads FeatureManager from the same scope.
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    // When true, isSyveFenVerifyPictures discards the temporary location held by the data
    // provider.
    var hasPendingChanges: Boolean = false

    // Runs after the superclass constructor. A null mode selects the make-reservation tab and
    // skips onModeReady; otherwise the mode is stored first, so onModeReady can read it.
    init {
        if (optAirportAccessMode == null) {
            selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
        } else {
            airportAccessMode = optAirportAccessMode
            onModeReady()
        }
    }

    // Called from the base init, before any subclass property initializers have run, so overrides
    // must not rely on subclass state.
    protected open fun onModeReady() {
        // noop
    }

    // Called on every isSyveFenVerifyPictures call, before any pending-change cleanup.
    protected abstract fun trackBack()

    companion object {
        // A companion extension, so a step calls it with its presenter as receiver. It shows the
        // bottom bar, tracks the end of airport information and hands the details to
        // chooseAirport; every field defaults to null, so callers pass only what they collected.
        fun BaseAirportAccessRevampPresenter<*, *>.endAirportAccess(
            placeOfDeparture: String? = null,
            airline: String? = null,
            terminal: String? = null,
            typeOfFlight: String? = null,
            isReturnFlight: Boolean? = null,
        ) {
            updateBottomBar(true)
            analyticsManager.trackEvent(AnalyticsEvent("end_airport_information"))
            (dataProvider as BaseAirportAccessRevampDetailDataProvider<*>).chooseAirport(
                placeOfDeparture,
                airline,
                terminal,
                typeOfFlight,
                isReturnFlight,
            )
        }
    }

    // Always tracks the stop. In ModifyBooking mode it drops the temporary location and reopens
    // the modification screen; in any other mode it only returns to the make-reservation tab.
    fun stopTransport() {
        analyticsManager.trackEvent(AnalyticsEvent("booking_stop_transport_process"))
        if (airportAccessMode is AirportAccessMode.ModifyBooking) {
            (dataProvider as BaseAirportAccessRevampDetailDataProvider<*>).clearTemporaryLocation()
            prepareBookingModification()
            BookingModificationNavigation.showModificationScreen(activity)
            return
        }

        selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
    }

    /** The back arrow leaves this step like the system back button. */
    override fun onBackClicked() {
        activity.onBackPressed()
    }

    /** The close button abandons the transport questions altogether. */
    override fun onCloseClicked() {
        stopTransport()
    }

    /**
     * Returns true only when this presenter is an [SyveFenVerifyPicturesPresenter].
     */
    final override fun isSyveFenVerifyPictures(): Boolean {
        trackBack()
        if (hasPendingChanges) {
            (dataProvider as BaseAirportAccessRevampDetailDataProvider<*>).clearTemporaryLocation()
        }
        return this is SyveFenVerifyPicturesPresenter
    }

    // Hides the bottom bar for every state. Options and PaymentSelection match by equality and
    // each push a voucher container, hosting OptionsFragment with voucher arguments or
    // CalleVanCardFragment with none, onto the back stack without animation; ConfirmedBooking
    // matches by type because it carries the booking for the modal.
    override fun navigateVoucherFlow(nextState: VoucherFlowState) {
        updateBottomBar(false)
        if (nextState == VoucherFlowState.Options) {
            showFragment(
                MakeBookingContainerFragment.newVoucherInstance(
                    MakeBookingContainerEvent(
                        fragmentClassName = OptionsFragment::class.java.name,
                        arguments = OptionsFragment.createVoucherArguments(),
                        hasDelayBeforeChangingFragment = false,
                    ),
                    true,
                ),
                addToBackStack = true,
                animate = false,
            )
        } else if (nextState == VoucherFlowState.PaymentSelection) {
            showFragment(
                MakeBookingContainerFragment.newVoucherInstance(
                    MakeBookingContainerEvent(
                        fragmentClassName = CalleVanCardFragment::class.java.name,
                        arguments = null,
                        hasDelayBeforeChangingFragment = false,
                    ),
                    true,
                ),
                addToBackStack = true,
                animate = false,
            )
        } else if (nextState is VoucherFlowState.ConfirmedBooking) {
            prepareBookingDetail()
            BookingDetailNavigation.showConfirmedBookingModal(activity, nextState.booking)
        } else {
            // Any other state shows nothing and is only reported as non-fatal.
            recordNonFatal("Impossible state $nextState")
        }
    }

    // Hides the bottom bar, then branches on the mode: a modification returns to the modification
    // screens, a voucher only reports a non-fatal, and any other mode goes to the options step.
    override fun returnToBookingFlow() {
        updateBottomBar(false)
        // Copied to a local val so the is checks can smart-cast it, which a var property does not
        // allow.
        val screenMode = airportAccessMode
        if (screenMode is AirportAccessMode.ModifyBooking) {
            prepareBookingModification()
            val booking = screenMode.booking
            // Outside a ContainerActivity it returns silently, after the bar is hidden and
            // prepareBookingModification has run.
            val containerActivity = activity as? ContainerActivity ?: return
            val isModifyBookingRevampEnabled = containerActivity.getKoin()
                .getOrCreateScope("environmentScope", named("Environment"))
                .get<FeatureManager>()
                .isEnabled(Feature.BookingModificationRevamp)
            // With the flag on, one modification screen opens. Otherwise the bookings tab is
            // selected and the booking detail is pushed under the modification fragment, both
            // second-level back-stack entries, so back from modification lands on the detail.
            if (isModifyBookingRevampEnabled) {
                BookingModificationNavigation.showModificationScreen(containerActivity)
            } else {
                containerActivity.selectBottomCategory(BottomBarable.Category.BOOKINGS)
                prepareBookingDetail()
                containerActivity.showFragment(
                    BookingDetailNavigation.newInstance(booking, false),
                    addToBackStack = true,
                    secondLevel = true,
                )
                containerActivity.showFragment(
                    BookingModificationNavigation.createModificationFragment(
                        booking, isModifyBookingRevampEnabled, false, false,
                    ),
                    addToBackStack = true,
                    secondLevel = true,
                )
            }
        } else if (screenMode is AirportAccessMode.Voucher) {
            recordNonFatal("Impossible state")
        } else {
            // A new booking goes on to the booking flow's options, as from a station's results.
            BookingFlowNavigation.navigateToStep(activity, SearchManager.Step.OPTIONS, null)
        }
    }

    // Shows the bottom bar again and lets the provider refresh bookings and move on.
    final override fun onPaymentComplete() {
        updateBottomBar(true)
        (dataProvider as BaseAirportAccessRevampDetailDataProvider<*>).updateBookingsAndContinue()
    }

    final override fun onPaymentError(throwable: Exception) {
        updateBottomBar(false)
        updateBottomBar(false)
        handleError(throwable)
    }
}
