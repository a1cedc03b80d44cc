/*
 * Presenter for the airport access step of a booking: the access type picks whether the view shows
 * a flight form, a train form or a list of terminal buttons. Each form's input comes back through
 * onFormSubmitted, onTrainChanged or onOriginCityChanged, which all end in submitAccess and hand
 * the details to the data provider. Voucher and payment results then arrive as callbacks that
 * clear the busy state and either navigate or report an error. Navigation is done by pushing
 * fragments directly or by posting container events on the shared RxBus. setBusy and
 * showPaymentLoading both update the base loading flag and the view's enabled state together.
 */
package com.briraren.app.ui.presentation.screens.airportdetails

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.MakeBookingContainerEvent
import com.briraren.app.core.bus.event.ModifyBookingEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.server.Airport
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.toApiException
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.Base3DSPaymentPresenter
import com.briraren.app.ui.presentation.screens.bookingconfirmed.BookingConfirmedFragment
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailFragment
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaPresenter
import com.briraren.app.ui.presentation.screens.options.OptionsFragment
import com.briraren.app.ui.presentation.screens.selectvoucherpaymentcard.CalleVanCardFragment
import com.briraren.app.ui.presentation.screens.updatebooking.UpdateBookingFragment
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.inject
import org.koin.core.qualifier.StringQualifier

@AnalyticsLoggerAnnotation
class AirportDetailsPresenter(
    provider: AirportDetailsDef.IDataProvider,
    view: AirportDetailsDef.IView,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val accessType: SearchManager.AirportAccessType,
    private val airport: Airport,
    override val booking: Booking?,
    private val isFullScreenMode: Boolean,
    private val isVoucherFlow: Boolean
) : Base3DSPaymentPresenter<AirportDetailsDef.IDataProvider, AirportDetailsDef.IView>(
    provider,
    view
), AirportDetailsDef.IPresenter, AsyncAnalyticsRetriever {
    /**
     * Exposes the constructor flag to the base payment presenter.
     */
    override val isVoucherMode: Boolean
        get() = isVoucherFlow

    /**
     * The base class launches its coroutines in the caller's lifecycle scope, so they end with
     * that lifecycle.
     */
    override val coroutineScope: CoroutineScope
        get() = lifecycleScope

    /**
     * Koin-injected bus used to post the navigation events below.
     */
    val rxBus: RxBus by inject()

    // The analytics manager lives in the environment scope
    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<AnalyticsManager>()
    }

    /**
     * In full-screen mode the view first reveals its app bar and top padding. The when covers all
     * three access types, and a null terminal list is shown as no terminal buttons.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (isFullScreenMode) {
            view.clearInputErrors()
        }

        when (accessType) {
            SearchManager.AirportAccessType.PLANE -> {
                view.navigateToNext()
            }

            SearchManager.AirportAccessType.TRAIN -> {
                view.showContent()
            }

            SearchManager.AirportAccessType.OTHER -> {
                view.showTerminals(airport.terminals ?: emptyList())
            }
        }
    }

    /**
     * The form is valid with a non-blank flight number, or with both origin city and company
     * non-blank. For example, an empty flight number with city "Lyon" and company "XY" is valid.
     * The same input with company " " is not valid, so the view gets true and marks the blank
     * visible fields with errors.
     */
    override fun onFormSubmitted(
        flightNumber: String,
        company: String,
        originCity: String
    ) {
        if (!TextUtils.isEmpty(flightNumber)) {
            analyticsManager.logEvent(
                AnalyticsEvent("Select Airport Flight Number", "Select_Airport_Flight_Number")
            )
        }

        val formValid = !flightNumber.isBlank() || (!originCity.isBlank() && !company.isBlank())
        view.setContinueEnabled(!formValid)

        if (formValid) {
            submitAccess(
                flightNumber,
                originCity,
                company,
                null,
                null
            )
        }
    }

    /**
     * Turns the busy state on, then always passes the details to submitFlightDetails. When every
     * argument is null or empty, nothing is sent as voucher details. In that case a valid voucher
     * form only hides the provider's progress, and any other case goes to onRetry, which clears
     * busy and navigates away.
     */
    fun submitAccess(
        flightNumber: String?,
        company: String?,
        originCity: String?,
        trainNumber: String?,
        terminal: String?
    ) {
        setBusy(true)
        provider.submitFlightDetails(booking, flightNumber, company, originCity, terminal, trainNumber)
        if (flightNumber.isNullOrEmpty() && company.isNullOrEmpty() && originCity.isNullOrEmpty() &&
            trainNumber.isNullOrEmpty() && terminal.isNullOrEmpty()
        ) {
            if (isVoucherFlow && provider.isFormValid()) {
                provider.hideProgress()
            } else {
                onRetry()
            }
        } else {
            provider.submitVoucherDetails(
                booking,
                flightNumber,
                company,
                originCity,
                terminal,
                trainNumber
            )
        }
    }

    /**
     * Sends the chosen value only in the terminal slot, with every other field null.
     */
    override fun onOriginCityChanged(city: String) {
        submitAccess(null, null, null, null, city)
    }

    /**
     * A blank train number makes the view show the train error and submits nothing. A non-blank
     * one clears the error and is submitted as the only field.
     */
    override fun onTrainChanged(trainNumber: String) {
        val noFieldVisible = !trainNumber.isBlank()
        view.setTrainFieldVisible(!noFieldVisible)
        if (noFieldVisible) {
            submitAccess(null, null, null, trainNumber, null)
        }
    }

    fun setBusy(busy: Boolean) {
        setLoading(busy)
        view.setLoadingVisible(busy)
    }

    override fun showPaymentLoading(isLoading: Boolean) {
        setLoading(isLoading)
        view.setLoadingVisible(isLoading)
    }

    /**
     * With a booking, it switches to the bookings tab and pushes the detail screen, then the
     * update screen above it. Without a booking, it asks the container to open the options screen.
     */
    override fun onRetry() {
        setBusy(false)
        if (booking != null) {
            selectBottomBarCategory(BottomBarable.Category.BOOKINGS)
            pushFragment(BookingDetailFragment.newInstance(booking), false, true)
            pushFragment(
                UpdateBookingFragment.newInstance(booking),
                false,
                true
            )
        } else {
            rxBus.subject.onNext(MakeBookingContainerEvent(OptionsFragment::class.java.name, null, false))
        }
    }

    override fun modifyBooking(): Boolean {
        provider.clearFields()
        rxBus.subject.onNext(ModifyBookingEvent())
        // Returns true only when this instance is also a ZallaRaPresenter.
        return this is ZallaRaPresenter
    }

    /**
     * Loading stays on until a later callback turns it off, such as onVoucherFlowStateChanged or
     * handleException.
     */
    override fun onContinue(flightNumber: String?) {
        showPaymentLoading(true)
        provider.burnVoucher()
    }

    override fun onPaymentComplete() = provider.updateBookingsAndContinue()

    override fun onPaymentError(exception: Exception) = handleException(exception)

    override fun handleException(exception: Exception?) {
        showPaymentLoading(false)
        onError(exception)
    }

    /**
     * Options and PaymentSelection are compared by equality, while ConfirmedBooking is matched by
     * type because it carries the booking. A missing booking or id yields an empty id string.
     */
    override fun onVoucherFlowStateChanged(nextState: VoucherManager.VoucherFlowState) {
        setBusy(false)
        if (nextState == VoucherManager.VoucherFlowState.Options) {
            rxBus.subject.onNext(
                MakeBookingContainerEvent(
                    OptionsFragment::class.java.name,
                    OptionsFragment.createVoucherArguments(),
                    false
                )
            )
        } else if (nextState == VoucherManager.VoucherFlowState.PaymentSelection) {
            rxBus.subject.onNext(
                MakeBookingContainerEvent(
                    CalleVanCardFragment::class.java.name,
                    null,
                    false
                )
            )
        } else if (nextState is VoucherManager.VoucherFlowState.ConfirmedBooking) {
            pushFragment(
                BookingConfirmedFragment.newInstance(
                    nextState.booking?.id ?: ""
                ),
                false,
                true
            )
        } else {
            // Should never happen
            CrashlyticsUtil.log("Impossible state $nextState")
        }
    }

    /**
     * Screen name reported for analytics, one per access type.
     */
    override fun getScreenName(): String? = when (accessType) {
            SearchManager.AirportAccessType.PLANE -> "Booking Select Airport Flight"
            SearchManager.AirportAccessType.TRAIN -> "Booking Select Airport Train"
            SearchManager.AirportAccessType.OTHER -> "Booking Select Airport Other"
        }

    /**
     * Busy is always cleared. Only throwables that convert to an API exception reach handleError,
     * and null or other errors are dropped.
     */
    override fun onError(throwable: Throwable?) {
        setBusy(false)
        if (throwable != null) {
            val apiException = throwable.toApiException()
            if (apiException != null) {
                handleError(apiException)
            }
        }
    }
}
