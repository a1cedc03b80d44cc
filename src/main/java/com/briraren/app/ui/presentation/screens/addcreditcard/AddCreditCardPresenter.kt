/*
 * Runs the add or view credit card screen. In init, a FromList mode fills the view with its card.
 * onActivityResult writes a card.io or NFC scan into the card view. saveCard renames an existing
 * card or sends a new one to the data provider for validation. onCardSelected then takes a
 * different path for each creditCardMode. updateBottomBar(true) in saveCard locks the controls,
 * and the failure path and most selection branches unlock them. cardSaved is shared state:
 * onCardSelected sets it and isSyveFenVerifyPictures reads it.
 */
package com.briraren.app.ui.presentation.screens.addcreditcard

import android.app.Dialog
import android.content.Intent
import android.nfc.NfcAdapter
import android.view.View
import androidx.core.os.BundleCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.BusinessCardUpdatedEvent
import com.briraren.app.core.bus.event.CardListUpdatedEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.Base3DSValidationPresenter
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.briraren.app.ui.presentation.presenter.showSuccessBannerFromResource
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.presentation.screens.proprofilecreated.ProProfileCreatedFragment
import com.briraren.app.ui.presentation.screens.voucherprofileselection.VoucherProfileSelectionFragment
import com.virtuo.customer.R
import io.card.payment.CardIOActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation
class AddCreditCardPresenter(
  provider: AddCreditCardDataProvider,
  view: AddCreditCardViewProxy,
  private val lifecycleScope: LifecycleCoroutineScope,
  private val creditCardMode: CreditCardMode
) : Base3DSValidationPresenter<AddCreditCardDef.IDataProvider, AddCreditCardDef.IView>(
  provider,
  view
), AddCreditCardDef.IPresenter, AsyncAnalyticsRetriever {

  /**
   * Both scopes return the lifecycle scope, so launched work is cancelled with the owner's
   * lifecycle.
   */
  override val coroutineScope: CoroutineScope get() = lifecycleScope

  override val scope: CoroutineScope
    get() = lifecycleScope

  /**
   * Resolved from Koin on first use; the synchronized lazy makes concurrent first accesses share
   * one instance.
   */
  private val rxBus: RxBus by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    this.getKoin().get()
  }

  /**
   * Taken from the "environmentScope" Koin scope, which is created on first access if it does not
   * exist, not from the root scope.
   */
  override val analyticsManager: AnalyticsManager by lazy {
    this.getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
  }
  /**
   * Starts false and becomes true in onCardSelected before any branch runs.
   */
  override var cardSaved: Boolean = false

  var dialog: Dialog? = null

  init {
    // Only a FromList mode carries a card. For it, the title, the card view and both buttons are
    // set up to show an existing card; otherwise the layout defaults stay.
    with(view.binding) {
      getCreditCard()?.let { creditCard ->
        title.setText(R.string.credit_card_screen_title)
        creditCardView.setCard(creditCard)
        confirmButton.visibility = View.VISIBLE
        deleteButton.visibility = View.VISIBLE
      }
      if (getCreditCard() == null) {
        NfcAdapter.getDefaultAdapter(context)?.isEnabled
      }
      // The NFC scan button stays hidden whatever the adapter state
      creditCardView.setNFCButtonVisible(false)
    }
  }

  override fun closeScreen() {
    AndroidUtil.hideKeyboard(activity)
    // The activity must be non-null here; if it is null, this throws.
    activity!!.onBackPressed()
  }

  override fun isSyveFenVerifyPictures(): Boolean {
    // The banner appears only in UpdateProBooking mode, and only while no card has been selected.
    if (!cardSaved && creditCardMode is CreditCardMode.UpdateProBooking) {
      showErrorBannerFromResource(R.string.create_pro_credit_card_error)
    }
    return (this as Any) is SyveFenVerifyPicturesPresenter
  }

  override fun prepare() {}

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    // 899: card.io camera scan, 898: NFC scan
    if (requestCode == 899 || requestCode == 898) {
      // Only results carrying EXTRA_SCAN_RESULT are read. A null intent, or one without that
      // extra, leaves the fields untouched.
      if (data?.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT) == true) {
        val scanResult =
          data.extras?.let {
            BundleCompat.getParcelable(
              it,
              CardIOActivity.EXTRA_SCAN_RESULT,
              io.card.payment.CreditCard::class.java
            )
          }

        scanResult?.let { card ->
          val number: String = card.cardNumber
          val expiryMonth = card.expiryMonth
          val expiryYear = card.expiryYear
          (view as AddCreditCardViewProxy).apply {
            binding.creditCardView.setCardNumber(number)
            // Month and year go to the view exactly as the scanner returned them, with no range
            // check here.
            binding.creditCardView.setExpiryDate(expiryMonth, expiryYear)
          }
        }
      }
    }
  }

  override fun getScreenName(): String {
    // The mode checks come first, so Pro and UpdatePersoBooking never get the card-detail names.
    // Of the remaining modes, a FromList card gives "CB Card Detail" and no card gives "CB Add
    // Card".
    return when {
      creditCardMode is CreditCardMode.Pro -> "Business Profile Add Card"
      creditCardMode is CreditCardMode.UpdatePersoBooking -> "Booking Detail Validation Add Credit Card"
      getCreditCard() == null -> "CB Add Card"
      else -> "CB Card Detail"
    }
  }

  private fun getCreditCard(): CreditCard? {
    return (creditCardMode as? CreditCardMode.FromList)?.creditCard
  }

  /**
   * JvmName gives the getter a separate JVM name, so it does not clash with the private
   * getCreditCard() method signature.
   */
  @get:JvmName("selectedCreditCard")
  val creditCard: CreditCard? get() = getCreditCard()

  override fun onCardSelected(cardId: String) {
    // Set before branching so isSyveFenVerifyPictures stops showing the pro-booking error once
    // any card has been picked.
    cardSaved = true
    when {
      // With a voucher, the user stays in the flow: the toolbar title changes and a
      // BusinessCardUpdatedEvent is posted. Without one, a blurred profile-created dialog is
      // shown.
      creditCardMode is CreditCardMode.ProProfileCreation -> {
        updateBottomBar(false)
        val provider = dataProvider as AddCreditCardDataProvider
        if (provider.voucherManager.hasVoucher) {
          analyticsManager.trackEvent(AnalyticsEvent("Voucher create business profile", "voucher_create_business_profile"))
          setToolbarTitle(VoucherProfileSelectionFragment::class.java.name)
          rxBus.subject.onNext(BusinessCardUpdatedEvent())
        } else {
          showFragment(
            ProProfileCreatedFragment(),
            false,
            ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY_OVER_BLURRY
          )
        }
      }

      // The screen is popped before the success banner is shown.
      creditCardMode == CreditCardMode.ProCardModification -> {
        updateBottomBar(false)
        activity!!.onBackPressed()
        showSuccessBannerFromResource(R.string.business_profile_card_updated)
      }

      // This is the only branch that does not reset the bottom bar. It stores the id as pending
      // and, if there is an active booking, updates it on the main dispatcher in the lifecycle
      // scope.
      creditCardMode is CreditCardMode.UpdateProBooking -> {
        (dataProvider as AddCreditCardDataProvider).apply {
          searchManager.pendingCardId = cardId

          bookings.getActiveBooking()?.let { booking ->
            (presenter as AddCreditCardPresenter).scope.launch(Dispatchers.Main) {
              updateCardForPendingProBooking(booking, cardId)
            }
          }
        }
      }

      else -> {
        updateBottomBar(false)
        // A blank id is never stored as the pending card.
        if (creditCardMode is CreditCardMode.UpdatePersoBooking && cardId.isNotBlank()) {
          (dataProvider as AddCreditCardDataProvider).searchManager.pendingCardId = cardId
        }

        // Listeners get the list update before the screen closes.
        rxBus.subject.onNext(CardListUpdatedEvent())
        closeScreen()
      }
    }
  }

  override fun fragmentContainerIdentifier() { }

  override fun analyticsEnabled() {}

  override fun updateBottomBar(loading: Boolean) {
    (view as AddCreditCardViewProxy).binding.apply {
      // The controls are disabled while loading, and navigation is made visible only while
      // loading.
      confirmButton.isEnabled = !loading
      deleteButton.isEnabled = !loading
      creditCardView.setEnabled(!loading)
    }
    setNavigationVisible(loading)
  }

  fun onCardSaveFailed(throwable: Exception) {
    // Controls are re-enabled before handleError shows the error.
    updateBottomBar(false)
    handleError(throwable)
  }

  override fun saveCard(
    creditCard: CreditCard?,
    cardName: String
  ) {
    // Falls back to the FromList card. If there is no card at all, it returns before the loading
    // state changes.
    val card =
      creditCard ?: getCreditCard() ?: return

    updateBottomBar(true)
    // A shown card with an id is only renamed: for example, id "42" with name "Work" calls
    // updateCreditCardTitle("42", "Work"). Otherwise the card is validated as new, with
    // is_business true only in Pro mode.
    getCreditCard()?.id?.let { ccId ->
      (dataProvider as AddCreditCardDataProvider).apply {
        (presenter as AddCreditCardPresenter).scope.launch(Dispatchers.Main) {
          updateCreditCardTitle(ccId, cardName)
        }
      }
    } ?: run {
      (dataProvider as AddCreditCardDataProvider).validateCard(
        card.copy(is_business = creditCardMode is CreditCardMode.Pro),
        cardName
      )
    }
  }
}
