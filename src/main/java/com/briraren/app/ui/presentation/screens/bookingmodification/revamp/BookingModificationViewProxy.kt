/*
 * Binds the booking modification layout and sends its events to BookingModificationPresenter. The
 * init block wires the toolbar's help item, the confirmation button and the list adapter. Each
 * interaction callback is forwarded to the presenter with a hard cast, so the proxy only works
 * when paired with that presenter.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification.revamp

import com.briraren.app.ui.presentation.presenter.BasePresenter
import kotlinx.coroutines.launch
import com.briraren.app.databinding.FragmentBookingModificationBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

import org.joda.time.DateTime
import org.koin.core.qualifier.named

class BookingModificationViewProxy(viewBinding: FragmentBookingModificationBinding) :
    BaseViewProxy<BookingModificationDef.IPresenter>(viewBinding),
    BookingModificationDef.IView,
    BookingModificationViewInteraction {

    val binding: FragmentBookingModificationBinding = viewBinding

    /**
     * Created on first access from the Koin scope, which is made if it does not exist yet.
     */
    val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    /**
     * The adapter gets this proxy as its interaction, so row events go through the forwarding
     * methods below.
     */
    val adapter = BookingModificationAdapter(context, this)

    init {
        // Returns true only for the help item, leaving every other menu item unhandled here.
        binding.matToolbar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.bookingExtend_menu_help) {
                ((presenter as BasePresenter<*, *>).currentFragment as? BookingModificationFragment)?.openExtendHelper()

                true
            } else {
                false
            }
        }

        // The button shows loading and then runs confirmModifications in the presenter's coroutine
        // scope, without going through onCtaClick.
        binding.cta.setOnClickListener {
            val modificationPresenter = presenter as BookingModificationPresenter
            modificationPresenter.showLoading(true)
            modificationPresenter.coroutineScope.launch {
                (modificationPresenter.dataProvider as BookingModificationDataProvider).confirmModifications()
            }
        }

        binding.bookingItems.adapter = adapter
    }

    /**
     * The confirmation button is either hidden or enabled, with an optional price label.
     */
    sealed class ValidationCTAState {
        object NotVisible : ValidationCTAState()

        data class Enabled(val price: String?) : ValidationCTAState()
    }

    /**
     * Each override casts the presenter, which throws if it is not a BookingModificationPresenter.
     */
    override fun onCtaClick() = (presenter as BookingModificationPresenter).onCtaClick()

    override fun onInsuranceSelected() =
        (presenter as BookingModificationPresenter).onInsuranceSelected()

    override fun onCarSelected() = (presenter as BookingModificationPresenter).onCarSelected()

    override fun onDateSelected() = (presenter as BookingModificationPresenter).onDateSelected()

    override fun adjustDate(date: DateTime): DateTime =
        (presenter as BookingModificationPresenter).adjustDate(date)

    override fun onPriceUpdated() = (presenter as BookingModificationPresenter).onPriceUpdated()

    override fun onRetry() = (presenter as BookingModificationPresenter).onRetry()

}
