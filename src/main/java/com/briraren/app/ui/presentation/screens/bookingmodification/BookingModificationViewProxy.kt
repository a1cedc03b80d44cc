/*
 * Connects the booking modification layout to its presenter. Toolbar menu clicks and the
 * call-to-action button are wired once at construction, and the item list gets an adapter that
 * receives this proxy. Every interaction callback is forwarded unchanged to the presenter. The
 * class also declares the possible states of the call-to-action button.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification

import com.briraren.app.databinding.FragmentBookingModificationBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.joda.time.DateTime
import org.koin.core.qualifier.named

class BookingModificationViewProxy(
    private val binding: FragmentBookingModificationBinding
) : BaseViewProxy<BookingModificationDef.IPresenter>(binding),
    BookingModificationDef.IView,
    BookingModificationViewInteraction {

    /**
     * Resolved from the Koin environment scope only on first access.
     */
    private val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    private val adapter = BookingModificationAdapter(context, this)

    init {
        // Any menu item, whatever its id, acts as back; returning true marks the click as
        // consumed.
        binding.matToolbar.setOnMenuItemClickListener {
            onBackClicked()
            true
        }
        binding.cta.setOnClickListener { presenter.onConfirmClicked() }
        binding.bookingItems.setAdapter(adapter)
    }

    override fun onBackClicked() {
        presenter.onBackClicked()
    }

    override fun onConfirmClicked() {
        presenter.onConfirmClicked()
    }

    override fun onRetry() {
        presenter.onRetry()
    }

    override fun onReset() {
        presenter.onReset()
    }

    override fun adjustDate(date: DateTime): DateTime = presenter.adjustDate(date)

    override fun onItemClicked() {
        presenter.onItemClicked()
    }

    sealed class ValidationCTAState {
        data class Enabled(val price: String?) : ValidationCTAState()
        data object EnabledWithNoPrice : ValidationCTAState()
        data object NotVisible : ValidationCTAState()
    }
}
