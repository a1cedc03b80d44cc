/*
 * An RxJava Consumer takes bus events of any type and routes them by index to one of four screens:
 * confirm booking (0), business-profile creation (1), credit-card list (2), or the voucher card
 * screen (any other). The three constructor objects are the screen's presenter, data provider and
 * view, in an order that differs per index. Each branch casts them to its own types, so a
 * mismatched combination throws at the first event. Events a branch does not match are dropped
 * silently.
 */
package ui.callbacks

import android.view.ViewGroup
import com.briraren.app.core.bus.event.BookingCardUpdatedEvent
import com.briraren.app.core.bus.event.CardListUpdatedEvent
import com.briraren.app.core.bus.event.ChangedTravelReason
import com.briraren.app.core.bus.event.InsetUpdateEvent
import com.briraren.app.core.bus.event.PromoCodeAddedToPendingBookingEvent
import com.briraren.app.core.bus.event.SelectAPMEvent
import com.briraren.app.core.bus.event.TermAndConditionValidatedEvent
import com.briraren.app.core.bus.event.UpdateAddressEvent
import com.briraren.app.ui.presentation.presenter.isFragmentShown
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingDataProvider
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingDef
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingFragment
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingPresenter
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingViewProxy
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmationMeanOfPayment
import com.briraren.app.ui.presentation.screens.createproprofile.CreateBusinessProfileDataProvider
import com.briraren.app.ui.presentation.screens.createproprofile.CreateBusinessProfileDef
import com.briraren.app.ui.presentation.screens.createproprofile.CreateBusinessProfilePresenter
import com.briraren.app.ui.presentation.screens.createproprofile.CreateBusinessProfileViewProxy
import com.briraren.app.ui.presentation.screens.listcreditcards.ListCreditCardsDataProvider
import com.briraren.app.ui.presentation.screens.listcreditcards.ListCreditCardsDef
import com.briraren.app.ui.presentation.screens.listcreditcards.ListCreditCardsPresenter
import com.briraren.app.ui.presentation.screens.listcreditcards.ListCreditCardsViewProxy
import com.briraren.app.ui.presentation.screens.selectvoucherpaymentcard.CalleVanCardDataProvider
import com.briraren.app.ui.presentation.screens.selectvoucherpaymentcard.CalleVanCardDef
import com.briraren.app.ui.presentation.screens.selectvoucherpaymentcard.CalleVanCardPresenter
import com.briraren.app.ui.presentation.screens.selectvoucherpaymentcard.CalleVanCardViewProxy
import com.briraren.app.core.manager.VoucherManager
import io.reactivex.functions.Consumer
import org.koin.core.component.KoinComponent

/**
 * For indexes 0 to 2 the data provider sits in second. For the voucher screen second holds the
 * view, which must therefore also be a KoinComponent.
 */
class ConfirmBookingEventConsumer(
    private val first: Any,
    private val second: KoinComponent,
    private val third: Any,
    private val index: Int
) : Consumer<Any> {
    override fun accept(event: Any) {
        // index tells which screen subscribed; the captured objects differ per screen
        when (index) {
            0 -> {
                // All three casts run before the event type is checked, so wrong arguments fail
                // even on events this branch would ignore.
                val presenter = first as ConfirmBookingPresenter
                val dataProvider = second as ConfirmBookingDef.IDataProvider
                val view = third as ConfirmBookingDef.IView
                when (event) {
                    is TermAndConditionValidatedEvent -> {
                        // Payment is submitted only while isFragmentShown accepts this presenter;
                        // a validation event that arrives with the screen hidden is dropped.
                        if (isFragmentShown(presenter)) {
                            presenter.submitPayment()
                        }
                    }

                    is BookingCardUpdatedEvent -> {
                        // Card updates reload the booking only in PendingBooking mode; other modes
                        // ignore them.
                        if (presenter.confirmBookingMode is ConfirmBookingFragment.ConfirmBookingMode.PendingBooking) {
                            val provider = dataProvider as ConfirmBookingDataProvider
                            // The booking is reloaded from the booking list and stored.
                            // onBookingUpdated then gets provider.booking as read after that
                            // store.
                            provider.setPendingBooking(provider.getBookings().refreshBooking(provider.booking))
                            presenter.onBookingUpdated(provider.booking)
                        }
                    }

                    is PromoCodeAddedToPendingBookingEvent -> {
                        if (presenter.confirmBookingMode is ConfirmBookingFragment.ConfirmBookingMode.PendingBooking) {
                            val provider = dataProvider as ConfirmBookingDataProvider
                            // Unlike the card-update case, this refreshes the stored pending
                            // booking but does not call onBookingUpdated.
                            provider.setPendingBooking(provider.getBookings().refreshBooking(provider.booking))
                        }
                    }

                    is SelectAPMEvent -> { // APM selected
                        val otherPayement = ConfirmationMeanOfPayment.APM(event.otherPaymentMethod)
                        // The APM is set on the presenter before either refresh path below, so
                        // both paths build from the new choice.
                        presenter.meanOfPayment = otherPayement

                        // With Google Pay selected in the data provider, the full payment state is
                        // refreshed. Otherwise the footer is refreshed, if a container presenter
                        // exists, and the payment-method section is redrawn from a freshly built
                        // state.
                        if ((dataProvider as ConfirmBookingDataProvider).isGooglePaySelected()) {
                            presenter.refreshPaymentState()
                        } else {
                            presenter.getContainerPresenter()?.refreshFooterConfirm()
                            val paymentState = presenter.buildPaymentState()
                            (view as ConfirmBookingViewProxy).showPaymentMethod(paymentState)
                        }
                    }
                    is ChangedTravelReason -> {
                        // The reason is stored on the cost center first, so showTravelReason then
                        // shows the new value.
                        presenter.bookingCostCenter.travelReason = event.reason
                        (view as ConfirmBookingViewProxy).showTravelReason()
                    }

                }
            }
            1 -> {
                val view = first as CreateBusinessProfileDef.IView
                val dataProvider = second as CreateBusinessProfileDef.IDataProvider
                val presenter = third as CreateBusinessProfilePresenter
                // Only UpdateAddressEvent is handled. The address is rebuilt for the current
                // billing mode and overwrites whatever the edit text held.
                if (event is UpdateAddressEvent) {
                    val mode = presenter.billingMode
                    val billingAddress = (dataProvider as CreateBusinessProfileDataProvider).buildBillingAddress(mode)
                    (view as CreateBusinessProfileViewProxy).binding.billingAddressEdittext.setText(billingAddress)
                }
            }
            2 -> {
                val view = first as ListCreditCardsDef.IView
                val dataProvider = second as ListCreditCardsDef.IDataProvider
                val presenter = third as ListCreditCardsPresenter
                if (event is CardListUpdatedEvent) {
                    // otherCards is copied into a new ArrayList, so the view gets its own list
                    // instance.
                    val cards = ArrayList((dataProvider as ListCreditCardsDataProvider).creditCards.otherCards)
                    // The APMs and Google Pay are worked out again on every list update.
                    (view as ListCreditCardsViewProxy).showPaymentOptions(cards, presenter.getThirdPartyApms(), presenter.hasGooglePay())
                }
            }
            else -> {
                val presenter = first as CalleVanCardPresenter
                val view = second as CalleVanCardDef.IView
                val dataProvider = third as CalleVanCardDef.IDataProvider
                // On the voucher screen every event is dropped while the fragment is not shown.
                // Index 0 gates only the validation event.
                if (isFragmentShown(presenter)) {
                    when (event) {
                        is CardListUpdatedEvent -> {
                            // The card list is re-read from the data provider on each update and
                            // passed as a fresh ArrayList.
                            val cards = (dataProvider as CalleVanCardDataProvider).getCreditCards()
                            (view as CalleVanCardViewProxy).showCards(ArrayList(cards))
                        }
                        is TermAndConditionValidatedEvent -> {
                            // The Burn step replays the stored card submission; with no card chosen,
                            // it starts no payment.
                            presenter.handleVoucherFlowState(VoucherManager.VoucherFlowState.Burn)
                        }
                        is InsetUpdateEvent -> {
                            val windowInsets = event.windowInsets
                            val createFirstCard = (view as CalleVanCardViewProxy).binding.createFirstCard
                            val params = createFirstCard.layoutParams as ViewGroup.MarginLayoutParams
                            // The bottom margin follows the system window's bottom inset, so the
                            // button stays clear of the bottom system bars.
                            params.bottomMargin = windowInsets.systemWindowInsetBottom
                            // The params are assigned back to the view so that the changed margin
                            // takes effect.
                            createFirstCard.layoutParams = params
                        }
                    }
                }
            }
        }
    }

}
