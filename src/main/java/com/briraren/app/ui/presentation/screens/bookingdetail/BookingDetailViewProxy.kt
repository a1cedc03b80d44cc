/*
 * Serves as the view layer of the booking detail screen: it holds the fragment binding and the
 * list adapter, and it wires the toolbar and swipe listeners when it is built. The adapter gets
 * this proxy as its interaction, so list item clicks come back through the overrides at the
 * bottom. Most of those overrides forward to the presenter unchanged. Some go through the
 * interface presenter and others through detailPresenter, which casts to the concrete
 * BookingDetailPresenter for methods only that class has. Removing an additional driver is the one
 * action it builds itself, by sending the remaining drivers to the data provider.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.BookingAdditionalDriversRequest
import com.briraren.app.core.model.ContactAddressBook
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.app.databinding.FragmentBookingDetailBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.model.server.ParkingAccess
import org.joda.time.DateTime
import org.koin.core.qualifier.named

class BookingDetailViewProxy(
    viewBinding: FragmentBookingDetailBinding,
    ) : BaseViewProxy<BookingDetailDef.IPresenter>(viewBinding),
    BookingDetailDef.IView, BookingDetailViewInteraction {


    /**
     * Exposed publicly so that the toolbar and refresh listener can reach swipeRefreshLayout.
     */
    val binding: FragmentBookingDetailBinding = viewBinding

    /**
     * Passing this as the interaction is how adapter rows reach the click overrides below.
     */
    val adapter: BookingDetailAdapter = BookingDetailAdapter(context, this)

    // Resolved from the "environmentScope" scope qualified as "Environment"
    private val environmentPicassoLoader: PicassoLoader by lazy {
        // Being lazy, the Koin scope lookup happens on first access to picassoLoader, not when the
        // proxy is built. getOrCreateScope reuses an existing scope with that id.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    init {

        // The listener holds nothing but this proxy, so the separate instances used for the menu
        // and for swipe refresh behave the same.
        binding.matToolbar.setOnMenuItemClickListener(BookingDetailToolbarRefreshListener(this))
        binding.bookingItems.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener(BookingDetailToolbarRefreshListener(this))
    }

    /**
     * Logs the deletion, shows loading and then asks the data provider to store the driver list
     * without the chosen driver.
     */
    fun clickOnPositiveButton(element: BookingDetailAdapterItem.AdditionalDriverItem.DriverInfoItem) {
        val bookingPresenter = presenter as BookingDetailPresenter
        bookingPresenter.analyticsManager.logEvent(AnalyticsEvent("booking_detail_delete_additional_driver"))
        bookingPresenter.showLoading(true)
        val dataProvider = bookingPresenter.dataProvider as BookingDetailDataProvider
        val booking = bookingPresenter.booking
        val driverSha1 = element.sha1
        // Every additional driver except the removed one is sent back
        val drivers = ContactAddressBook.fromAdditionalDrivers(booking.additionalDrivers)
            .filter { it.sha1 != driverSha1 }
            .map {
                BookingAdditionalDriversRequest.AdditionalDriverRequest(
                    it.sha1,
                    it.name,
                    it.phoneNumbers[0].phoneNumber
                )
            }
        dataProvider.removeDriver(booking, drivers)
    }

    /**
     * The cast is repeated on every access and throws if the presenter is not a
     * BookingDetailPresenter.
     */
    private val detailPresenter get() = presenter as BookingDetailPresenter

    override val picassoLoader: PicassoLoader get() = environmentPicassoLoader
    /**
     * status and getStatus both return the presenter's status.
     */
    override fun status(): Booking.Status? = presenter.getStatus()
    override fun getStatus(): Booking.Status? = presenter.getStatus()
    override fun adjustDate(date: DateTime): DateTime = presenter.adjustDate(date)
    override fun onStageSelected(stage: BookingDetailAdapterItem.BookingStageItem) = presenter.onStageSelected(stage)
    override fun modifyBooking() = presenter.modifyBooking()
    override fun cancelBooking() = presenter.cancelBooking()
    override fun refreshBooking() = presenter.refreshBooking()
    override fun retryPaymentDeposit() = presenter.retryPaymentDeposit()
    override fun showLegalDocument(legalDocumentUrl: Init.LegalDocumentItem?) = presenter.showLegalDocument(legalDocumentUrl)
    override fun onStatusHistoryClick() = presenter.onStatusHistoryClick()
    override fun onAskTalviZaCenterClick() = presenter.onAskTalviZaCenterClick()
    override fun onContractsClick() = presenter.onContractsClick()
    override fun onOpenDocument(document: Init.LegalDocumentItem) = presenter.onOpenDocument(document)
    override fun onOpenDocument(documents: List<Booking.DamageReportDocument>) = presenter.onOpenDocument(documents)
    override fun onPayInvoiceClick() = presenter.onPayInvoiceClick()
    override fun onSeeInvoicesClick() = presenter.onSeeInvoicesClick()
    override fun onPayByInstalmentsClick(claim: Init.Claim) = presenter.onPayByInstalmentsClick(claim)
    override fun onChargerAccessHowToClick() = detailPresenter.onChargerAccessHowToClick()
    override fun onAddAdditionalDriverClick() = detailPresenter.addAdditionalDriver(true)
    override fun onRemoveAdditionalDriverClicked(item: BookingDetailAdapterItem.AdditionalDriverItem.DriverInfoItem) =
        detailPresenter.onRemoveAdditionalDriverClicked(item)
    override fun onChangePaymentMethodClick() = detailPresenter.onChangePaymentMethodClick()
    override fun onSeeReceiptClick() = detailPresenter.onSeeReceiptClick()
    override fun onStationClick(parkingAccess: ParkingAccess?, location: BookingLocation.Station) =
        detailPresenter.onStationClick(parkingAccess, location)
    override fun onDeliveryLocationClick(deliveryAddress: DeliveryAddress?) = detailPresenter.onDeliveryLocationClick(deliveryAddress)
    /**
     * onModifyBookingClick and modifyBooking end in the same presenter method. The first reaches
     * it through the concrete presenter, the second through the interface.
     */
    override fun onModifyBookingClick() = detailPresenter.modifyBooking()
    override fun onRentalStartInstructionsClick() = detailPresenter.onRentalStartInstructionsClick()
    override fun onRentalReturningInstructionsClick() = detailPresenter.onRentalReturningInstructionsClick()
    /**
     * Same path as cancelBooking above.
     */
    override fun onCancelBookingClick() = presenter.cancelBooking()
}
