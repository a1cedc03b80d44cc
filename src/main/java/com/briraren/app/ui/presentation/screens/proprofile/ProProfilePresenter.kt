/*
 * Builds the business-profile screen as a flat list of section titles and blocks (company name and
 * VAT, billing address, default card) and hands it to the view's adapter. The list is rebuilt at
 * construction, on an explicit refresh, and whenever the user's business address or the first
 * business card changes; each of those two is watched by its own coroutine on the lifecycle scope.
 * Row actions reach the presenter through the view proxy. They either push an edit fragment or run
 * the card-removal path, which checks bookings before showing the busy overlay and deleting.
 */
package com.briraren.app.ui.presentation.screens.proprofile

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.briraren.app.ui.presentation.screens.addcreditcard.AddCreditCardFragment
import com.briraren.app.ui.presentation.screens.addcreditcard.CreditCardMode
import com.briraren.app.ui.presentation.screens.proprofileaddressmodification.ProProfileAddressModificationFragment
import com.briraren.app.ui.presentation.screens.proprofilemodification.ProProfileModificationFragment
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

@AnalyticsLoggerAnnotation(tag = "Business Profile Details")
class ProProfilePresenter(provider: ProProfileDataProvider, view: ProProfileViewProxy, lifecycleScope: LifecycleCoroutineScope) :
    BasePresenter<ProProfileDataProvider, ProProfileViewProxy>(provider, view), ProProfileDef.IPresenter {

    /**
     * Exposed so another presenter instance reached through the provider can launch work on this
     * screen's scope; it also backs coroutineScope.
     */
    val lifecycleScope: LifecycleCoroutineScope = lifecycleScope

    override val coroutineScope: CoroutineScope get() = lifecycleScope

    init {
        // Runs first so the list is filled before either flow emits.
        refreshItems()

        lifecycleScope.launch(Dispatchers.Main) {
            // mapNotNull drops users without a business address, so clearing the address does not
            // trigger a rebuild; distinctUntilChanged skips repeats of an equal address.
            provider.userManager.userState
                .mapNotNull { it?.businessAddress }
                .distinctUntilChanged()
                .collect { refreshItems() }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            // Unlike the address watcher, null is kept here, so a business card appearing or
            // disappearing also rebuilds the list.
            provider.creditCards.cardsFlow
                .map { cards -> cards.firstOrNull { it.isBusiness } }
                .distinctUntilChanged()
                .collect { refreshItems() }
        }
    }

    override fun onAddressClicked() {
        addFragment(
            ProProfileModificationFragment(),
            false
        )
    }

    /**
     * Opens the address modification screen, which is the billing-address row's action.
     */
    override fun onBookingsClicked() {
        addFragment(
            ProProfileAddressModificationFragment(),
            false
        )
    }

    /**
     * Opens the card screen with the ProCardModification mode under the param_credit_card_mode
     * argument key.
     */
    override fun onRetry() {
        addFragment(
            AddCreditCardFragment().apply {
                arguments = bundleOf("param_credit_card_mode" to CreditCardMode.ProCardModification)
            },
            false,
        )
    }

    /**
     * card and selectedCard both read the default card. For example, if the default card has id 7
     * and any future booking pays with card 7, the banner is shown and nothing else changes.
     * Otherwise the overlay goes up; with no default card it is lowered again and the list
     * rebuilt, and with a card the provider deletion is launched and this branch does not lower
     * the overlay itself.
     */
    override fun deleteBusinessProfile() {
        val provider = dataProvider as ProProfileDataProvider
        val card = provider.creditCards.defaultCard
        val proBillingPresenter = provider.presenter as ProProfilePresenter
        val selectedCard = provider.creditCards.defaultCard

        // A card used by the selected booking or by any other booking cannot be removed
        val cannotModifyCard = (selectedCard != null &&
            provider.bookings.getSelectedBooking()?.creditCard?.id == selectedCard.id) ||
            (card != null && provider.bookings.getFutureBookings().any { it.creditCard?.id == card.id })

        if (cannotModifyCard) {
            showErrorBannerFromResource(R.string.business_profile_cannot_modify)
            return
        }

        // Showing the bar also makes the tap interceptor visible, which swallows taps while the
        // removal runs.
        updateBottomBar(true)
        if (selectedCard == null) {
            proBillingPresenter.updateBottomBar(false)
            proBillingPresenter.refreshItems()
        } else {
            proBillingPresenter.lifecycleScope.launch(Dispatchers.Main) {
                provider.deleteBusinessProfile(selectedCard)
            }
        }
    }

    override fun onRefresh() {
        refreshItems()
    }

    /**
     * The list always has six entries in a fixed order, as three title-and-block pairs. A null
     * company name or VAT becomes an empty string.
     */
    fun refreshItems() {
        val provider = dataProvider as ProProfileDataProvider
        val headers = mutableListOf<ProProfileAdapterItem>()
            .apply {
                add(ProProfileAdapterItem.SectionTitle(R.string.pro_profile_company_block_header))
                add(
                    ProProfileAdapterItem.MyCompanyBlock(
                        companyName = provider.getBusinessAddress().companyName.orEmpty(),
                        vat = provider.getBusinessAddress().vatNumber.orEmpty(),
                    )
                )
                add(ProProfileAdapterItem.SectionTitle(R.string.pro_profile_billing_address_block_header))
                add(ProProfileAdapterItem.BillingAddressBlock(provider.getBusinessAddress()))
                add(ProProfileAdapterItem.SectionTitle(R.string.pro_profile_payment_method_block_header))
                // A null default card is passed through as-is, and the payment holder renders it
                // as the add-card state.
                add(ProProfileAdapterItem.PaymentMethodBlock(provider.creditCards.defaultCard))
            }
        (view as ProProfileViewProxy).adapter.submitList(headers)
    }

    /**
     * Navigation and the tap interceptor always switch together; GONE lets taps reach the list
     * again.
     */
    override fun updateBottomBar(visible: Boolean) {
        setNavigationVisible(visible)
        (view as ProProfileViewProxy).viewBinding.tapInterceptor.visibility = if (visible) View.VISIBLE else View.GONE
    }

}
