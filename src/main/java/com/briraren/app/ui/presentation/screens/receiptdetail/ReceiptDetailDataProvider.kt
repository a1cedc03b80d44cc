/*
 * Supplies dependencies for the receipt detail screen and matches the payment provider's session
 * methods against the booking's payment methods. Collaborators come from the Koin user and
 * environment scopes and are resolved lazily on first use. The payment provider manager is the
 * exception: it is built when the provider is constructed. After refreshAPMListIfNeeded stores the
 * matches, it hides navigation on the presenter and resubmits the built rows to the view's
 * adapter.
 */
package com.briraren.app.ui.presentation.screens.receiptdetail

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.PaymentProviderManager
import com.briraren.app.core.manager.ProcessOutAlternativePaymentMethod
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.OtherPaymentMethod
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.EnvironmentPreference
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.component.get
import org.koin.core.qualifier.named

class ReceiptDetailDataProvider :
    BaseDataProvider<ReceiptDetailDef.IPresenter>(),
    ReceiptDetailDef.IDataProvider {
    /**
     * getOrCreateScope reuses the scope with this id if it already exists, otherwise it opens it.
     */
    val asyncBookingSender: AsyncBookingSender by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }
    val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    /**
     * Built eagerly during construction, which forces configurationLoader (declared above) to
     * resolve at that point.
     */
    private val paymentProviderManager: PaymentProviderManager =
        PaymentProviderManager.create(
            context = get(),
            paymentProvider = configurationLoader.paymentProvider,
            // Outside production the payment provider runs in its sandbox.
            isSandbox =
                !getKoin().getOrCreateScope("environmentScope", named("Environment"))
                    .get<EnvironmentPreference>().isProduction(),
        )
    val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    /**
     * Empty until refreshAPMListIfNeeded runs, and each call replaces it wholesale.
     */
    var thirdPartyApms: List<OtherPaymentMethod.ThirdPartyAPM> = listOf()

    suspend fun refreshAPMListIfNeeded(booking: Booking) {
        // Fetches on every call. Each session method keeps only the first booking method that is a
        // ProcessOut APM whose gatewayId appears, ignoring case, in its identifier, and a null
        // gatewayId never matches. Example: gatewayId "abc" matches identifier "x_ABC_1". A
        // session method with no match is dropped, so the results follow the session's order.
        val configurationApms = paymentProviderManager.fetchPaymentSession()
        thirdPartyApms =
            configurationApms.mapNotNull { configurationApm ->
                booking.paymentMethods.firstOrNull { bookingPaymentMethod ->
                    bookingPaymentMethod.isProcessOutApm && (
                        bookingPaymentMethod.gatewayId?.let {
                            (configurationApm as ProcessOutAlternativePaymentMethod).identifier.contains(
                                it,
                                ignoreCase = true,
                            )
                        } ?: false
                    )
                }.let { bookingApm ->
                    if (bookingApm != null) {
                        OtherPaymentMethod.ThirdPartyAPM(
                            bookingPaymentMethod = bookingApm,
                            alternativePaymentMethod = configurationApm,
                        )
                    } else {
                        null
                    }
                }
            }
        (presenter as ReceiptDetailPresenter).run {
            // Rows are rebuilt only after thirdPartyApms has been replaced.
            setNavigationVisible(flag = false)
            (view as ReceiptDetailViewProxy).adapter.submitList(buildItems())
        }
    }
}
