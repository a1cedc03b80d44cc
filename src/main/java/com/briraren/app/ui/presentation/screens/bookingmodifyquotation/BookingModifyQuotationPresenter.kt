/*
 * Drives the confirmation screen for a booking change priced by a quotation. On creation it saves
 * the quotation's maximum distance in shared preferences under a booking-specific key and clears a
 * stored notification flag. It then fills the view summary with either the new end date and total
 * price or the new mileage and the price of the added distance. Payment runs through the inherited
 * 3-D Secure flow. Completion is handed to the data provider, and cancellation and failures are
 * tracked for analytics, with failures also unlocking the confirm button.
 */
package com.briraren.app.ui.presentation.screens.bookingmodifyquotation

import android.content.Intent
import androidx.core.content.edit
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.model.server.BookingQuotationResult
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.ui.presentation.presenter.Base3DSPaymentPresenter
import com.briraren.presentation.provider.Base3DSPaymentDataProvider
import com.leanplum.Leanplum
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation
class BookingModifyQuotationPresenter(
    dataProvider: BookingModifyQuotationDataProvider,
    viewProxy: BookingModifyQuotationViewProxy,
    override val lifecycleScope: LifecycleCoroutineScope,
    val quotation: BookingQuotationResult,
    val durationChange: Boolean,
    val additionalDistance: Int
) : Base3DSPaymentPresenter<BookingModifyQuotationDef.IDataProvider, BookingModifyQuotationDef.IView>(
    dataProvider,
    viewProxy
),
    BookingModifyQuotationDef.IPresenter, AsyncAnalyticsRetriever {

    // Dependencies are resolved lazily from the "environmentScope" Koin scope
    private val searchManager: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    private val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    private val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }

    /**
     * The summary is set once here, so the values shown are those of the quotation given at
     * construction.
     */
    init {
        dataProvider.preferences.sharedPreferences.edit {
            // With no booking on the quotation, the key ends in "null" by Kotlin string
            // concatenation.
            putInt("__booking_max_distance_" + quotation.booking?.id, quotation.maxDistance)
            remove("upsell_notif_sent")
        }
        if (durationChange) {
            viewProxy.showUpdateSummary(
                R.string.key_menu_extend_booking,
                R.string.update_booking_confirm_end_date,
                R.drawable.ic_calendar,
                DateUtil.formatFullDateTime(quotation.to!!, context),
                PriceUtil.formatPrice(quotation.total, quotation.booking?.currency)
            )
        } else {
            // Total mileage after the change: the package, which holds the extra already bought,
            // plus the added km. For example, package 400 + added 50 = 450.
            val mileage = quotation.packageDistance + additionalDistance
            // The parking only serves to find the country whose mileage format is used. When it is
            // not found, an empty country code is passed on.
            val toParking = locations.findParkingById(quotation.booking?.parkingId)
            viewProxy.showUpdateSummary(
                R.string.key_menu_extend_mileage,
                R.string.update_booking_confirm_mileage,
                R.drawable.ic_compass,
                MileageUtil.formatMileageForCountryCode(
                    mileage,
                    locations.getAgglomerationCountry(toParking?.id).orEmpty(),
                    configurationLoader.countries,
                    context
                ),
                PriceUtil.formatPrice(quotation.pricePerKm * additionalDistance, quotation.booking?.currency)
            )
        }

    }

    override fun onThreeDSCancelled() {
        // The base handling runs before the cancel event is tracked.
        super.onThreeDSCancelled()
        analyticsManager.track3DSecureCancel(null, "modify")
    }

    override fun getScreenName(): String {
        // Throws if no fragment is current when the screen name is requested.
        return currentFragment!!.javaClass.name
    }

    override fun updateBottomBar(lock: Boolean) {
        // The lock value goes to setNavigationVisible unchanged, and the confirm button is enabled
        // only while unlocked.
        setNavigationVisible(lock)
        (view as BookingModifyQuotationViewProxy).binding.confirm.isEnabled = !lock
    }

    override fun prepare() {

    }

    override fun fragmentContainerIdentifier() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if ((dataProvider as Base3DSPaymentDataProvider<*>).paymentProviderManager.initialized) {

        }
    }

    override val coroutineScope: CoroutineScope get() {
        return lifecycleScope
    }

    override fun analyticsEnabled() {

    }

    override fun onPaymentComplete() {
        // The confirm event is tracked before the data provider runs its post-payment step.
        analyticsManager.track3DSecureConfirm(null, "modify")
        (dataProvider as BookingModifyQuotationDataProvider).doAfterPaymentSuccess()
    }

    override fun onPaymentErrorWithMessage(e: Exception, message: String) {
        // Unlike onPaymentError, this path keeps the base error handling and tracks a 3-D Secure
        // failure.
        super.onPaymentErrorWithMessage(e, message)
        analyticsManager.track3DSecureFail(null, "modify")
    }

    override fun onPaymentError(e: Exception) {
        // Plain payment errors share the extension-failure path: a Leanplum event, the button
        // unlock and error handling.
        onExtendBookingFailure(e)
    }

    override fun onExtendBookingFailure(e: Throwable) {
        Leanplum.track("extend_booking_fail")
        // Unlocking lets the user press confirm again after the error is shown.
        updateBottomBar(false)
        handleError(e)
    }
}
