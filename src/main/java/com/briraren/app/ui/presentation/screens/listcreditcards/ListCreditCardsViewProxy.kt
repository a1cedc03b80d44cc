package com.briraren.app.ui.presentation.screens.listcreditcards

import com.briraren.app.core.bus.event.SelectAPMEvent
import com.briraren.app.core.model.OtherPaymentMethod
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.databinding.FragmentListCreditCardsBinding
import com.briraren.app.ui.presentation.screens.addcreditcard.AddCreditCardFragment
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named

/**
 * Available view callbacks for this fragment
 * @param viewBinding The view binding
 */
class ListCreditCardsViewProxy(
  viewBinding: FragmentListCreditCardsBinding
): BaseViewProxy<ListCreditCardsDef.IPresenter>(
  viewBinding
), ListCreditCardsDef.IView,
  ListCreditCardInteractionInterface {

  /**
   * The picasso loader, taken from the environment scope
   */
  val picassoLoader: PicassoLoader by lazy {
    // Resolved on first use from the "environmentScope" scope, created if it does not exist yet.
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
  }

  /**
   * The adapter
   */
  private val adapter = ListCreditCardAdapter(context, this)

  /**
   * Initialize the ViewBinding object for this ViewProxy to work.
   */
  init {
    viewBinding.matToolbar.setOnMenuItemClickListener {
      presenter.onCloseButtonClicked()
      // Returning true marks the menu click as handled.
      true
    }
    viewBinding.recyclerView.adapter = adapter
  }

  /**
   * Displays a list of credit card to the user.
   * @param creditCards the list of credit cards associated to the current user.
   */
  fun showPaymentOptions(
    creditCards: ArrayList<CreditCard>,
    otherPaymentMethods:ArrayList<OtherPaymentMethod.ThirdPartyAPM>,
    hasGooglePay: Boolean
  ) {
    // Order is fixed: Google Pay when allowed, then saved cards, then third-party APMs, with the
    // add-card row always last, so the list is never empty.
    adapter.submitList(
      mutableListOf<ListCreditCardItem>().apply {
        if(hasGooglePay) {
          add(ListCreditCardItem.GooglePay)
        }
        addAll(
          creditCards.map {
            // Every card is submitted unselected.
            ListCreditCardItem.Card(it, false)
          }
        )
        addAll(
          otherPaymentMethods.map {
            ListCreditCardItem.APM(it)
          }
        )
        add(ListCreditCardItem.AddCard)
      }
    )
  }

  /** Opens the card form on top of this list. */
  fun onAddCardClicked() {
    (presenter as ListCreditCardsPresenter).addFragment(AddCreditCardFragment.newInstanceForBooking(false), false)
  }

  /** Google Pay is flagged on the search before the choice is posted, then the list closes. */
  fun onGooglePayClicked() {
    (presenter as ListCreditCardsPresenter).run {
      (dataProvider as ListCreditCardsDataProvider).searchManager.googlePayEnabled = true
      rxBus.subject.onNext(SelectAPMEvent(OtherPaymentMethod.GooglePay))
      activity.onBackPressed()
    }
  }

  /** Posts the chosen third-party payment method and closes the list. */
  fun onApmClicked(paymentMethod: OtherPaymentMethod.ThirdPartyAPM) {
    (presenter as ListCreditCardsPresenter).run {
      rxBus.subject.onNext(SelectAPMEvent(paymentMethod))
      activity.onBackPressed()
    }
  }
}
