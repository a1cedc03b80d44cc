/*
 * Applies a promo code typed by the user to the active booking. The keyboard's validate action
 * calls submitPromoCode, which disables the confirm button, hides the keyboard and sends a booking
 * update with the code. It then reloads the booking list into Bookings. On success,
 * onPromoCodeApplied re-enables the button, logs analytics in production or staging, posts a bus
 * event and navigates back. On any failure it re-enables the button and shows an error banner. The
 * request runs in the fragment's lifecycle scope, so it stops with the fragment.
 */
package com.briraren.app.ui.presentation.screens.addpromocode

import com.appsflyer.AppsFlyerLib
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.PromoCodeAddedToPendingBookingEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.app.ui.view.OnValidateActionListener
import com.leanplum.Leanplum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Presenter of the add promo code screen.
 */
@AnalyticsLoggerAnnotation(tag = "Booking Detail Validation Promo Code")
class AddPromoCodePresenter(
        provider: AddPromoCodeDataProvider,
        view: AddPromoCodeViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
) :
    BasePresenter<AddPromoCodeDef.IDataProvider, AddPromoCodeDef.IView>(provider, view),
    AddPromoCodeDef.IPresenter {
    /**
     * Kept as a field so the coroutineScope override and submitPromoCode launch in the same
     * fragment-bound scope.
     */
    val lifecycleScope: LifecycleCoroutineScope = lifecycleCoroutineScope
    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    private val rxBus: RxBus by inject()

    init {
        // Focus is requested 500 ms after construction, which gives the screen time to lay out
        // before the field takes focus.
        view.binding.root.postDelayed({
            view.binding.promoCodeEdittext.requestFocus()
        }, 500L)

        // Submits whatever text the field holds when the keyboard's validate action fires.
        view.binding.promoCodeEdittext.setOnEditorActionListener(OnValidateActionListener {
            this.submitPromoCode(view.binding.promoCodeEdittext.text.toString())
        })
    }

    override val coroutineScope: CoroutineScope
        get() = lifecycleScope

    /**
     * The confirm button is disabled while a request is in flight, and the same flag is passed on
     * to setNavigationVisible.
     */
    override fun setLoading(loading: Boolean) {
        (view as AddPromoCodeViewProxy).binding.confirmButton.isEnabled = !loading

        setNavigationVisible(loading)
    }

    fun onPromoCodeApplied(
        booking: Booking,
        promoCode: String,
    ) {

        setLoading(false)

        with(analyticsManager) {
            if (environment.isProductionOrStaging()) {
                // Only the first credit charge counts; with no charges or no credit charge, the
                // value is 0.
                val creditAmount = booking.charges?.firstOrNull { it.isCredit() }?.amount ?: 0

                CrashlyticsUtil.log("Add promo code")
                firebaseAmplitudeWrapper.logEvent(
                    null,
                    "Add_promo_code"
                )

                if (environment.isProductionOrStaging()) {
                    val params = buildBookingParams(booking)
                    AppsFlyerLib.getInstance().logEvent(this.context, "af_spent_credits", params)
                }

                Leanplum.track(
                    "use_promotion",
                    mapOf(
                        "promo_code" to promoCode,
                        "promo_code_value" to (creditAmount / 100.0)
                    )
                )
            }
        }

        // The event is posted only after Bookings has been refreshed, so listeners read the
        // updated list.
        rxBus.subject.onNext(PromoCodeAddedToPendingBookingEvent())
        // Closes the screen; nothing happens if the presenter is no longer attached to an
        // activity.
        activity?.onBackPressed()
    }

    fun submitPromoCode(promoCode: String) {
        setLoading(true)

        AndroidUtil.hideKeyboard(activity)

        // With no active booking, the method returns here and sends no request.
        val booking =
            (dataProvider as AddPromoCodeDataProvider).bookings.getActiveBooking() ?: return
        val bookingUpdate =
            BookingUpdateRequest(
                bookingId = booking.id,
                promoCode = promoCode
            )

        (dataProvider as AddPromoCodeDataProvider).apply {
    // Runs on the main dispatcher, so the view changes in onPromoCodeApplied and in the catch
    // block happen on the UI thread.
    lifecycleScope.launch(Dispatchers.Main) {
                try {
                    restServiceProvider
                        .getService(BookingService::class.java)!!.update(bookingUpdate)

                    // Fetches the booking list again after the update and stores it, so Bookings
                    // holds the state after the code was applied.
                    bookings.updateFromList(
                    listAndRetryWhenDeviceNotRegistered(
                        deviceManager,
                        carConnectorFactory,
                        restServiceProvider.getService(BookingService::class.java),
                        noCache = false
                    ).bookings)

                    onPromoCodeApplied(booking, promoCode)
                } catch (e: Throwable) {
                    setLoading(false)
                    showErrorBanner(
                        message = e.findApiException()?.message.orEmpty()
                    )
                }
            }
        }
    }
}
