/*
 * Drives the voucher flow after the user picks a profile on this screen. It asks the voucher
 * manager for the next VoucherFlowState and turns that state into one outcome: a fragment to push,
 * a voucher burn, a confirmed booking modal or an error. processBurn stores the picked profile in
 * voucherManager.useProProfile before resolving the step, and both the Burn branch of navigateTo
 * and the bus handler read that flag later. A bus subscription made in init handles
 * NoCardOnFileForBookingEvent and stays active until onDestroy clears it. Payment callbacks from
 * the 3DS base either lead to the Error state or ask the data provider to refresh bookings.
 */
package com.briraren.app.ui.presentation.screens.voucherprofileselection

import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.MakeBookingContainerEvent
import com.briraren.app.core.bus.event.NoCardOnFileForBookingEvent
import com.briraren.app.core.manager.VoucherManager.VoucherFlowState
import com.briraren.app.core.model.server.ProfileType
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.Base3DSPaymentPresenter
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.aboutproprofile.AboutProProfileFragment
import com.briraren.app.ui.presentation.screens.addcreditcard.AddCreditCardFragment
import com.briraren.app.ui.presentation.screens.addcreditcard.CreditCardMode
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessMode
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessRevampMeansFragment
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailNavigation
import com.briraren.app.ui.presentation.screens.bookingdetail.clearBookingDetailNavigation
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerFragment
import com.briraren.app.ui.presentation.screens.options.OptionsFragment
import com.briraren.app.ui.presentation.screens.termsandconditions.TermsAndConditionsFragment
import com.virtuo.customer.R
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import app.logging.ComposeUtils
import org.koin.core.component.inject

/**
 * The data provider is held as the interface type, so methods cast it to
 * VoucherProfileSelectionDataProvider to reach voucherManager, userManager and creditCards.
 */
class VoucherProfileSelectionPresenter(provider: VoucherProfileSelectionDataProvider, view: VoucherProfileSelectionViewProxy, lifecycleCoroutineScope: LifecycleCoroutineScope) : Base3DSPaymentPresenter<VoucherProfileSelectionDef.IDataProvider, VoucherProfileSelectionViewProxy>(provider, view), VoucherProfileSelectionDef.IPresenter {
    /**
     * Holds the bus subscription made in init and is cleared in onDestroy, so the handler stops
     * running once the screen is destroyed.
     */
    val disposables = CompositeDisposable()
    val lifecycleScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    init {
        val rxBus: RxBus by inject()
        // The subscription receives every bus event, but only NoCardOnFileForBookingEvent does
        // anything; all other events fall into the empty branch.
        disposables.add(rxBus.subject.subscribe {
            when (it) {
                is NoCardOnFileForBookingEvent -> {
                    setNavigationVisible(true)
                    val voucherDataProvider = provider
                    // The step is resolved from ProfileSelection, the same starting point
                    // processBurn uses, so both paths agree on what follows this screen.
                    var nextStep: VoucherFlowState = voucherDataProvider.voucherManager.resolveNextStep(VoucherFlowState.ProfileSelection)

                    // When the next step is Burn, a business profile is sent to add a business
                    // card first. Any other profile burns the voucher with no card and stops
                    // there.
                    if (nextStep == VoucherFlowState.Burn) {
                        if (voucherDataProvider.voucherManager.useProProfile) {
                            nextStep = VoucherFlowState.MissingBusinessCard
                        } else {
                            voucherDataProvider.burnVoucher(null)
                            return@subscribe
                        }
                    }
                    // Steps other than Burn, such as Options or PaymentSelection, go through
                    // navigateTo, which hides the navigation again right after it was shown above.
                    navigateTo(nextStep)
                }
                else -> {

                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes the bus subscription after super.onDestroy has run; a cleared
        // CompositeDisposable can still accept new items.
        disposables.clear()
    }

    /**
     * Gives the 3DS base the lifecycle scope, so anything launched on coroutineScope is cancelled
     * along with the owner's lifecycle.
     */
    override val coroutineScope: CoroutineScope get() {
        return lifecycleScope
    }

    /**
     * Navigation is hidden first. Burn, ConfirmedBooking and Error act directly and return early
     * without pushing anything; every other state that builds a fragment pushes it through
     * addFragment(view, true).
     */
    fun navigateTo(nextState: VoucherFlowState) {
        setNavigationVisible(false)

        var view: BaseFragment? = null
        when (nextState) {
            // These states come before or at this screen, so reaching them here is only recorded
            // as a non-fatal, and view stays null.
            VoucherFlowState.AddVoucher, VoucherFlowState.ProfileSelection, VoucherFlowState.VoucherConfirmation -> ComposeUtils.recordNonFatal("Impossible state $nextState")
            VoucherFlowState.Options -> view =
                MakeBookingContainerFragment.newVoucherInstance(
                    MakeBookingContainerEvent(OptionsFragment::class.java.name, OptionsFragment.createVoucherArguments(), false),
                    true
                )
            // This is the same container class as Options, but it is created directly with the
            // voucher flag in its arguments instead of a wrapped event.
            VoucherFlowState.PaymentSelection -> view = MakeBookingContainerFragment().also { it.arguments = bundleOf("param_is_voucher_flow" to true) }
            is VoucherFlowState.Airport -> view = AirportAccessRevampMeansFragment.newInstance(AirportAccessMode.Voucher)
            VoucherFlowState.BusinessProfileCreation -> view = AboutProProfileFragment()
            VoucherFlowState.MissingBusinessCard -> view =
                AddCreditCardFragment().also { it.arguments = bundleOf("param_credit_card_mode" to CreditCardMode.ProProfileCreation) }
            VoucherFlowState.Burn -> {
                val voucherProfileSelectionDataProvider = this.dataProvider as VoucherProfileSelectionDataProvider
                // Reuses the stored useProProfile choice, so processBurn runs its address and card
                // checks again for that profile.
                this.processBurn(voucherProfileSelectionDataProvider.voucherManager.useProProfile)
                return
            }
            is VoucherFlowState.ConfirmedBooking -> {
                // Stored booking-detail navigation is cleared before the modal opens with the
                // booking carried by the state.
                clearBookingDetailNavigation()
                BookingDetailNavigation.showConfirmedBookingModal(activity, nextState.booking)
                return
            }
            is VoucherFlowState.TermsAndConditions -> {
                val dataProvider = dataProvider as VoucherProfileSelectionDataProvider
                // The context is taken from the presenter held by the data provider, cast to
                // BasePresenter.
                val context = (dataProvider.presenter as BasePresenter<*, *>).context
                val user = dataProvider.userManager.user
                // Users who never accepted any terms get the initial title
                val isFirstAcceptance = user != null && user.rentalTermVersion == 0
                // Example: a user with rentalTermVersion 0 sees terms_title; a user with version
                // 2, or a null user, sees terms_update_title.
                val title = context.getString(if (isFirstAcceptance) R.string.terms_title else R.string.terms_update_title)
                view = TermsAndConditionsFragment.newInstance(
                    titleToolbar = title,
                    needValidation = true,
                    launchConfirmation = true
                )
            }
            is VoucherFlowState.Error -> {
                // Uses the throwable carried by the state, or a generic IllegalStateException when
                // it carries none.
                handleError(nextState.throwable ?: IllegalStateException("Voucher flow failed"))
                return
            }
        }
        // view stays null only for the impossible states, so nothing is pushed for them.
        if (view != null) {
            addFragment(view, true)
        }
    }

    /** The business (true) or personal (false) reason was picked: burn the voucher with it. */
    fun onProfileSelected(isBusiness: Boolean) = processBurn(isBusiness)

    /**
     * accepted means the business profile and is saved before the step is resolved. Business picks
     * are checked in order: incomplete business address, then missing default card, then a Burn
     * step, which burns with that card. Example: with a complete address and no card, the result
     * is MissingBusinessCard even when the step is Burn.
     */
    fun processBurn(accepted: Boolean) {
        setNavigationVisible(true)
        val dataProvider = this.dataProvider as VoucherProfileSelectionDataProvider
        dataProvider.voucherManager.useProProfile = accepted

        var nextState: VoucherFlowState = dataProvider.voucherManager.resolveNextStep(VoucherFlowState.ProfileSelection)
        if (accepted) {
            val card = dataProvider.creditCards.defaultCard
            val user = dataProvider.userManager.user
            // With a null user this reads null rather than false, so the address step is skipped
            // and the card check runs next.
            if (user?.hasCompleteBusinessAddress == false) {
                nextState = VoucherFlowState.BusinessProfileCreation
            } else if (card == null) {
                nextState = VoucherFlowState.MissingBusinessCard
            } else if (nextState == VoucherFlowState.Burn) {
                dataProvider.burnVoucher(card)
                return
            }
        } else if (nextState == VoucherFlowState.Burn) {
            // no card selected
            dataProvider.burnVoucher(null)
            return
        }
        (dataProvider.presenter as VoucherProfileSelectionPresenter).navigateTo(nextState)
    }

    // region IPresenter
    override fun onPaymentError(exception: Exception) {
        setNavigationVisible(false)
        // The exception reaches handleError through the Error branch of navigateTo.
        navigateTo(VoucherFlowState.Error(exception))
    }

    override fun onPaymentComplete() {
        // Navigation is shown again before the data provider refreshes bookings and moves the flow
        // on.
        setNavigationVisible(true)
        (dataProvider as VoucherProfileSelectionDataProvider).updateBookingsAndContinue()
    }

    /** The toolbar close button leaves the screen. */
    fun close() {
        activity.onBackPressed()
    }

    override fun setBottomBarVisible(value: Boolean) {
        // Bottom bar visibility from the IPresenter contract is mapped onto navigation visibility.
        this.setNavigationVisible(value)
    }
    // endregion
}
