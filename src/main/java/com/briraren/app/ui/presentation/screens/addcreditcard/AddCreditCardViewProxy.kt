/*
 * Wires the add-card layout's clicks to the presenter. The toolbar menu, delete and confirm use
 * listener objects given an index. The NFC and camera buttons each log an analytics event, then
 * start NfcActivity with request 898 or card.io with request 899.
 * AddCreditCardPresenter.onActivityResult reads both results. Each click handler casts the
 * presenter to AddCreditCardPresenter.
 */
package com.briraren.app.ui.presentation.screens.addcreditcard

import android.content.Intent
import androidx.core.content.ContextCompat
import app.addcreditcard.AddCreditCardClickListener
import app.addcreditcard.ScreenActionListener
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.databinding.FragmentAddCreditCardBinding
import com.briraren.app.ui.activity.NfcActivity
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import io.card.payment.CardIOActivity

class AddCreditCardViewProxy(viewBinding: FragmentAddCreditCardBinding) :
  BaseViewProxy<AddCreditCardDef.IPresenter>(viewBinding), AddCreditCardDef.IView {

  /**
   * Exposed so the presenter can read and write the views directly.
   */
  val binding = viewBinding

  init {
    viewBinding.apply {
      matToolbar.setOnMenuItemClickListener(ScreenActionListener(this@AddCreditCardViewProxy, 0))
      creditCardView.apply {
        // Uses activity!!, so a click while detached throws, whereas the camera path skips when
        // activity is null.
        setOnNFCClickListener {
          (presenter as AddCreditCardPresenter).apply {
            analyticsManager.trackEvent(AnalyticsEvent("Scan Credit Card NFC", "Scan_Credit_Card_NFC"))
            @Suppress("DEPRECATION")
            activity!!.startActivityForResult(
              Intent(
                activity!!,
                NfcActivity::class.java
              ), 898
            )
          }
        }

        setOnCameraClickListener {
          (presenter as AddCreditCardPresenter).apply {
            analyticsManager.trackEvent(AnalyticsEvent("Scan Credit Card", "Scan_Credit_Card"))
            activity?.let { activity ->
              @Suppress("DEPRECATION")
              activity.startActivityForResult(
                Intent(activity, CardIOActivity::class.java).apply {
                  // Skips card.io's confirmation step and logo, and tints the scan guide with the
                  // app's blue color.
                  putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true)
                  putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
                  putExtra(
                    CardIOActivity.EXTRA_GUIDE_COLOR,
                    ContextCompat.getColor(activity, R.color.blue)
                  )
                },
                899
              )
            }
          }
        }
      }

      // Delete and confirm use the same listener type and differ only in the index passed.
      deleteButton.setOnClickListener(AddCreditCardClickListener(this@AddCreditCardViewProxy, 0))
      confirmButton.setOnClickListener(AddCreditCardClickListener(this@AddCreditCardViewProxy, 1))
    }
  }
}
