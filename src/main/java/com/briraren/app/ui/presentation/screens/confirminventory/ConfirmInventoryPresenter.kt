/*
 * Fills the confirm-inventory screen when it starts. The presenter reads the active booking
 * through the data provider and decides whether the parking refund group is visible. It then
 * writes emphasized smoking-advice title and subtitle texts into the bound views, and the subtitle
 * embeds a formatted price. The analytics manager is resolved lazily from the environment scope.
 * The class annotation tags it for analytics logging.
 */
package com.briraren.app.ui.presentation.screens.confirminventory

import android.view.View
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.virtuo.customer.R
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Checkin Summary")
class ConfirmInventoryPresenter(provider: ConfirmInventoryDataProvider, view: ConfirmInventoryViewProxy, val inventoryType: CheckInOutManager.InventoryType?) :
    BasePresenter<ConfirmInventoryDef.IDataProvider, ConfirmInventoryDef.IView>(provider, view), ConfirmInventoryDef.IPresenter {

    /**
     * Resolved only on first access, from the "Environment" scope, which is created if absent.
     */
    private val analyticsManagerLazy = lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>() }
    override val analyticsManager: AnalyticsManager get() = analyticsManagerLazy.value

    override fun onStart() {
        // The cast holds because the constructor only accepts a ConfirmInventoryDataProvider.
        val confirmInventoryDataProvider = this@ConfirmInventoryPresenter.dataProvider as ConfirmInventoryDataProvider
        val booking = confirmInventoryDataProvider.getCurrentBooking()
        // Formats the fixed amount 15000 in the booking's currency. With no booking, the currency
        // argument is null.
        val price = PriceUtil.formatCurrency(15000, booking?.currency)
        // Parking refund is offered only for an airport station parking that supports refunds, when the claim type is configured
        val isParkingRefundAvailable = if (booking == null) {
            false
        } else {
            val bookingLocation = BookingUtil.getBookingLocation(booking, confirmInventoryDataProvider.locationsLazy.value)
            // Non-station locations give a null parking, so both flags below fall back to false.
            val parking = (bookingLocation as? BookingLocation.Station)?.parking
            val hasAirport = parking?.hasAirport() ?: false
            val hasParkingRefund = parking?.hasParkingRefund() ?: false
            // All three conditions must hold. For example, an airport parking that supports
            // refunds still gives false when no PARKING_REFUND claim is configured, and the group
            // is then GONE.
            confirmInventoryDataProvider.configurationLoaderLazy.value.getClaim(Init.ClaimType.PARKING_REFUND) != null &&
                    hasAirport && hasParkingRefund
        }
        (view as ConfirmInventoryViewProxy).run {
            // GONE removes the group from the layout rather than just hiding it.
            binding.parkingRefundGroup.visibility = if (isParkingRefundAvailable) View.VISIBLE else View.GONE

            val smokingTitleText = VirtuoEmphasizeText(binding.smokingTitle.context)
            smokingTitleText.appendText(context.getString(R.string.checkin_advice_smoke_title), isEmphasized = true)
            smokingTitleText.applyTo(binding.smokingTitle)

            val smokingSubtitleText = VirtuoEmphasizeText(binding.smokingSubtitle.context)
            // The formatted price fills the placeholder of the subtitle string, and the whole
            // subtitle is emphasized.
            smokingSubtitleText.appendText(context.getString(R.string.checkin_advice_smoke_subtitle, price), isEmphasized = true)
            smokingSubtitleText.applyTo(binding.smokingSubtitle)
        }
    }

}
