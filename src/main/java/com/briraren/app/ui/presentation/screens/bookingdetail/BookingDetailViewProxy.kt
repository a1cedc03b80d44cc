package com.briraren.app.ui.presentation.screens.bookingdetail

import com.briraren.app.core.model.server.status

import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.BookingAdditionalDriversRequest
import com.briraren.app.core.model.ContactAddressBook
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.app.databinding.FragmentBookingDetailBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.koin.core.qualifier.named

/**
 * View side of the booking detail screen; one listener class serves both the toolbar menu and
 * pull-to-refresh.
 */
class BookingDetailViewProxy(
    viewBinding: FragmentBookingDetailBinding,
    ) : BaseViewProxy<BookingDetailDef.IPresenter>(viewBinding),
    BookingDetailDef.IView, BookingDetailViewInteraction {


    val binding: FragmentBookingDetailBinding = viewBinding

    val adapter: BookingDetailAdapter = BookingDetailAdapter(context, this)

    // Resolved from the "environmentScope" scope qualified as "Environment"
    private val environmentPicassoLoader: PicassoLoader by lazy {
        // Lazy, so the scope is only looked up or created on the first getPicassoLoader call;
        // later calls reuse the same loader.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    init {

        // Two separate instances are built, but each keeps only a reference to this proxy.
        binding.matToolbar.setOnMenuItemClickListener(BookingDetailToolbarRefreshListener(this))
        binding.bookingItems.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener(BookingDetailToolbarRefreshListener(this))
    }

    /**
     * Removes a driver by sending back the full remaining list. Requires the presenter to be a
     * BookingDetailPresenter, otherwise the cast throws.
     */
    fun clickOnPositiveButton(element: BookingDetailAdapterItem.AdditionalDriverItem.DriverInfoItem) {
        val bookingPresenter = presenter as BookingDetailPresenter
        bookingPresenter.analyticsManager.logEvent(AnalyticsEvent("booking_detail_delete_additional_driver"))
        bookingPresenter.showLoading(true)
        val dataProvider = bookingPresenter.dataProvider as BookingDetailDataProvider
        val booking = bookingPresenter.booking
        // Matching is by sha1, so every entry sharing the removed driver's sha1 is dropped.
        val driverSha1 = element.sha1
        // Every additional driver except the removed one is sent back
        val drivers = ContactAddressBook.fromAdditionalDrivers(booking.additionalDrivers)
            .filter { it.sha1 != driverSha1 }
            .map {
                // Only the first phone number is sent; each remaining driver needs at least one,
                // or indexing throws.
                BookingAdditionalDriversRequest.AdditionalDriverRequest(
                    it.sha1,
                    it.name,
                    it.phoneNumbers[0].phoneNumber
                )
            }
        (dataProvider.presenter as BookingDetailPresenter).coroutineScope.launch(Dispatchers.Main) {
            // Runs on Main in the presenter's lifecycleScope, so it is cancelled when that
            // lifecycle ends.
            dataProvider.updateAdditionalDrivers(booking, drivers)
        }
    }

    override fun clickOnModifyBooking() = presenter.modifyBooking()
    override fun clickOnStage(element: BookingDetailAdapterItem.BookingStageItem) = presenter.onStageSelected(element)
    override fun status(): Booking.Status = presenter.status
    /**
     * Not an interface member; calling it triggers the lazy scope lookup.
     */
    fun getPicassoLoader(): PicassoLoader = environmentPicassoLoader
    override fun clickOnCancelBooking() = presenter.showCancelDialog()
    override fun adjustDate(date: DateTime): DateTime = presenter.adjustDate(date)
    override fun refresh() = presenter.refresh()
    override fun retryDeposit() = presenter.showDepositRetry()
    override fun showInsurancePlans(item: Init.LegalDocumentItem?) = presenter.showLegalDocument(item)
    override fun showClaim(claim: Init.Claim) = presenter.showClaim(claim)
    override fun onActionClicked() = presenter.onActionClicked()
    override fun onItemsSelected(list: List<*>?) = presenter.onItemsSelected(list)
}
