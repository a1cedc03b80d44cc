/*
 * Wires the voucher payment-card screen to its presenter. The add-card buttons call the presenter.
 * The NFC and camera scan buttons log an analytics event and start a scanner activity for a
 * result. showCards rebuilds the saved-card list, and each row reports its card back to the
 * presenter when tapped.
 */
package com.briraren.app.ui.presentation.screens.selectvoucherpaymentcard

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.databinding.FragmentCalleVanCardBinding
import com.briraren.app.databinding.ItemVoucherCardBinding
import com.briraren.app.ui.activity.NfcActivity
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import io.card.payment.CardIOActivity

class CalleVanCardViewProxy(
    val binding: FragmentCalleVanCardBinding
) : BaseViewProxy<CalleVanCardDef.IPresenter>(binding), CalleVanCardDef.IView {
    init {
        binding.addANewCard.setOnClickListener {
            presenter?.addCreditCard()
        }

        binding.newCreditCardView.setOnNFCClickListener {
            // The scan handlers need the concrete presenter for its analytics manager and
            // activity, so a null or different presenter makes this cast throw.
            val presenter = presenter as CalleVanCardPresenter
            presenter.analyticsManager.trackEvent(
                AnalyticsEvent("Scan Credit Card NFC", "Scan_Credit_Card_NFC")
            )
            // The scanner is started from the activity, so its result reaches the activity's
            // onActivityResult under request code 898.
            presenter.activity.startActivityForResult(
                Intent(presenter.activity, NfcActivity::class.java),
                898
            )
        }

        binding.newCreditCardView.setOnCameraClickListener {
            val presenter = presenter as CalleVanCardPresenter
            presenter.analyticsManager.trackEvent(
                AnalyticsEvent("Scan Credit Card", "Scan_Credit_Card")
            )
            presenter.activity?.let { activity ->
                val intent = Intent(activity, CardIOActivity::class.java)
                // These card.io extras skip confirmation, hide the logo and tint the scan guide
                // blue, and the result returns to the activity under request code 899.
                intent.putExtra("io.card.payment.suppressConfirmation", true)
                intent.putExtra("io.card.payment.hideLogo", true)
                intent.putExtra(
                    "io.card.payment.guideColor",
                    ContextCompat.getColor(activity, R.color.blue)
                )
                activity.startActivityForResult(intent, 899)
            }
        }

        binding.createFirstCard.setOnClickListener { presenter?.addCreditCard() }
    }

    /**
     * The two groups exclude each other: an empty list shows only the first-card prompt, and any
     * cards show only the existing list.
     */
    override fun showCards(creditCardList: ArrayList<CreditCard>) {
        binding.existingCardGroup.visibility =
            if (creditCardList.isNotEmpty()) View.VISIBLE
            else View.GONE

        binding.addFirstCardGroup.visibility =
            if (creditCardList.isEmpty()) View.VISIBLE
            else View.GONE

        // The NFC scan button is hidden on every call, whatever the list holds.
        binding.newCreditCardView.setNFCButtonVisible(false)

        if (creditCardList.isNotEmpty()) {
            // Rows are cleared before rebuilding so repeated calls don't duplicate cards, but an
            // empty list leaves old rows behind a hidden group.
            binding.cardList.removeAllViews()

            val inflater = LayoutInflater.from(context)

            for (creditCard in creditCardList) {
                val itemBinding =
                    ItemVoucherCardBinding.inflate(inflater, binding.cardList, false)

                itemBinding.cardNumber.text = creditCard.maskedCode
                itemBinding.cardBrand.setImageResource(creditCard.brandIconRes)
                itemBinding.cardName.text = creditCard.title

                // Each listener captures its own card, so a tap passes that exact card to the
                // presenter.
                itemBinding.root.setOnClickListener {
                    presenter?.paymentCardSelected(creditCard)
                }

                binding.cardList.addView(itemBinding.root)
            }
        }
    }
}
