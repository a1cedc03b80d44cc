package com.briraren.app.ui.presentation.screens.listcreditcards

import android.content.Intent
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.model.OtherPaymentMethod
import com.briraren.app.ui.presentation.presenter.Base3DSPaymentPresenter
import com.briraren.presentation.provider.Base3DSPaymentDataProvider
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.inject
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation
class ListCreditCardsPresenter(
  provider: ListCreditCardsDataProvider,
  view: ListCreditCardsViewProxy,
  private val lifecycleCoroutineScope: LifecycleCoroutineScope,
  val mode: ListCreditCardsFragment.ListCardMode
): Base3DSPaymentPresenter<ListCreditCardsDef.IDataProvider, ListCreditCardsDef.IView>(provider, view),
  ListCreditCardsDef.IPresenter,
  AsyncAnalyticsRetriever {

  /**
   * The screen name for analytics purpose
   */
  override fun getScreenName(): String? = when(mode) {
      is ListCreditCardsFragment.ListCardMode.UpdatePending -> "Booking Detail Validation Credit Card Modal"
      is ListCreditCardsFragment.ListCardMode.UpdateConfirmed -> "MyBookings Modify Payment"
      else -> this::class.java.name
    }

  /**
   * RxBus object
   */
  val rxBus: RxBus by inject()

  override val coroutineScope: CoroutineScope get() = lifecycleCoroutineScope

  /**
   * The Analytics Manager, taken from the environment scope
   */
  private val analyticsManager: AnalyticsManager by lazy {
    // Resolved on first use from the "environmentScope" scope, which Koin creates if it does not
    // exist yet.
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
  }

  /**
   * Rx disposables of this presenter
   **/
  private val disposables = CompositeDisposable()

  /**
   * Listens to the bus and fills the UI with the available payment options.
   */
  init {
    // Each bus emission redraws the list from the provider's current cards; the emitted value
    // itself is ignored.
    disposables.add(rxBus.subject.subscribe {
      view.showPaymentOptions(
        creditCards = ArrayList(provider.creditCards.otherCards),
        otherPaymentMethods = getThirdPartyApms(),
        hasGooglePay = hasGooglePay(),
      )
    })
    // Initial draw, so the options are shown before any bus event arrives.
    view.showPaymentOptions(
      creditCards = ArrayList(provider.creditCards.otherCards),
      otherPaymentMethods = getThirdPartyApms(),
      hasGooglePay = hasGooglePay(),
    )
  }

  /**
   * @return true if Google Pay is an option, false otherwise
   */
  fun hasGooglePay() =
    mode.allowedOtherPaymentMethods.any { it is OtherPaymentMethod.GooglePay }

  /**
   * @return An Array list version of the third party APM
   */
  fun getThirdPartyApms() =
    ArrayList(
      mode.allowedOtherPaymentMethods.filterIsInstance<OtherPaymentMethod.ThirdPartyAPM>()
    )

  /**
   * On activity result method call
   * @param requestCode The request code
   * @param resultCode The result code
   * @param data The given data, if any
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Forward the result to the payment manager once it is initialized
    (dataProvider as Base3DSPaymentDataProvider<*>).paymentProviderManager.onActivityResult(requestCode, resultCode, data)
  }

  /**
   * Method called when updating a process is complete
   */
  override fun onPaymentComplete() {
    // Hide the bottom bar before reloading so the refreshed list is not shown in a progress state.
    setBottomBarVisible(false)
    refreshOnUiThread()
  }

  /**
   * Forwards the progress state of the payment process
   */
  override fun onProgressChanged(inProgress: Boolean) {
    // The bottom bar mirrors the progress state: visible while a payment is in progress, hidden
    // otherwise.
    setBottomBarVisible(inProgress)
  }

  /**
   * Refreshes the payment options on a UI thread
   */
  fun refreshOnUiThread() {
    // View updates must run on the main thread; runOnUiThread runs the block at once when already
    // there and posts it otherwise.
    activity.runOnUiThread {
      (view as ListCreditCardsViewProxy).showPaymentOptions(
        ArrayList((dataProvider as ListCreditCardsDataProvider).creditCards.otherCards),
        getThirdPartyApms(),
        hasGooglePay()
      )
    }
  }

  /**
   * Method called when updating card has been cancelled
   */
  override fun onThreeDSCancelled() {
    super.onThreeDSCancelled()
    // Base cancel handling runs first, then the cancel is tracked with "booking" as its context
    // and no extra payload.
    analyticsManager.track3DSecureCancel(null, "booking")
  }

  /**
   * Method called when updating a card has been completed with an error
   */
  override fun onPaymentError(exception: Exception) {
    setBottomBarVisible(false)
    setBottomBarVisible(false)
    handleError(exception)
  }

  override fun onPaymentStarted() {
  }

  override fun analyticsEnabled() {
  }

  override fun fragmentContainerIdentifier() {
  }

  /**
   * @return the scope used to retrieve analytics asynchronously
   */
  override val scope: CoroutineScope get() = lifecycleCoroutineScope

  /**
   * Method called on presenter destroy
   */
  override fun onDestroy() {
    disposables.dispose()
    super.onDestroy()
  }

    /** Closes this screen. */
    override fun onCloseButtonClicked() {
        (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.popBackStack()
    }
}
